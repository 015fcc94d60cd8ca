/*
 * Tests the home screen's buttons under Robolectric, centred on a number check. While HUMAIN is
 * absent from the MyPref preferences, a guarded tap shows a dialog. Typing the shown number stores
 * true under HUMAIN and sets the static Homeultimate.HUM. Once HUMAIN is stored, no dialog
 * appears, and the stored value decides where the buttons go and whether the lifestyle button
 * shows. Other tests cover the rating dialog, which leads to the store or web page or simply
 * finishes, and the double back press that opens it.
 */
package com.zenvidex.mame4droid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.zenvidex.mame4droid.ultimate_guide.Guide1;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class HomeTest extends AppTestSupport {

    /**
     * This is the preferences file the app writes the HUMAIN answer to, so reading it back after a
     * click checks what was persisted.
     */
    private static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
    }

    private static Homeultimate home() {
        return Robolectric.buildActivity(Homeultimate.class).setup().get();
    }

    /**
     * Types into the check dialog's field and presses its button, as a user answering the check
     * would.
     */
    private static void answer(Dialog check, String typed) {
        ((EditText) check.findViewById(R.id.customEditText)).setText(typed);
        check.findViewById(R.id.customButton).performClick();
    }

    @Test
    public void typingTheShownNumberStoresHumanAndOpensARandomGame() {
        Homeultimate home = home();
        home.findViewById(R.id.btnRandomeGame).performClick();
        Dialog check = latestDialog();
        // Copies the number the dialog displays, so the right answer is typed whatever value the
        // dialog chose.
        answer(check, ((TextView) check.findViewById(R.id.tvNumber)).getText().toString());

        assertTrue(prefs().getBoolean("HUMAIN", false));
        assertTrue(Homeultimate.HUM);
        Intent list = shadowOf(home).getNextStartedActivity();
        assertEquals(Mainingultimate.class.getName(), list.getComponent().getClassName());
        // The -1 default makes this fail if CAT is missing; a random game is expected to open
        // under category 200.
        assertEquals(200, list.getIntExtra("CAT", -1));
        assertFalse(check.isShowing());
    }

    @Test
    public void anyOtherAnswerGoesOnAsNotHuman() {
        for (String typed : new String[] {"", "not a number"}) {
            // HUM is static and outlives each activity, so it is set true first to prove that the
            // wrong answer itself clears it.
            Homeultimate.HUM = true;
            Homeultimate home = home();
            home.findViewById(R.id.btnGameCategories).performClick();
            answer(latestDialog(), typed);

            assertFalse(Homeultimate.HUM);
            // A wrong answer is not persisted at all, whereas a right one stores true.
            assertFalse(prefs().contains("HUMAIN"));
            assertEquals(Categoriesultimate.class.getName(),
                    shadowOf(home).getNextStartedActivity().getComponent().getClassName());
            assertTrue(home.isFinishing());
        }

        // The random-game button takes the same not-human path but still opens the game list with
        // category 200. It carries hum false; true is the default, so a missing extra would fail.
        Homeultimate home = home();
        home.findViewById(R.id.btnRandomeGame).performClick();
        answer(latestDialog(), "not a number");
        Intent list = shadowOf(home).getNextStartedActivity();
        assertEquals(200, list.getIntExtra("CAT", -1));
        assertFalse(list.getBooleanExtra("hum", true));
    }

    @Test
    public void anAdThatFailsToShowStillOpensCategories() {
        // With the answer already stored the dialog is skipped, so the tap goes straight to the
        // ad, whose failure must not block the start of Categoriesultimate.
        prefs().edit().putBoolean("HUMAIN", true).commit();
        Homeultimate home = home();
        new AdThatFailsToShow().loadedIn(home);
        home.findViewById(R.id.btnGameCategories).performClick();
        assertEquals(Categoriesultimate.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void buttonsFollowTheStoredAnswer() {
        prefs().edit().putBoolean("HUMAIN", true).commit();
        Homeultimate human = home();
        human.findViewById(R.id.btnGameCategories).performClick();
        Intent categories = shadowOf(human).getNextStartedActivity();
        assertEquals(Categoriesultimate.class.getName(), categories.getComponent().getClassName());
        assertTrue(categories.getBooleanExtra("hum", false));
        assertTrue(Homeultimate.HUM);
        human.findViewById(R.id.btnGuide).performClick();
        assertEquals(Guide1.class.getName(), shadowOf(human).getNextStartedActivity().getComponent().getClassName());
        human.findViewById(R.id.btnLifeStyle).performClick();
        assertEquals("Coming Soon! ", ShadowToast.getTextOfLatestToast());

        // Stored false: the lifestyle button is INVISIBLE (still laid out, not GONE), random game
        // falls back to the first guide, and no dialog is shown at all.
        prefs().edit().putBoolean("HUMAIN", false).commit();
        Homeultimate notHuman = home();
        assertEquals(View.INVISIBLE, notHuman.findViewById(R.id.btnLifeStyle).getVisibility());
        notHuman.findViewById(R.id.btnRandomeGame).performClick();
        assertEquals(Guide1.class.getName(), shadowOf(notHuman).getNextStartedActivity().getComponent().getClassName());
        notHuman.findViewById(R.id.btnGameCategories).performClick();
        assertFalse(shadowOf(notHuman).getNextStartedActivity().getBooleanExtra("hum", true));
        assertNull(latestDialog());
    }

    /**
     * Opens the rating dialog, sets the star count on its RatingBar and presses the positive
     * button. It then idles the main looper so that work the button posts has run before the
     * caller checks what was started.
     */
    private static void rate(Homeultimate home, int stars) {
        home.findViewById(R.id.btnRate).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        find(dialog.getWindow().getDecorView(), RatingBar.class).setRating(stars);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void rateOpensTheStorePageForFourOrFiveStarsAndElseFinishes() {
        Homeultimate home = home();
        rate(home, 5);
        assertEquals("market://details?id=com.games.fighter_studio_games.arcade2002", shadowOf(home).getNextStartedActivity().getDataString());
        assertTrue(home.isFinishing());

        Homeultimate low = home();
        rate(low, 3);
        assertNull(shadowOf(low).getNextStartedActivity());
        assertTrue(low.isFinishing());

        // No app takes market: here, only a browser: the web address opens instead.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        ComponentName browser = new ComponentName("com.browser", "com.browser.Main");
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        // Implicit starts carry CATEGORY_DEFAULT, so the filter needs it to match. http is the
        // only scheme added, which leaves market: unresolved.
        web.addCategory(Intent.CATEGORY_DEFAULT);
        web.addDataScheme("http");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(browser);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(browser, web);
        Homeultimate noStore = home();
        rate(noStore, 4);
        // Four stars with no store give the http form of the store page, unlike the https link
        // that sharing uses.
        assertEquals("http://play.google.com/store/apps/details?id=com.games.fighter_studio_games.arcade2002",
                shadowOf(noStore).getNextStartedActivity().getDataString());
    }

    @Test
    public void backTwiceWithinTwoSecondsOpensTheRatingDialog() {
        Homeultimate home = home();
        home.onBackPressed();
        assertEquals(home.getString(R.string.isLoading), ShadowToast.getTextOfLatestToast());
        // Waiting 2100 ms runs past the two-second window that the first press opened, so the next
        // press counts as a first press again and shows no dialog. The third press comes at once,
        // falls inside the window and opens the rating dialog.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        home.onBackPressed();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        home.onBackPressed();
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }
}
