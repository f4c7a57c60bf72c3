/*
 * Robolectric tests of the favourites screen. openFavourites builds the activity and lets its load
 * run. The second test fills wp_fav through DetailsActivity first, so it relies on both adapters
 * reaching the same database within one test. It also relies on the Ads log collecting entries
 * across every activity the test opens.
 */
package com.qualefen.generalknowledgemcqs;

import static com.qualefen.generalknowledgemcqs.Screens.adRequests;
import static com.qualefen.generalknowledgemcqs.Screens.idle;
import static com.qualefen.generalknowledgemcqs.Screens.row;
import static com.qualefen.generalknowledgemcqs.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FavActivityTest {

    private static FavActivity openFavourites() {
        FavActivity activity = Robolectric.buildActivity(FavActivity.class).setup().get();
        // Ten milliseconds of looper time is enough for the favourites load. The progress bar and
        // the empty-state text are only settled after it.
        idle(10);
        return activity;
    }

    @Test
    public void withNoFavouritesShowsTheNoDataText() {
        FavActivity activity = openFavourites();
        assertEquals("Favourites", activity.getSupportActionBar().getTitle());
        assertEquals(1, adRequests("banner"));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.noDataFound).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.progressBar).getVisibility());

        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void listsSavedQuestionsNewestFirstAndTheHeartRemovesOne() {
        DetailsActivity details = DetailsActivityTest.open("History, Culture and Civilization", "5");
        idle(1000);
        RecyclerView questions = details.findViewById(R.id.recyclerview);
        // Row 0 is saved before row 1, so "older" and "newer" refer to save order, not to list
        // position in FavActivity.
        row(questions, 0).findViewById(R.id.fav).performClick();
        row(questions, 1).findViewById(R.id.fav).performClick();
        Question older = details.questions.get(0);
        Question newer = details.questions.get(1);

        FavActivity activity = openFavourites();
        assertEquals(View.GONE, activity.findViewById(R.id.noDataFound).getVisibility());
        assertEquals(2, activity.favorites.size());
        // Favourites are listed newest first: the question saved second appears at index 0.
        assertEquals(newer.getId(), activity.favorites.get(0).getId());
        assertEquals(older.getId(), activity.favorites.get(1).getId());
        View card = row(activity.findViewById(R.id.recyclerview), 0);
        assertEquals(newer.getTitle(), text(card, R.id.title));
        assertEquals(newer.getAnswer(), text(card, R.id.answer));
        assertTrue(text(card, R.id.catsTitle).contains("History, Culture and Civilization"));

        // Removing a favourite updates both the in-memory list and the wp_fav table. After it, one
        // entry remains, the older one.
        card.findViewById(R.id.fav).performClick();
        assertEquals(1, activity.favorites.size());
        assertEquals(older.getId(), activity.favorites.get(0).getId());
        assertEquals(1, FavoritesAdapter.database.query("SELECT * FROM wp_fav").getCount());
        // The count is 3: two saves in DetailsActivity plus this removal, because the Ads log
        // keeps entries from every activity in the test.
        assertEquals(3, adRequests("interstitial"));
    }
}
