/*
 * Drives the two guide screens under Robolectric and checks where each button and the back key
 * lead, reading every started intent from the activity's shadow queue. The second test installs an
 * ad that fails to show and requires that the taps still navigate and that the failed ad is tried
 * only once.
 */
package com.zenvidex.mame4droid;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.zenvidex.mame4droid.ultimate_guide.Guide1;
import com.zenvidex.mame4droid.ultimate_guide.Guide2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GuideTest extends AppTestSupport {

    /**
     * Clicks a view and returns the class of the activity that the click started.
     * getNextStartedActivity removes the intent it returns, so successive calls see successive
     * starts. A click that starts nothing gives null and fails here with a NullPointerException.
     */
    private static String clicked(Activity guide, int button) {
        guide.findViewById(button).performClick();
        return shadowOf(guide).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void guidesGoNextBackAndHomeAndTheirBackKeysGoOneStepUp() {
        Guide1 first = Robolectric.buildActivity(Guide1.class).setup().get();
        assertEquals(Guide2.class.getName(), clicked(first, R.id.btnNext));
        assertEquals(Homeultimate.class.getName(), clicked(first, R.id.btnHome));
        first.onBackPressed();
        assertEquals(Homeultimate.class.getName(), shadowOf(first).getNextStartedActivity().getComponent().getClassName());

        Guide2 second = Robolectric.buildActivity(Guide2.class).setup().get();
        assertEquals(Guide1.class.getName(), clicked(second, R.id.btnBack));
        assertEquals(Homeultimate.class.getName(), clicked(second, R.id.btnHome));
        second.onBackPressed();
        assertEquals(Guide1.class.getName(), shadowOf(second).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void anAdThatFailsToShowIsDroppedAndTheTapStillLeadsOn() {
        Guide1 first = Robolectric.buildActivity(Guide1.class).setup().get();
        AdThatFailsToShow ad = new AdThatFailsToShow().loadedIn(first);
        assertEquals(Guide2.class.getName(), clicked(first, R.id.btnNext));
        assertEquals(Guide2.class.getName(), clicked(first, R.id.btnNext));
        // Two taps but only one show: after the first failure the activity must drop the ad, so
        // the second tap navigates without trying it again.
        assertEquals(1, ad.shows);

        // A fresh failing ad is installed for Home and again for back, because the one above was
        // dropped.
        new AdThatFailsToShow().loadedIn(first);
        assertEquals(Homeultimate.class.getName(), clicked(first, R.id.btnHome));
        new AdThatFailsToShow().loadedIn(first);
        first.onBackPressed();
        assertEquals(Homeultimate.class.getName(), shadowOf(first).getNextStartedActivity().getComponent().getClassName());
    }
}
