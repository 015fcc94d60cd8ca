/*
 * Robolectric tests of Categoriesultimate. Each category button must start Mainingultimate with
 * its CAT code, and the VIP card must be visible only when Homeultimate.HUM is set. Back must
 * start Homeultimate and finish the screen, and a loaded interstitial that fails to show must
 * block neither a click nor back.
 */
package com.zenvidex.mame4droid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CategoriesTest extends AppTestSupport {

    @Test
    public void eachButtonOpensTheGameListWithItsCategory() {
        Homeultimate.HUM = true;
        Categoriesultimate categories = Robolectric.buildActivity(Categoriesultimate.class).setup().get();
        int[] buttons = {R.id.btnAction, R.id.btnFight, R.id.btnRacing, R.id.btnAdventure, R.id.btnSport, R.id.btnVip};
        // Codes pair with buttons by index and skip 4, so Sport sends 5 and VIP sends 6.
        int[] codes = {0, 1, 2, 3, 5, 6};
        for (int i = 0; i < buttons.length; i++) {
            categories.findViewById(buttons[i]).performClick();
            // getNextStartedActivity takes the recorded intent off the queue, so each pass reads
            // only the intent from its own click.
            Intent list = shadowOf(categories).getNextStartedActivity();
            assertEquals(Mainingultimate.class.getName(), list.getComponent().getClassName());
            assertEquals(codes[i], list.getIntExtra("CAT", -1));
        }
    }

    @Test
    public void vipCardShowsOnlyForHumansAndBackGoesHome() {
        // HUM is false here because resetStatics sets it before every test.
        Categoriesultimate notHuman = Robolectric.buildActivity(Categoriesultimate.class).setup().get();
        assertEquals(View.INVISIBLE, notHuman.findViewById(R.id.cardVip).getVisibility());
        Homeultimate.HUM = true;
        Categoriesultimate human = Robolectric.buildActivity(Categoriesultimate.class).setup().get();
        assertEquals(View.VISIBLE, human.findViewById(R.id.cardVip).getVisibility());

        human.onBackPressed();
        assertEquals(Homeultimate.class.getName(), shadowOf(human).getNextStartedActivity().getComponent().getClassName());
        assertTrue(human.isFinishing());
    }

    @Test
    public void anAdThatFailsToShowStillOpensTheListAndLeavesOnBack() {
        Categoriesultimate categories = Robolectric.buildActivity(Categoriesultimate.class).setup().get();
        // The failing ad reports its failure as soon as the screen sets its callback, so this
        // click runs through the screen's failure path.
        new AdThatFailsToShow().loadedIn(categories);
        categories.findViewById(R.id.btnFight).performClick();
        assertEquals(1, shadowOf(categories).getNextStartedActivity().getIntExtra("CAT", -1));

        // Placed again so that back also meets a failing ad.
        new AdThatFailsToShow().loadedIn(categories);
        categories.onBackPressed();
        assertEquals(Homeultimate.class.getName(), shadowOf(categories).getNextStartedActivity().getComponent().getClassName());
        assertTrue(categories.isFinishing());
    }
}
