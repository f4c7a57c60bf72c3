/*
 * Lists a category's questions as details_card rows, each showing a title, four options, a hidden
 * answer, a type thumbnail and a heart that saves or unsaves the question in wp_fav. The
 * constructor points the static database field at a fresh helper and makes sure the table exists.
 * Each bind queries wp_fav by question id to pick the heart icon, and each tap queries again to
 * decide between insert and delete. The eye button flips a per-holder flag, and every bind ends
 * with setItemAnimation, which uses lastPosition shared across all rows.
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
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public class QuizDetailsAdapter  extends RecyclerView.Adapter<QuizDetailsAdapter.QuizViewHolder>{
    ArrayList<Question> items;
    Context context;

    /**
     * Static to this class and separate from FavoritesAdapter.database; each new adapter replaces
     * it, and the click listeners read it when tapped.
     */
    public static DatabaseHelper database;



    public QuizDetailsAdapter(ArrayList<Question> items, Context ctx) {
        this.items = items;
        this.context = ctx;
        // Create the favorites table if not already created
        database = new DatabaseHelper(context);
        // Identical to the statement in FavoritesAdapter, so either adapter can create wp_fav; its
        // columns must match the ten values insertFavorite binds after fav_id.
        database.executeSql("CREATE TABLE IF NOT EXISTS wp_fav(fav_id INTEGER PRIMARY KEY AUTOINCREMENT ,id VARCHAR, q_id VARCHAR, cat_id VARCHAR, title VARCHAR, a VARCHAR, b VARCHAR, c VARCHAR, d VARCHAR,answer VARCHAR, type VARCHAR)");

    }
    /**
     * Starts at -1 so the first bind, position 0, is treated as new and animates.
     */
    private int lastPosition = -1;

    /**
     * Example: binds of 0, 1, 2 each animate and leave lastPosition at 2; binding 1 after that
     * animates and resets it to 1, and repeating a bind of the same position animates nothing.
     */
    private void setItemAnimation(View viewToAnimate, int position) {
        // Slide the view in whenever its position differs from the last animated one
        if (position > lastPosition) {
            Animation animation = AnimationUtils.loadAnimation(context, android.R.anim.slide_in_left);
            viewToAnimate.startAnimation(animation);
            lastPosition = position;
        }
        if (position < lastPosition) {
            Animation animation = AnimationUtils.loadAnimation(context, android.R.anim.slide_in_left);
            viewToAnimate.startAnimation(animation);
            lastPosition = position;
        }
    }
    @Override
    public void onBindViewHolder(final QuizViewHolder holder, final int position) {

        final Question p = items.get(position);
        // Both fonts are created from asset paths held in string resources, on every bind.
        Typeface optionTypeface = Typeface.createFromAsset(context.getAssets(), context.getString(R.string.font_light_rale));
        Typeface titleTypeface = Typeface.createFromAsset(context.getAssets(), context.getString(R.string.fontrale));
        holder.titleView.setTypeface(titleTypeface);
        holder.catsTitleView.setTypeface(titleTypeface);
        holder.optionAView.setTypeface(optionTypeface);
        holder.optionBView.setTypeface(optionTypeface);
        holder.optionCView.setTypeface(optionTypeface);
        holder.optionDView.setTypeface(optionTypeface);



        holder.titleView.setText(p.getTitle());
        // Eight copies of the category title between dashes make one long strip for this text
        // view.
        holder.catsTitleView.setText("-----" + p.getCatsTitle() + "-----" + p.getCatsTitle() + "-----" + p.getCatsTitle()
                + "-----" + p.getCatsTitle() + "-----" + p.getCatsTitle() + "-----" + p.getCatsTitle() + "-----" +
                p.getCatsTitle() + "-----" + p.getCatsTitle() + "-----");
        holder.optionAView.setText("A. " + p.getOptionA().trim());
        holder.optionBView.setText("B. " + p.getOptionB().trim());
        holder.optionCView.setText("C. " + p.getOptionC().trim());
        holder.optionDView.setText("D. " + p.getOptionD().trim());
        // Upper-cased for display, so "c" becomes "C"; it stays hidden until the eye is tapped.
        holder.answerView.setText(p.getAnswer().toUpperCase());
        // A recycled holder starts hidden again, whatever its previous row showed.
        holder.answerShown = 0;
        holder.answerView.setVisibility(View.GONE);
        holder.showButton.setImageResource(R.drawable.ic_remove_red_eye_black_24dp);

        // Only types "1" to "5" choose a drawable; other values leave the thumbnail as it was, and
        // a null type throws.
        if(p.getType().equals("1")){
            holder.thumbnailView.setImageResource(R.drawable.globe);
        }else if(p.getType().equals("2")){
            holder.thumbnailView.setImageResource(R.drawable.economy);
        }else if(p.getType().equals("3")){
            holder.thumbnailView.setImageResource(R.drawable.demo);
        }else if(p.getType().equals("4")){
            holder.thumbnailView.setImageResource(R.drawable.water);
        }else if(p.getType().equals("5")){
            holder.thumbnailView.setImageResource(R.drawable.history);
        }

        // sqlEscapeString wraps the id in single quotes and doubles any inside it, so id 7 is
        // matched as '7'; the cursor is closed as soon as the rows are counted.
        Cursor cursor = database.query("SELECT * FROM wp_fav where id=" + DatabaseUtils.sqlEscapeString(String.valueOf(p.getId())));
        int num = cursor.getCount();
        cursor.close();
        // The filled icon for a saved question, the outline otherwise, so a recycled holder does
        // not keep its previous row's heart.
        if(num>0){
            try {
                holder.favButton.setImageResource(R.drawable.ic_favorite_black_24dp);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }else{
            holder.favButton.setImageResource(R.drawable.ic_favorite_border_black_24dp);
        }

        // The tap counts matching rows again instead of reusing the bind-time count, so repeated
        // taps alternate between insert and delete. Either branch starts an ad, switches the icon
        // first and then writes to the table, and any exception is printed and swallowed.
        holder.favButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Cursor cursor = database.query("SELECT * FROM wp_fav where id=" + DatabaseUtils.sqlEscapeString(String.valueOf(p.getId())));
                int num = cursor.getCount();
                cursor.close();
                try {
                    if (num > 0) {
                        showAd();
                        holder.favButton.setImageResource(R.drawable.ic_favorite_border_black_24dp);
                        database.deleteFavorite(p.getId());
                    } else {
                        showAd();
                        holder.favButton.setImageResource(R.drawable.ic_favorite_black_24dp);
                        // Arguments follow the column order id, q_id, cat_id, title, a, b, c, d,
                        // answer, type: the question's type fills cat_id and its category title
                        // fills type.
                        database.insertFavorite(p.getId(), p.getQuestionId(), p.getType(), p.getTitle(),
                                p.getOptionA(), p.getOptionB(), p.getOptionC(), p.getOptionD(), p.getAnswer(), p.getCatsTitle());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        holder.showButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // answerShown 0 means hidden: a tap shows the answer and the closed-eye icon, and
                // the next tap hides it and brings back the open eye.
                if(holder.answerShown==0){
                    holder.showButton.setImageResource(R.drawable.closed_eye);
                    holder.answerView.setVisibility(View.VISIBLE);
                    holder.answerShown = 1;
                }else{
                    holder.answerShown = 0;
                    holder.showButton.setImageResource(R.drawable.ic_remove_red_eye_black_24dp);
                    holder.answerView.setVisibility(View.GONE);
                }
            }
        });

        // Runs last, after every view holds its new content, so the slide shows the finished row.
        setItemAnimation(holder.itemView, position);

    }

    /**
     * Each call builds and requests a new interstitial using the ad unit id from resources; the
     * listener shows it once loaded and ignores a failed load.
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
     * Every viewType inflates the same details_card layout without attaching it, since
     * RecyclerView attaches it itself.
     */
    @Override
    public QuizViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.details_card, parent, false);
        return new QuizViewHolder(view);
    }

    /**
     * Holds the ten card views found once at inflation, plus the answerShown flag that each bind
     * resets.
     */
    class QuizViewHolder extends RecyclerView.ViewHolder {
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
         * One flag per row, so each tap flips only this card's answer.
         */
        int answerShown = 0;

        public QuizViewHolder(View itemView) {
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
            catsTitleView.setSelected(true);
            // The answer starts hidden, and each bind hides it again.
            answerView.setVisibility(View.GONE);

        }
    }

}
