package com.zenvidex.mame4droid;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.squareup.picasso.PicassoProvider;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

/** Shared test steps: the app's statics back at their defaults, and waits for the server stand-in's answers. */
public abstract class AppTestSupport {

    @Before
    public void resetStatics() {
        // Android creates the manifest's providers at start; Robolectric only on request.
        Robolectric.setupContentProvider(PicassoProvider.class);
        Splashingultimate.VERIF_ADS_NETWORK = false;
        Splashingultimate.ADS = false;
        Splashingultimate.DLG_ADS = false;
        Homeultimate.HUM = false;
        Mainingultimate.ROMS = new String[500];
    }

    /** Where the app keeps a ROM: roms/ of its folder on external storage. */
    static File rom(String name) {
        return new File(Environment.getExternalStorageDirectory(), "ARCADE GAMES KOMBAT 2/roms/" + name);
    }

    static void putRom(String name) throws IOException {
        rom("").mkdirs();
        rom(name).createNewFile();
    }

    /** Runs the main looper until the condition holds, for up to 10 s, while Volley and the downloads answer. */
    static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    static Intent waitForNextStarted(Activity activity) {
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    /** A loaded Google ad that fails to show: the failure reaches the callback that the screen sets. */
    static class AdThatFailsToShow extends InterstitialAd {
        int shows;

        /** Puts this ad in the screen's ad field, as a finished load does. */
        AdThatFailsToShow loadedIn(Activity screen) {
            try {
                Field ad = screen.getClass().getDeclaredField("mInterstitialAd");
                ad.setAccessible(true);
                ad.set(screen, this);
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
            return this;
        }

        @Override
        public void show(Activity activity) {
            shows++;
        }

        @Override
        public void setFullScreenContentCallback(FullScreenContentCallback callback) {
            callback.onAdFailedToShowFullScreenContent(new AdError("could not show"));
        }
    }

    static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** The first view of the given type under root, depth first. */
    static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = find(group.getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
