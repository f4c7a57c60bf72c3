/*
 * Shows saved questions from a Question list as details_card rows, each with a title, four
 * options, a hidden answer, a type thumbnail and a heart. The constructor points the static
 * database field at a new helper and makes sure wp_fav exists; every bind and every heart tap then
 * query wp_fav by the question's id. Tapping the heart on a saved row starts an interstitial ad,
 * deletes the row, removes the item from the list and rebinds everything. The eye button flips a
 * per-holder flag that shows or hides the answer.
 */
package com.qualefen.generalknowledgemcqs;

import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.graphics.Typeface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public class FavoritesAdapter extends RecyclerView.Adapter<FavoritesAdapter.FavoriteViewHolder>{
    ArrayList<Question> items;
    Context context;


    /**
     * Static, so one helper is shared by all instances of this adapter, and the latest constructor
     * call replaces it.
     */
    public static DatabaseHelper database;


    public FavoritesAdapter(ArrayList<Question> items, Context context) {
        this.items = items;
        this.context = context;
        // Create the favorites table if not already created
        database = new DatabaseHelper(context);
        // The column list must stay in step with DatabaseHelper.insertFavorite, which supplies
        // fav_id as NULL and ten values in this order; QuizDetailsAdapter runs the same statement,
        // so whichever adapter is built first creates the table.
        database.executeSql("CREATE TABLE IF NOT EXISTS wp_fav(fav_id INTEGER PRIMARY KEY AUTOINCREMENT ,id VARCHAR, q_id VARCHAR, cat_id VARCHAR, title VARCHAR, a VARCHAR, b VARCHAR, c VARCHAR, d VARCHAR,answer VARCHAR, type VARCHAR)");

    }


    @Override
    public FavoriteViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FavoriteViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.details_card, parent, false));
    }


    @Override
    public void onBindViewHolder(final FavoriteViewHolder holder, final int position) {

        // Final so the click listeners created below can use this row's Question.
        final Question p = items.get(position);

        Typeface optionTypeface = Typeface.createFromAsset(context.getAssets(), context.getString(R.string.font_light_rale));
        Typeface titleTypeface = Typeface.createFromAsset(context.getAssets(), context.getString(R.string.fontrale));
        holder.titleView.setTypeface(titleTypeface);
        holder.catsTitleView.setTypeface(titleTypeface);
        holder.optionAView.setTypeface(optionTypeface);
        holder.optionBView.setTypeface(optionTypeface);
        holder.optionCView.setTypeface(optionTypeface);
        holder.optionDView.setTypeface(optionTypeface);

        holder.titleView.setText(p.getTitle());
        // Builds one long line from the category title: eight copies separated by dashes.
        holder.catsTitleView.setText("-----" + p.getCatsTitle() + "-----" + p.getCatsTitle() + "-----" + p.getCatsTitle() + "-----" + p.getCatsTitle() + "-----" + p.getCatsTitle() + "-----" +
                p.getCatsTitle() + "-----" + p.getCatsTitle() + "-----" + p.getCatsTitle() + "-----");
        holder.optionAView.setText("A. " + p.getOptionA().trim());
        holder.optionBView.setText("B. " + p.getOptionB().trim());
        holder.optionCView.setText("C. " + p.getOptionC().trim());
        holder.optionDView.setText("D. " + p.getOptionD().trim());
        // Stored upper-cased, so an answer of "b" shows as "B"; the view itself stays hidden until
        // the eye is tapped.
        holder.answerView.setText(p.getAnswer().toUpperCase());
        // A rebound holder starts hidden again, whatever its previous row showed.
        holder.answerShown = 0;
        holder.answerView.setVisibility(View.GONE);
        holder.showButton.setImageResource(R.drawable.ic_remove_red_eye_black_24dp);
        // Types "1" to "5" each pick a drawable; any other value sets no image, so the view keeps
        // whatever it showed before, and a null type throws here.
        if (p.getType().equals("1")) {
            holder.thumbnailView.setImageResource(R.drawable.globe);
        } else if (p.getType().equals("2")) {
            holder.thumbnailView.setImageResource(R.drawable.economy);
        } else if (p.getType().equals("3")) {
            holder.thumbnailView.setImageResource(R.drawable.demo);
        } else if (p.getType().equals("4")) {
            holder.thumbnailView.setImageResource(R.drawable.water);
        } else if (p.getType().equals("5")) {
            holder.thumbnailView.setImageResource(R.drawable.history);
        }

        // sqlEscapeString quotes the id and doubles inner quotes, so id 42 becomes '42'; only the
        // row count is needed, so the cursor closes at once.
        Cursor cursor = database.query("SELECT * FROM wp_fav where id=" + DatabaseUtils.sqlEscapeString(String.valueOf(p.getId())));
        int num = cursor.getCount();
        cursor.close();
        // A count above zero means the question is saved, so it gets the filled heart.
        if (num > 0) {
            try {
                holder.favButton.setImageResource(R.drawable.ic_favorite_black_24dp);

            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        holder.favButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // remove the item only if it is stored in db
                Cursor cursor = database.query("SELECT * FROM wp_fav where id=" + DatabaseUtils.sqlEscapeString(String.valueOf(p.getId())));
                // The count is read again at tap time, so the decision follows the table's current
                // state rather than the one seen at bind.
                int num = cursor.getCount();
                cursor.close();
                if (num > 0) {
                    try{
                        // The ad loads asynchronously and shows from its listener, so the delete
                        // below does not wait for it.
                        showAd();
                        database.deleteFavorite(p.getId());
                        items.remove(position);
                        // Rebinds every visible row against the shortened list.
                        notifyDataSetChanged();
                    }catch (Exception e){
                        e.printStackTrace();
                    }

                }

            }

        });

        holder.showButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // answerShown 0 means hidden: a tap shows the answer and the closed-eye icon, and
                // the next tap restores both.
                if (holder.answerShown == 0) {
                    holder.showButton.setImageResource(R.drawable.closed_eye);
                    holder.answerView.setVisibility(View.VISIBLE);
                    holder.answerShown = 1;
                } else {
                    holder.answerShown = 0;
                    holder.showButton.setImageResource(R.drawable.ic_remove_red_eye_black_24dp);
                    holder.answerView.setVisibility(View.GONE);
                }
            }
        });


    }

    /**
     * Each call builds a new interstitial for the ad unit id from resources and requests an ad;
     * onAdLoaded shows it when ready, and a failed load is ignored, so no ad appears.
     */
    private void showAd(){
        final com.google.android.gms.ads.doubleclick.PublisherInterstitialAd interstitial = new com.google.android.gms.ads.doubleclick.PublisherInterstitialAd(context);
        interstitial.setAdUnitId(context.getResources().getString(R.string.app_name_interstitial_id));
        com.google.android.gms.ads.doubleclick.PublisherAdRequest adRequest = new com.google.android.gms.ads.doubleclick.PublisherAdRequest.Builder().build();
        interstitial.loadAd(adRequest);
        interstitial.setAdListener(new com.google.android.gms.ads.AdListener(){


            @Override
            public void onAdFailedToLoad(int errorCode) {

            }

            @Override
            public void onAdLoaded() {
                if (interstitial.isLoaded()) {
                    interstitial.show();
                } else {
                    Log.d("TAG", "The interstitial wasn't loaded yet.");
                }
            }

            @Override
            public void onAdOpened() {}

            @Override
            public void onAdLeftApplication() {}

            @Override
            public void onAdClosed() {}
        });


    }
    @Override
    public int getItemCount() {
        return items.size();
    }


    /**
     * Looks up the card's ten views once per inflated card, so binds reuse them.
     */
    class FavoriteViewHolder extends RecyclerView.ViewHolder {
        TextView titleView;
        TextView catsTitleView;
        TextView optionAView;
        TextView optionBView;
        TextView optionCView;
        TextView optionDView;
        TextView answerView;
        ImageView favButton;
        ImageView showButton;
        ImageView thumbnailView;
        /**
         * One flag per row, as in QuizDetailsAdapter.
         */
        int answerShown = 0;

        public FavoriteViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.title);
            catsTitleView = itemView.findViewById(R.id.catsTitle);
            optionAView = itemView.findViewById(R.id.a);
            optionBView = itemView.findViewById(R.id.b);
            optionCView = itemView.findViewById(R.id.c);
            optionDView = itemView.findViewById(R.id.d);
            answerView = itemView.findViewById(R.id.answer);
            favButton = itemView.findViewById(R.id.fav);
            showButton = itemView.findViewById(R.id.show);
            thumbnailView = itemView.findViewById(R.id.thumbnail);
            // Setting the text view selected lets it run a marquee when its layout asks for one.
            catsTitleView.setSelected(true);
            answerView.setVisibility(View.GONE);

        }
    }
}
