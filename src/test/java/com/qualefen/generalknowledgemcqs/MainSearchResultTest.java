/*
 * A Robolectric test of the search results screen. The activity runs the search in the "search"
 * extra on start, and runs it again whenever Done is pressed in its own search bar. Each search
 * refills results after a delay on the main looper and toggles the no-data view.
 */
package com.qualefen.generalknowledgemcqs;

import static com.qualefen.generalknowledgemcqs.Screens.adRequests;
import static com.qualefen.generalknowledgemcqs.Screens.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainSearchResultTest {

    @Test
    public void listsMatchesOfTitleOrCategoryAndSearchesAgainOnDone() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainSearchResult.class)
                .putExtra("search", "INDUS");
        MainSearchResult activity = Robolectric.buildActivity(MainSearchResult.class, intent).setup().get();
        TextView searchBar = activity.findViewById(R.id.search_bar);
        View noData = activity.findViewById(R.id.noDataFound);
        assertEquals("INDUS", searchBar.getText().toString());
        assertEquals(1, adRequests("banner"));

        // 600 ms of looper time is enough for the first search to finish.
        idle(600);
        assertEquals(2, activity.results.size());
        for (Question question : activity.results) {
            assertTrue(question.getTitle().toLowerCase().contains("indus"));
        }
        assertEquals(View.GONE, noData.getVisibility());

        // "demography " with a trailing space matches by category name. All three results carry
        // the category "Demography" even where the title does not contain the word.
        searchBar.setText("demography ");
        searchBar.onEditorAction(EditorInfo.IME_ACTION_DONE);
        idle(1000);
        assertEquals(3, activity.results.size());
        for (Question question : activity.results) {
            assertEquals("Demography", question.getCatsTitle());
        }

        searchBar.setText("volcano");
        searchBar.onEditorAction(EditorInfo.IME_ACTION_DONE);
        idle(1000);
        // A query with no match empties results and shows the no-data view.
        assertEquals(0, activity.results.size());
        assertEquals(View.VISIBLE, noData.getVisibility());
    }
}
