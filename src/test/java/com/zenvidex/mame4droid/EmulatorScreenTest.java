/*
 * Robolectric tests of the emulator's views. EVScreen, found inside a set-up MAME4droid, must
 * report its measured size and hand its laid-out size and its surface holder to Emulator's static
 * fields. It must also consume trackball events, while EVlayout must measure to a fixed size.
 */
package com.zenvidex.mame4droid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.zenvidex.mame4droid.ultimate_view.EVScreen;
import com.zenvidex.mame4droid.ultimate_view.EVlayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class EmulatorScreenTest extends AppTestSupport {

    @Test
    public void screenMeasuresThroughTheHelperAndHandsItsSizeAndSurfaceToTheEmulator() {
        MAME4droid emulator = Robolectric.buildActivity(MAME4droid.class).setup().get();
        EVScreen screen = find(emulator.findViewById(android.R.id.content), EVScreen.class);
        int spec = View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.AT_MOST);
        // Width is AT_MOST 300 and height EXACTLY 200; the expected 300 by 200 means the screen
        // takes the full width it is allowed.
        screen.measure(spec, View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        assertEquals(300, screen.getMeasuredWidth());
        assertEquals(200, screen.getMeasuredHeight());
        screen.layout(0, 0, 300, 200);
        // Laying out the view is what copies its size into Emulator.windowWidth and windowHeight.
        assertEquals(300, Emulator.windowWidth);
        assertEquals(200, Emulator.windowHeight);

        screen.surfaceCreated(screen.getHolder());
        assertSame(screen.getHolder(), Emulator.holder);
        // Destroying the surface must clear Emulator.holder back to null.
        screen.surfaceDestroyed(screen.getHolder());
        assertNull(Emulator.holder);

        long now = SystemClock.uptimeMillis();
        // True means the view reports the trackball move as handled.
        assertTrue(screen.onTrackballEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 1, 0, 0)));
    }

    @Test
    public void dotsRowMeasuresThirtyPixelsADotLessTheLastGap() {
        EVlayout dots = new EVlayout(RuntimeEnvironment.getApplication());
        // A spec of 0 is UNSPECIFIED with size 0, so the 140 by 20 result comes from EVlayout
        // alone.
        dots.measure(0, 0);
        assertEquals(140, dots.getMeasuredWidth());
        assertEquals(20, dots.getMeasuredHeight());
    }
}
