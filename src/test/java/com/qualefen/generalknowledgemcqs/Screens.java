/*
 * Helpers the screen tests share: virtual time on the main looper, counts of ad requests from the
 * log, and lookup of list rows and the text in them.
 */
package com.qualefen.generalknowledgemcqs;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

/** What the screen tests share: the clock, the ad stand-in's log, the rows of a list and their text. */
final class Screens {
    /**
     * The constructor is private so the class holds only static helpers.
     */
    private Screens() {
    }

    static void idle(long millis) {
        // Runs every main-looper task due within this many milliseconds of virtual time. The app's
        // posted delays complete only through this call.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** How many requests of this kind ("banner" or "interstitial") reached the ad stand-in. */
    static long adRequests(String kind) {
        // Counts entries under the "Ads" log tag whose message starts with the kind. The log
        // gathers entries from every activity opened in the same test, so counts add up across
        // screens.
        return ShadowLog.getLogsForTag("Ads").stream().filter(log -> log.msg.startsWith(kind)).count();
    }

    static View row(RecyclerView list, int position) {
        // findViewHolderForAdapterPosition gives null for a position that is not laid out, so
        // asking for an off-screen row throws a NullPointerException here.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static String text(View card, int id) {
        // The cast fails if the id names a view that is not a TextView.
        return ((TextView) card.findViewById(id)).getText().toString();
    }
}
