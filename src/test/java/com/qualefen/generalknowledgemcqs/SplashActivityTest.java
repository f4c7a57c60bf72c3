/*
 * A Robolectric test of the splash screen. It checks that a non-default typeface is applied to the
 * title. It then checks the handoff to MainActivity falls between 2400 and 2500 ms of looper time,
 * and that the started intent can launch MainActivity.
 */
package com.qualefen.generalknowledgemcqs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Test
    public void showsTitleThenOpensMainAfter2500ms() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        TextView title = splash.findViewById(R.id.txt);
        // A plain TextView gives the default typeface, so a difference shows a custom font was set
        // on the title.
        assertNotEquals(new TextView(splash).getTypeface(), title.getTypeface());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2400));
        assertFalse(splash.isFinishing());
        // The activity is still open at 2400 ms and finishing by 2500 ms, so the delay lies in
        // that 100 ms window.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(splash.isFinishing());

        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // Building MainActivity from the intent checks that the handoff starts without an error.
        Robolectric.buildActivity(MainActivity.class, next).setup();
    }
}
