/*
 * Robolectric tests of the home screen. setUp builds a fresh MainActivity for each test. Tests
 * drive it through the category list, the navigation drawer, the options menu, the back key and
 * the search bar. They then read the intents it starts through the shadow, using
 * getNextStartedActivity, which removes each intent as it returns it, so repeated calls see the
 * starts in order.
 */
package com.qualefen.generalknowledgemcqs;

import static com.qualefen.generalknowledgemcqs.Screens.adRequests;
import static com.qualefen.generalknowledgemcqs.Screens.idle;
import static com.qualefen.generalknowledgemcqs.Screens.row;
import static com.qualefen.generalknowledgemcqs.Screens.text;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPackageManager;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private MainActivity activity;
    private ShadowActivity shadow;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadow = shadowOf(activity);
    }

    /**
     * Each call uses up one recorded start, so call it once per expected launch.
     */
    private String nextStarted() {
        return shadow.getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void showsTheFiveCategoriesAfter1000ms() {
        RecyclerView list = activity.findViewById(R.id.recyclerview);
        View progress = activity.findViewById(R.id.progress);
        assertEquals(1, adRequests("banner"));
        assertEquals(0, list.getAdapter().getItemCount());
        // Before the looper advances, the list adapter is empty and the progress view shows, so
        // categories appear only after the delayed load.
        assertEquals(View.VISIBLE, progress.getVisibility());

        idle(1000);
        assertEquals(5, list.getAdapter().getItemCount());
        assertEquals(View.GONE, progress.getVisibility());
        View first = row(list, 0);
        assertEquals("\uf0ac", text(first, R.id.sign));
        assertEquals("Geography", text(first, R.id.title));
        // The first row shows a fixed icon glyph, the name Geography and the count text "272".
        // These come from the app's category data, not from this test.
        assertEquals("272", text(first, R.id.counts));
        assertEquals("History, Culture and Civilization",
                text(row(list, 4), R.id.title));
    }

    @Test
    public void tappingARowRequestsAnInterstitialAndOpensThatCategory() {
        idle(1000);
        RecyclerView list = activity.findViewById(R.id.recyclerview);
        View second = row(list, 1);
        // The tap goes through the RecyclerView itself as an ACTION_DOWN and ACTION_UP pair, 50 ms
        // apart, at the centre of row 1. Row 1 is Economics, so the started intent carries cat_id
        // "2", and one interstitial is requested.
        float x = second.getX() + second.getWidth() / 2f;
        float y = second.getY() + second.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));

        Intent intent = shadow.getNextStartedActivity();
        assertEquals(DetailsActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("Economics", intent.getStringExtra("cat_title"));
        assertEquals("2", intent.getStringExtra("cat_id"));
        assertEquals(1, adRequests("interstitial"));
    }

    @Test
    public void drawerItemsOpenTheirScreenAndCloseTheDrawer() {
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        NavigationView navigation = activity.findViewById(R.id.nav_view);

        // The drawer opens without animation. Its close after an item is animated, so the test
        // idles 1000 ms, calls computeScroll to finish the slide, then idles once more before
        // checking it is shut.
        drawer.openDrawer(GravityCompat.START, false);
        navigation.getMenu().performIdentifierAction(R.id.nav_fav, 0);
        assertEquals(FavActivity.class.getName(), nextStarted());
        idle(1000);
        drawer.computeScroll();
        idle(0);
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));

        navigation.getMenu().performIdentifierAction(R.id.nav_share, 0);
        Intent share = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/html", share.getType());
        // The share text is the share string followed directly by the package name, sent as
        // text/html.
        assertEquals(activity.getString(R.string.share) + "com.qualefen.generalknowledgemcqs",
                share.getStringExtra(Intent.EXTRA_TEXT));

        navigation.getMenu().performIdentifierAction(R.id.nav_send, 0);
        // Feedback is a chooser that wraps a SEND intent pinned to the Gmail package. Its
        // recipient comes from the nav_header_subtitle string, and its subject and body come from
        // string resources.
        Intent chooser = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals("com.google.android.gm", mail.getPackage());
        assertArrayEquals(new String[]{activity.getString(R.string.nav_header_subtitle)},
                mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals(activity.getString(R.string.subject), mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals(activity.getString(R.string.msg_here), mail.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void rateOpensTheStoreOrElseTheWebLink() {
        NavigationView navigation = activity.findViewById(R.id.nav_view);
        navigation.getMenu().performIdentifierAction(R.id.nav_rate, 0);
        // With Robolectric's default settings, any intent is recorded as started, so the first
        // attempt shows the market URI is tried first.
        assertEquals("market://details?id=com.qualefen.generalknowledgemcqs",
                shadow.getNextStartedActivity().getDataString());

        // No store app: only a browser takes the link.
        shadowOf(activity.getApplication()).checkActivities(true);
        ShadowPackageManager packageManager = shadowOf(activity.getPackageManager());
        ComponentName browser = new ComponentName("org.example.browser", "org.example.browser.Browser");
        packageManager.addActivityIfNotPresent(browser);
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        web.addCategory(Intent.CATEGORY_DEFAULT);
        web.addDataScheme("https");
        packageManager.addIntentFilterForActivity(browser, web);
        navigation.getMenu().performIdentifierAction(R.id.nav_rate, 0);
        assertEquals(activity.getString(R.string.rate) + "com.qualefen.generalknowledgemcqs",
                shadow.getNextStartedActivity().getDataString());
    }

    @Test
    public void backClosesAnOpenDrawerBeforeLeaving() {
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        drawer.openDrawer(GravityCompat.START, false);
        // While the drawer is open, back only closes it and the activity keeps running. The second
        // back, with the drawer closed, finishes the activity.
        activity.onBackPressed();
        idle(1000);
        drawer.computeScroll();
        idle(0);
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        assertFalse(activity.isFinishing());

        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void optionsItemOpensFavourites() {
        shadow.clickMenuItem(R.id.action_settings);
        assertEquals(FavActivity.class.getName(), nextStarted());
    }

    @Test
    public void doneInTheSearchBarOpensResultsForTheTrimmedText() {
        TextView searchBar = activity.findViewById(R.id.search_bar);
        // Text that is only spaces trims to empty, so Done starts nothing.
        searchBar.setText("   ");
        searchBar.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertNull(shadow.getNextStartedActivity());

        searchBar.setText("  Indus ");
        // "  Indus " is trimmed before it is put into the "search" extra, so the results screen
        // receives "Indus".
        searchBar.onEditorAction(EditorInfo.IME_ACTION_DONE);
        Intent intent = shadow.getNextStartedActivity();
        assertEquals(MainSearchResult.class.getName(), intent.getComponent().getClassName());
        assertEquals("Indus", intent.getStringExtra("search"));
    }
}
