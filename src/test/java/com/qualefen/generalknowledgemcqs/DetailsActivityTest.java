/*
 * Robolectric tests of the per-category question screen. open starts the activity with the
 * cat_title and cat_id extras. Each test then advances the main looper with Screens.idle so the
 * delayed load runs. After that it checks the questions list, the cards, the rows saved in wp_fav
 * and the ad request counts that the ad classes log. The rows come from the app's own data, so
 * counts such as three questions for category "4" hold only for that data.
 */
package com.qualefen.generalknowledgemcqs;

import static com.qualefen.generalknowledgemcqs.Screens.adRequests;
import static com.qualefen.generalknowledgemcqs.Screens.idle;
import static com.qualefen.generalknowledgemcqs.Screens.row;
import static com.qualefen.generalknowledgemcqs.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.ActionBar;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DetailsActivityTest {

    /**
     * This is package-visible and static so FavActivityTest can reuse it. setup() runs create,
     * start and resume, so the banner request and the delayed load are already scheduled when it
     * returns.
     */
    static DetailsActivity open(String catTitle, String catId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DetailsActivity.class)
                .putExtra("cat_title", catTitle).putExtra("cat_id", catId);
        return Robolectric.buildActivity(DetailsActivity.class, intent).setup().get();
    }

    private static int imageOf(View card, int id) {
        // Robolectric's shadow reports the resource id the drawable was created from. This works
        // only when the ImageView's image was set from a resource id.
        return shadowOf(((ImageView) card.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void listsTheCategorysQuestionsAfter1000ms() {
        DetailsActivity activity = open("Water Resources of Pakistan", "4");
        ActionBar actionBar = activity.getSupportActionBar();
        assertEquals("Water Resources of Pakistan", actionBar.getTitle());
        assertTrue((actionBar.getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
        assertEquals(1, adRequests("banner"));
        // The list is still empty right after setup, which shows the questions load later rather
        // than during onCreate.
        assertEquals(0, activity.questions.size());

        // 1000 ms of looper time runs the deferred load. After it, the progress view is gone and
        // all three rows for category "4" are present.
        idle(1000);
        assertEquals(View.GONE, activity.findViewById(R.id.progress).getVisibility());
        assertEquals(3, activity.questions.size());
        for (Question question : activity.questions) {
            assertEquals("4", question.getType());
        }
    }

    @Test
    public void cardShowsTheQuestionAndTheEyeShowsThenHidesTheAnswer() {
        DetailsActivity activity = open("Economics", "2");
        idle(1000);
        Question question = activity.questions.get(0);
        View card = row(activity.findViewById(R.id.recyclerview), 0);

        assertEquals(question.getTitle(), text(card, R.id.title));
        // Only the prefix is fixed: five dashes, the name, five dashes, the name again. Any text
        // after it may vary.
        assertTrue(text(card, R.id.catsTitle).startsWith("-----Economics-----Economics"));
        assertEquals("A. " + question.getOptionA(), text(card, R.id.a));
        assertEquals("D. " + question.getOptionD(), text(card, R.id.d));
        // Category id "2" selects the economy drawable as the thumbnail, since getType returns the
        // category number.
        assertEquals(R.drawable.economy, imageOf(card, R.id.thumbnail));
        View answer = card.findViewById(R.id.answer);
        assertEquals(View.GONE, answer.getVisibility());

        // One tap on the eye reveals a single letter from A to D and swaps the icon to closed_eye.
        card.findViewById(R.id.show).performClick();
        assertEquals(View.VISIBLE, answer.getVisibility());
        assertTrue(text(card, R.id.answer).matches("[ABCD]"));
        assertEquals(R.drawable.closed_eye, imageOf(card, R.id.show));
        View nextCard = row(activity.findViewById(R.id.recyclerview), 1);
        // Opening row 1's answer leaves row 0's answer open, so each card keeps its own toggle. A
        // second tap on row 0 then hides its answer again.
        nextCard.findViewById(R.id.show).performClick();
        assertEquals(View.VISIBLE, nextCard.findViewById(R.id.answer).getVisibility());
        card.findViewById(R.id.show).performClick();
        assertEquals(View.GONE, answer.getVisibility());
    }

    @Test
    public void aRecycledCardShowsItsNewQuestionHiddenAndUnsaved() {
        DetailsActivity activity = open("Geography", "1");
        idle(1000);
        RecyclerView list = activity.findViewById(R.id.recyclerview);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(0);
        holder.itemView.findViewById(R.id.show).performClick();
        holder.itemView.findViewById(R.id.fav).performClick();

        // The holder still shows an open answer and a filled heart for position 0. Rebinding it to
        // position 1 must reset the answer to hidden, the eye icon and the empty heart, so no
        // state from the old row is carried over by the reused view.
        list.getAdapter().bindViewHolder(holder, 1);
        assertEquals(View.GONE, holder.itemView.findViewById(R.id.answer).getVisibility());
        assertEquals(R.drawable.ic_remove_red_eye_black_24dp, imageOf(holder.itemView, R.id.show));
        assertEquals(R.drawable.ic_favorite_border_black_24dp, imageOf(holder.itemView, R.id.fav));
    }

    @Test
    public void heartSavesThenRemovesTheQuestionAndRequestsAnInterstitialEachTime() {
        DetailsActivity activity = open("Demography", "3");
        idle(1000);
        Question question = activity.questions.get(0);
        View card = row(activity.findViewById(R.id.recyclerview), 0);

        card.findViewById(R.id.fav).performClick();
        // The saved row stores the question id, the category number and the category name taken
        // from cat_title. The static QuizDetailsAdapter.database is queried directly.
        Cursor saved = QuizDetailsAdapter.database.query("SELECT id, cat_id, type FROM wp_fav");
        assertEquals(1, saved.getCount());
        saved.moveToFirst();
        assertEquals(question.getId(), saved.getString(0));
        assertEquals("3", saved.getString(1));
        assertEquals("Demography", saved.getString(2));
        assertEquals(R.drawable.ic_favorite_black_24dp, imageOf(card, R.id.fav));
        // Every heart tap, whether it saves or removes, requests one interstitial, so the count
        // goes from 1 to 2 across the two taps.
        assertEquals(1, adRequests("interstitial"));

        card.findViewById(R.id.fav).performClick();
        assertEquals(0, QuizDetailsAdapter.database.query("SELECT * FROM wp_fav").getCount());
        assertEquals(R.drawable.ic_favorite_border_black_24dp, imageOf(card, R.id.fav));
        assertEquals(2, adRequests("interstitial"));
    }

    @Test
    public void optionsItemOpensFavouritesAndUpGoesBack() {
        DetailsActivity activity = open("Geography", "1");
        // The action_settings menu item starts FavActivity, and the home (up) item finishes this
        // activity instead of starting another.
        shadowOf(activity).clickMenuItem(R.id.action_settings);
        assertEquals(FavActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertTrue(activity.isFinishing());
    }
}
