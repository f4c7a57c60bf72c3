/*
 * Feeds a RecyclerView with Category rows. onCreateViewHolder inflates main_card, and the view
 * holder looks up its three text views once. onBindViewHolder copies one Category's sign, title
 * and count into those views, using fonts loaded from assets, and then runs setItemAnimation. That
 * method tracks the last animated position in adapter state shared across all binds. The list is
 * held by reference, so changes to it show only after the caller notifies the adapter.
 */
package com.qualefen.generalknowledgemcqs;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.CategoryViewHolder> {
    ArrayList<Category> items;
    Context context;

    public CategoryAdapter(ArrayList<Category> items, Context context) {
        this.items = items;
        this.context = context;
    }

    @Override
    public CategoryAdapter.CategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CategoryAdapter.CategoryViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.main_card, parent, false));
    }
    /**
     * Starts at -1 so the first bind, position 0, counts as new and animates.
     */
    private int lastPosition = -1;

    /**
     * Example: binding 0, 1, 2 animates each and leaves lastPosition at 2; binding 1 next also
     * animates and sets it to 1, while a second bind of the same position animates nothing.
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
    public void onBindViewHolder(final CategoryAdapter.CategoryViewHolder holder, final int position) {

        Category p = items.get(position);
        // Both typefaces come from asset paths named by string resources, and are read again on
        // every bind.
        Typeface signTypeface = Typeface.createFromAsset(context.getAssets(), context.getString(R.string.fontawesome));
        Typeface titleTypeface = Typeface.createFromAsset(context.getAssets(), context.getString(R.string.fontrale));
        holder.titleView.setTypeface(titleTypeface);
        holder.signView.setTypeface(signTypeface);

        holder.titleView.setText(p.getTitle());
        holder.signView.setText(p.getSign());
        holder.countView.setText(p.getCount());
        setItemAnimation(holder.itemView, position);

    }
    @Override
    public int getItemCount() {
        return items.size();
    }
    class CategoryViewHolder extends RecyclerView.ViewHolder {
        TextView signView;
        TextView titleView;
        TextView countView;


        public CategoryViewHolder(final View itemView) {
            super(itemView);
            signView = itemView.findViewById(R.id.sign);
            titleView = itemView.findViewById(R.id.title);
            countView = itemView.findViewById(R.id.counts);


        }
    }
}
