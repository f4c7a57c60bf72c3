/*
 * Turns single taps on RecyclerView rows into ItemClickListener calls. A GestureDetector watches
 * every event the RecyclerView offers for interception, and when it reports a tap-up over a child,
 * the listener receives that child and its adapter position.
 */
package com.qualefen.generalknowledgemcqs;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class RecyclerTapListener implements RecyclerView.OnItemTouchListener {
    GestureDetector gestureDetector;
    private ItemClickListener listener;

    public RecyclerTapListener(Context ctx, final ItemClickListener listener) {
        this.listener = listener;
        gestureDetector = new GestureDetector(ctx, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Returning true makes onTouchEvent report true on the event that ends a single
                // tap.
                return true;
            }
        });


    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {

        View child = rv.findChildViewUnder(e.getX(), e.getY());

        if (child != null && listener != null && gestureDetector.onTouchEvent(e)) {

            // The position can be RecyclerView.NO_POSITION (-1) while adapter changes are still
            // waiting for layout.
            listener.onItemClick(child, rv.getChildAdapterPosition(child));

        }

        // Returning false never takes over the gesture, so scrolling and the row's own clicks
        // still work.
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {

    }

    public interface ItemClickListener {
        public void onItemClick(View v, int pos);
    }
}
