/*
 * Tests the splash screen, which reads settings from the address in its static JSON_URL_SETTINGS,
 * leaves them in static fields of Splashingultimate and then starts Homeultimate, where those
 * statics decide whether a promo dialog shows. Two tests run the whole splash, one with the served
 * settings and one with an address that yields none. The rest set the promo statics by hand and
 * check the Later and Install buttons. The fields are static, so they persist across activities in
 * one run, which is why the swapped address is put back.
 */
package com.zenvidex.mame4droid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class SplashTest extends AppTestSupport {

    @Test
    public void splashAppliesTheSettingsAndOpensHomeWithThePromoDialog() {
        Splashingultimate splash = Robolectric.buildActivity(Splashingultimate.class).setup().get();
        Intent home = waitForNextStarted(splash);

        assertEquals(Homeultimate.class.getName(), home.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        // Home is built from the intent the splash sent, so it sees whatever the splash left
        // behind.
        Robolectric.buildActivity(Homeultimate.class, home).setup();
        Dialog promo = latestDialog();
        // These texts come from the served settings, not from anything the test sets.
        assertEquals("Puzzle Pack", ((TextView) promo.findViewById(R.id.textViewTittle)).getText().toString());
        assertEquals("Install", ((TextView) promo.findViewById(R.id.install)).getText().toString());
        assertTrue(promo.isShowing());
    }

    @Test
    public void settingsOutOfReachOpenHomeWithTheDefaults() throws Exception {
        Field url = Splashingultimate.class.getDeclaredField("JSON_URL_SETTINGS");
        url.setAccessible(true);
        // The current address is kept so the finally block can restore it for later tests.
        Object served = url.get(null);
        url.set(null, "http://content.example/jsondata/arcade/missing.json");
        try {
            Splashingultimate splash = Robolectric.buildActivity(Splashingultimate.class).setup().get();
            Intent home = waitForNextStarted(splash);

            assertEquals(Homeultimate.class.getName(), home.getComponent().getClassName());
            // With no settings loaded both flags stay false, and Home then shows no dialog.
            assertFalse(Splashingultimate.VERIF_ADS_NETWORK);
            assertFalse(Splashingultimate.DLG_ADS);
            Robolectric.buildActivity(Homeultimate.class, home).setup();
            assertNull(latestDialog());
        } finally {
            url.set(null, served);
        }
    }

    /**
     * Sets the promo statics by hand and builds Home directly, which skips the splash and its
     * settings fetch.
     */
    private Homeultimate homeWithPromo() {
        Splashingultimate.DLG_ADS = true;
        Splashingultimate.tvInstall = "Install";
        Splashingultimate.tvLater = "Later";
        Splashingultimate.rtvRate = "5 stars";
        Splashingultimate.tvDescriptionDialog = "A pack";
        Splashingultimate.tvTittle = "Pack";
        Splashingultimate.ivViewDlg = "http://content.example/images/promo.png";
        Splashingultimate.tvUrl = "http://content.example/pack";
        return Robolectric.buildActivity(Homeultimate.class).setup().get();
    }

    @Test
    public void promoInstallOpensTheLinkAndKeepsTheDialogAwayWhileLaterBringsItBack() {
        Homeultimate home = homeWithPromo();
        Dialog promo = latestDialog();
        promo.findViewById(R.id.laterBtn).performClick();
        assertFalse(promo.isShowing());
        homeWithPromo();
        // Later only dismisses, so the next Home shows a new dialog that is showing.
        assertTrue(latestDialog() != promo && latestDialog().isShowing());

        Homeultimate again = homeWithPromo();
        promo = latestDialog();
        promo.findViewById(R.id.install).performClick();
        Intent link = shadowOf(again).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("http://content.example/pack", link.getDataString());
        assertFalse(promo.isShowing());
        assertTrue(RuntimeEnvironment.getApplication().getSharedPreferences("MyPref", Context.MODE_PRIVATE)
                .getBoolean("FIRST_ADS", false));
        homeWithPromo();
        // The same object as before means the next Home showed no new dialog: once Install is
        // pressed, the stored FIRST_ADS keeps the promo away.
        assertTrue(latestDialog() == promo);
    }
}
