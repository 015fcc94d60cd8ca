package com.zenvidex.mame4droid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SplashTest extends AppTestSupport {

    @Test
    public void splashAppliesTheSettingsAndOpensHomeWithThePromoDialog() {
        Splashingultimate splash = Robolectric.buildActivity(Splashingultimate.class).setup().get();
        Intent home = waitForNextStarted(splash);

        assertEquals(Homeultimate.class.getName(), home.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        assertTrue(Splashingultimate.DLG_ADS);
        Homeultimate activity = Robolectric.buildActivity(Homeultimate.class, home).setup().get();
        TextView title = latestDialog().findViewById(R.id.textViewTittle);
        assertEquals("Puzzle Pack", title.getText().toString());
    }
}
