/*
 * Robolectric tests of GameDescrultimate, each screen opened by gameScreen on a one-ROM list. They
 * cover the storage permission and the roms folder, a download and the restart into the play
 * state, and a failed download. They also check where each button and back lead, that the native
 * ad shows only when HUM is set, and the promo dialog, description fragment and email check called
 * directly.
 */
package com.zenvidex.mame4droid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class GameScreenTest extends AppTestSupport {

    /**
     * Granting both permissions up front keeps setup from stopping at a request; without it the
     * screen asks with code 100.
     */
    private static void grantStorage() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * ROMS becomes a single entry and the intent sends position 0, so the screen works on that
     * ROM.
     */
    private static GameDescrultimate gameScreen(String rom) {
        Mainingultimate.ROMS = new String[] {rom};
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GameDescrultimate.class)
                .putExtra("position", 0).putExtra("banner", "http://content.example/images/banner.png");
        return Robolectric.buildActivity(GameDescrultimate.class, intent).setup().get();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String started(Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void grantedStorageMakesTheRomsFolder() {
        grantStorage();
        gameScreen("pacman.zip");
        // Idles the main looper briefly so anything the screen posted during setup runs before the
        // folder check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        assertTrue(rom("").isDirectory());
    }

    @Test
    public void deniedStorageShowsWhyNoFolderIsMade() {
        GameDescrultimate screen = gameScreen("pacman.zip");
        String[] storage = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        // With nothing granted, setup asked for storage with code 100; the denial is then
        // delivered by hand.
        assertEquals(100, shadowOf(screen).getLastRequestedPermission().requestCode);
        screen.onRequestPermissionsResult(100, storage,
                new int[] {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});

        assertEquals("Please accept to setup a new folder ", ShadowToast.getTextOfLatestToast());
        assertTrue(text(screen, R.id.progressTxt1).startsWith("You can't download roms"));
        // The app's top folder must be absent too, not just roms.
        assertFalse(new File(Environment.getExternalStorageDirectory(), "ARCADE GAMES KOMBAT 2").exists());
    }

    @Test
    public void downloadPutsTheRomInTheRomsFolderAndTheScreenThenShowsPlay() {
        grantStorage();
        GameDescrultimate screen = gameScreen("pacman.zip");
        // Before the download the ROM is absent: the label offers Download and the start button is
        // hidden.
        assertTrue(text(screen, R.id.txtPlayDown).contains("Download"));
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.btnStart).getVisibility());

        screen.findViewById(R.id.btnDownload).performClick();
        // A finished download starts a new intent and finishes this screen; that intent builds the
        // next screen below.
        Intent again = waitForNextStarted(screen);

        assertTrue(screen.isFinishing());
        // The saved file must be exactly 1142 bytes, the full length expected of the download.
        assertEquals(1142, rom("pacman.zip").length());
        // The new screen now finds the ROM on disk and offers Play.
        GameDescrultimate ready = Robolectric.buildActivity(GameDescrultimate.class, again).setup().get();
        assertTrue(text(ready, R.id.txtPlayDown).contains("Play"));
        assertEquals(View.VISIBLE, ready.findViewById(R.id.btnStart).getVisibility());
    }

    @Test
    public void romTheServerLacksShowsTheFailure() {
        grantStorage();
        // The server has no file of this name, so the download fails; the test waits for the
        // failure text, then checks that no file was left.
        GameDescrultimate screen = gameScreen("missing.zip");
        screen.findViewById(R.id.btnDownload).performClick();
        waitFor(() -> text(screen, R.id.progressTxt1).startsWith("Download Failed"));
        assertFalse(rom("missing.zip").exists());
    }

    @Test
    public void playOpensTheEmulatorAndTheOtherButtonsNavigate() throws IOException {
        // The ROM is on disk, so the screen is in its play state and start leads to the emulator.
        putRom("wof.zip");
        GameDescrultimate screen = gameScreen("wof.zip");
        screen.findViewById(R.id.btnStart).performClick();
        assertEquals(MAME4droid.class.getName(), started(screen));
        assertTrue(screen.isFinishing());

        // A fresh screen, since starting the emulator finished the last one.
        screen = gameScreen("wof.zip");
        screen.findViewById(R.id.btnDownloadedList).performClick();
        assertEquals(Downloadedultimate.class.getName(), started(screen));
        screen.findViewById(R.id.btnGameCategories).performClick();
        assertEquals(Categoriesultimate.class.getName(), started(screen));
        screen.onBackPressed();
        assertEquals(Mainingultimate.class.getName(), started(screen));

        screen = gameScreen("wof.zip");
        // More games starts nothing: it sets RESULT_OK with button_action 1 and finishes, leaving
        // the caller to act.
        screen.findViewById(R.id.btnMoreGames).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals(1, shadowOf(screen).getResultIntent().getIntExtra("button_action", 0));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void anAdThatFailsToShowStillOpensCategories() throws IOException {
        putRom("wof.zip");
        GameDescrultimate screen = gameScreen("wof.zip");
        // The failing ad reports failure as soon as the screen sets its callback, and the click
        // must still reach Categoriesultimate.
        new AdThatFailsToShow().loadedIn(screen);
        screen.findViewById(R.id.btnGameCategories).performClick();
        assertEquals(Categoriesultimate.class.getName(), started(screen));
    }

    @Test
    public void humansSeeTheNativeAdAndATapLoadsItsLink() {
        // HUM is false after resetStatics, so the native ad block is GONE.
        GameDescrultimate notHuman = gameScreen("pacman.zip");
        assertEquals(View.GONE, notHuman.findViewById(R.id.rlNativeAds).getVisibility());

        Homeultimate.HUM = true;
        // These fields are set by hand, as Mainingultimate's ad request would set them.
        Mainingultimate.NATIVE_TEXT = "Puzzle pack";
        Mainingultimate.NATIVE_URL = "http://content.example/images/promo.png";
        Mainingultimate.NATIVE_IMAGE = "http://content.example/images/native.png";
        GameDescrultimate human = gameScreen("pacman.zip");
        assertEquals(View.VISIBLE, human.findViewById(R.id.rlNativeAds).getVisibility());
        assertEquals("Puzzle pack", text(human, R.id.tvNativeAds));
        // Tapping the ad image loads NATIVE_URL in the screen's WebView.
        human.findViewById(R.id.ivNativeAds).performClick();
        WebView web = human.findViewById(R.id.webview);
        assertEquals(Mainingultimate.NATIVE_URL, shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void uncalledPartsWorkWhenCalled() {
        // showDialogContent, CardFragment and isEmailValid are reached here by direct calls.
        GameDescrultimate screen = gameScreen("pacman.zip");
        screen.showDialogContent("http://content.example/pack", "Pack", "Four games");
        Dialog dialog = latestDialog();
        assertEquals("Pack", ((TextView) dialog.findViewById(R.id.titleTv)).getText().toString());
        assertEquals("Four games", ((TextView) dialog.findViewById(R.id.contentTv)).getText().toString());
        dialog.findViewById(R.id.setups).performClick();
        // The setups button starts an intent whose data is the link passed in.
        assertEquals("http://content.example/pack", shadowOf(screen).getNextStartedActivity().getDataString());
        dialog.findViewById(R.id.laters).performClick();
        assertFalse(dialog.isShowing());

        // Each # in the description becomes a line break.
        GameDescrultimate.CardFragment card = GameDescrultimate.CardFragment.newInstance("One#Two");
        screen.getSupportFragmentManager().beginTransaction().add(android.R.id.content, card).commitNow();
        assertEquals("One\nTwo", ((TextView) card.getView().findViewById(R.id.txtDescription)).getText().toString());

        assertTrue(GameDescrultimate.isEmailValid("player@example.com"));
        // An address with nothing after the @ is rejected.
        assertFalse(GameDescrultimate.isEmailValid("player@"));
    }
}
