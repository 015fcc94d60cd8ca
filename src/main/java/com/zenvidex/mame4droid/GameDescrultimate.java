/*
 * Shows the detail screen for one arcade game. It picks the game by the position passed in the
 * launching intent, then checks whether that game's ROM file is already in the roms folder on
 * external storage, and shows either a Download button or a Start button. Every navigation button
 * and the back key first try to show an interstitial ad. When Splashingultimate.VERIF_ADS_NETWORK
 * is false this goes through Google Mobile Ads; otherwise it goes through IronSource. The real
 * action runs at once when no ad is ready, or from the ad's close or failure callbacks. Downloads
 * go through ThinDownloadManager into the roms folder, and MyDownloadStatusListener drives the
 * progress views and restarts the screen when a download completes. Storage permissions are
 * requested at start, and once they are granted the game folder is created by unzipping a bundled
 * raw resource.
 */
package com.zenvidex.mame4droid;

import static android.content.ContentValues.TAG;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.InterstitialListener;
import com.thin.downloadmanager.DefaultRetryPolicy;
import com.thin.downloadmanager.DownloadRequest;
import com.thin.downloadmanager.DownloadStatusListenerV1;
import com.thin.downloadmanager.ThinDownloadManager;
import com.marcoscg.dialogsheet.DialogSheet;
import com.squareup.picasso.Picasso;
import com.varunest.sparkbutton.SparkButton;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Holds the state shared by onCreate, the click handlers, the ad callbacks and the download
 * listener: the selected game, the current download id, the loaded ad and the view references.
 */
public class GameDescrultimate extends AppCompatActivity {
    /**
     * Dialog built by showDialogContent; it is kept in a field so the 'later' button's listener
     * can dismiss it.
     */
    Dialog mDlg;
    /**
     * Looked up only when the native-ad image is clicked; it then loads Mainingultimate.NATIVE_URL
     * with JavaScript enabled.
     */
    WebView browser;
    /**
     * Name of the folder under the external storage root. The folder check, the unzip target and
     * every ROM path are built from it, for example root/ARCADE GAMES KOMBAT 2/roms/game.zip for a
     * ROM named game.zip.
     */
    String mameFolder = "ARCADE GAMES KOMBAT 2";
    /**
     * Index into Mainingultimate.ROMS, read from the 'position' extra in onCreate. Because it is
     * static, it holds the value from the most recently created instance of this activity.
     */
    static int gamePosition;
    /**
     * Start is visible only when the ROM file exists, and Download only when it does not; onCreate
     * and the download callbacks switch between them.
     */
    SparkButton btnDownload, btnStart, btnGameCategories, btnDownloadedList;
    DialogSheet dlgHumainVerif;

    /**
     * Thread pool size passed to each ThinDownloadManager that the download handlers create.
     */
    private static final int DOWNLOAD_THREAD_POOL_SIZE = 4;
    /**
     * A new manager is created on every download click, so only the request added to the newest
     * manager is tracked through downloadId1.
     */
    private ThinDownloadManager downloadManager;
    /**
     * Holds the id returned by the manager's add call. Each listener callback compares its request
     * id against this field and ignores every other download. The field is 0 until the first add.
     */
    int downloadId1;
    /**
     * mProgress1Txt shows status and percentage text during a download; tvPlayDown labels the main
     * action as Download or Play.
     */
    TextView mProgress1Txt, tvPlayDown;
    /**
     * Percentage bar from 0 to 100, reset to 0 on a failed download.
     */
    ProgressBar mProgress1;
    /**
     * Base for download addresses. The ROM file name is appended directly, so this value must end
     * with a slash.
     */
    String linksRoms = "http://roms.example/arcade/romsga/";

    private SharedPreferences set;
    SparkButton moreGames;
    /**
     * Shows one randomly chosen line from EXPRESSIONS each time the screen is created.
     */
    TextView tvBanner;


    /**
     * Eight banner lines, indexed 0 to 7 by the random pick in onCreate. The first line appears at
     * both index 0 and index 3, so it is chosen with probability 2 in 8.
     */
    String[] EXPRESSIONS = {"What's the deal? Why are you so silent?",
            "This (chance) is mine!",
            "It's enough alone ...!",
            "What's the deal? Why are you so silent?", "Keep Calm and Game ON", "Just Five more minutes",
            "The old is GOLD !", "We all make Choices , but in the end our Choices make us !"};

    /**
     * One listener is shared by every download request built here. It routes progress, success and
     * failure for downloadId1 to the progress views.
     */
    MyDownloadStatusListener myDownloadStatusListener = new MyDownloadStatusListener();

    /**
     * spEditor and editor edit the same 'MyPref' file, because sp and pref both open it; editor
     * writes the FROM_DOWN_LIST flag.
     */
    SharedPreferences.Editor spEditor, editor;
    SharedPreferences sp, pref;

    /**
     * Google interstitial loaded once in onCreate. It is null until the load succeeds, and it is
     * set back to null once the ad shows or fails to show. From then on requestInterstitial
     * returns false for the rest of this activity's life.
     */
    private InterstitialAd mInterstitialAd;


    /**
     * Bounds for the banner index: nextInt(max - min + 1) + min becomes nextInt(8), a value from 0
     * to 7 that always fits EXPRESSIONS.
     */
    final int max = 7;
    final int min = 0;

    /**
     * Builds the screen in this order: preferences, intent extras, permission check, layout, ad
     * setup, view lookups, button wiring, and the Download or Play state. View lookups must come
     * after setContentView, so the permission check that runs earlier does not touch any views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Both sp and pref open the same 'MyPref' file; sp is read for totalCredits at the end of
        // onCreate.
        sp = getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE);
        spEditor = sp.edit();

        pref = getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE);
        editor = pref.edit();


// get the Intent that started this Activity

        Bundle extras = getIntent().getExtras();

        // getInt returns 0 when the 'position' extra is missing, which selects the first ROM;
        // getExtras itself must not return null here.
        gamePosition = extras.getInt("position");
        // Image address for the banner view, which Picasso loads further down.
        String bannerUrl=extras.getString("banner");

        // Runs before setContentView. When both storage permissions are already held, it sets up
        // the game folder at once; otherwise the answer from the system dialog arrives in
        // onRequestPermissionsResult.
        checkPermissionForStartEmulator();
        setContentView(R.layout.game_descriptionvtwo);

        Random r = new Random();

        // With max 7 and min 0 this is nextInt(8) + 0. For example, a draw of 5 shows 'Just Five
        // more minutes'.
        int randomIndex = r.nextInt(max - min + 1) + min;

        // This flag picks the ad network for the whole screen: false uses Google Mobile Ads and
        // fills mInterstitialAd, and true uses IronSource. Every click handler and onBackPressed
        // branch on the same flag, so both sides must stay in step.
        if (!Splashingultimate.VERIF_ADS_NETWORK) {
            // The completion callback is empty; the interstitial load below starts without waiting
            // for initialisation to finish.
            MobileAds.initialize(this, new OnInitializationCompleteListener() {
                @Override
                public void onInitializationComplete(InitializationStatus initializationStatus) {
                }
            });
            AdRequest adRequest = new AdRequest.Builder().build();

            // The load is asynchronous. Until onAdLoaded runs, requestInterstitial sees null, and
            // every handler navigates without an ad.
            InterstitialAd.load(this, getString(R.string.adUnitInterstitialId), adRequest,
                    new InterstitialAdLoadCallback() {
                        @Override
                        public void onAdLoaded(InterstitialAd interstitialAd) {
                            // The mInterstitialAd reference will be null until
                            // an ad is loaded.
                            mInterstitialAd = interstitialAd;
                            // TAG is statically imported from ContentValues, so these log lines
                            // carry that class's tag rather than one for this activity.
                            Log.i(TAG, "onAdLoaded");

                        }

                        @Override
                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                            // Handle the error
                            Log.i(TAG, loadAdError.getMessage());
                            // Keeping the field null makes every handler take its no-ad path.
                            mInterstitialAd = null;
                        }
                    });
        } else {
            //Interstitials
            IronSource.init(this, Homeultimate.appKey);
            IronSource.loadInterstitial();


        }


        // The native block is shown only when Homeultimate.HUM is set. It is filled from the
        // static image, text and address fields of Mainingultimate.
        if (Homeultimate.HUM) {

            RelativeLayout rlNativeAds = findViewById(R.id.rlNativeAds);
            ImageView ivNativeAds = findViewById(R.id.ivNativeAds);
            TextView tvNativeAds = findViewById(R.id.tvNativeAds);

            rlNativeAds.setVisibility(View.VISIBLE);
            // Picasso fetches the image off the main thread and sets it on the image view when it
            // is ready.
            Picasso.get().load(Mainingultimate.NATIVE_IMAGE).into(ivNativeAds);
            tvNativeAds.setText(Mainingultimate.NATIVE_TEXT);
            // Clicking the image opens no other screen; it loads the address into the web view in
            // this same layout.
            ivNativeAds.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {


                    // Webview to load the URL in the app
                    browser = findViewById(R.id.webview);
                    browser.getSettings().setJavaScriptEnabled(true);
                    browser.loadUrl(Mainingultimate.NATIVE_URL);
                }
            });
        }


        dlgHumainVerif = new DialogSheet(GameDescrultimate.this);

        // These lookups must run after setContentView, because findViewById searches the inflated
        // game_descriptionvtwo layout.
        btnDownload = findViewById(R.id.btnDownload);
        btnStart = findViewById(R.id.btnStart);
        btnDownloadedList = findViewById(R.id.btnDownloadedList);
        btnGameCategories = findViewById(R.id.btnGameCategories);
        moreGames = findViewById(R.id.btnMoreGames);
        mProgress1Txt = findViewById(R.id.progressTxt1);
        mProgress1 = findViewById(R.id.progressBare);
        tvPlayDown = findViewById(R.id.txtPlayDown);
        tvBanner = findViewById(R.id.tvBanner);

        // With the current bounds this check always passes, because randomIndex is built from the
        // same min and max.
        if (randomIndex >= min && randomIndex <= max) {
            tvBanner.setText(EXPRESSIONS[randomIndex]);
        }

        // Every navigation handler follows one pattern. It tries to show an interstitial and runs
        // the action at once if none is shown; otherwise the action runs from the ad callbacks
        // once the ad is closed or fails.
        btnGameCategories.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                if (!Splashingultimate.VERIF_ADS_NETWORK) {

                    // When requestInterstitial returns true it has already called show. The
                    // callback below is attached after that call, and its dismissed handler opens
                    // the category screen.
                    if (!requestInterstitial()) {

                        startActivity(new Intent(getApplicationContext(), Categoriesultimate.class));
                    } else {

                        mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            //When the interstitial shows.
                            @Override
                            public void onAdShowedFullScreenContent() {
                                // Called when fullscreen content is shown.
                                // Make sure to set your reference to null so you don't
                                // show it a second time.
                                mInterstitialAd = null;

                            }


                            //When fullscreen content fails to show.
                            @Override
                            public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                                mInterstitialAd = null;
                                // A failed show reuses the dismissed handler, so the user still
                                // reaches Categoriesultimate when the ad cannot be displayed.
                                onAdDismissedFullScreenContent();
                            }

                            //When fullscreen content is dismissed.
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // Categoriesultimate is started without finishing this screen, so
                                // back from the categories returns here.
                                startActivity(new Intent(getApplicationContext(), Categoriesultimate.class));

                            }
                        });
                    }
                } else {
                    // When no IronSource ad is ready, showISInterstitial starts a fresh load and
                    // returns false, and the category screen opens immediately.
                    if (!showISInterstitial()) {

                        startActivity(new Intent(getApplicationContext(), Categoriesultimate.class));
                    } else {
                        // The IronSource listener is global to the SDK, so each click replaces it.
                        // The closed and show-failed callbacks clear it so that a later ad event
                        // cannot repeat this navigation.
                        IronSource.setInterstitialListener(new InterstitialListener() {
                            /**
                             * Invoked when Interstitial Ad is ready to be shown after load function was called.
                             */
                            @Override
                            public void onInterstitialAdReady() {
                            }

                            /**
                             * invoked when there is no Interstitial Ad available after calling load function.
                             * @param error - will provide the reason for the error
                             */
                            @Override
                            public void onInterstitialAdLoadFailed(IronSourceError error) {
                                // A load failure starts another load and still navigates, so the
                                // user is not left waiting for an ad that will not come.
                                IronSource.loadInterstitial();
                                startActivity(new Intent(getApplicationContext(), Categoriesultimate.class));
                            }

                            /**
                             * Invoked when the Interstitial Ad Unit is opened
                             */
                            @Override
                            public void onInterstitialAdOpened() {

                            }

                            /*
                             * Invoked when the ad is closed and the user is about to return to the application.
                             */
                            @Override
                            public void onInterstitialAdClosed() {
                                // The ad is done; a failed reload opens nothing.
                                IronSource.setInterstitialListener(null);

                                // Loading the next ad before navigating gives the next call to
                                // showISInterstitial a chance to find one ready.
                                IronSource.loadInterstitial();
                                startActivity(new Intent(getApplicationContext(), Categoriesultimate.class));
                            }

                            /**
                             * Invoked when Interstitial ad failed to show.
                             * @param description - string - will provide the reason for the show failure.
                             */
                            @Override
                            public void onInterstitialAdShowFailed(IronSourceError description) {
                                // A show failure is handled like a close: the listener is cleared,
                                // a new load starts, and then navigation happens.
                                IronSource.setInterstitialListener(null);
                                IronSource.loadInterstitial();
                                startActivity(new Intent(getApplicationContext(), Categoriesultimate.class));

                            }

                            /**
                             * Invoked when the Interstitial is Clicked.
                             */
                            @Override
                            public void onInterstitialAdClicked() {
                            }


                            @Override
                            public void onInterstitialAdShowSucceeded() {

                            }
                        });
                        // This shows only if the SDK still reports an ad ready after the listener
                        // is attached. In this branch, navigation happens only from the listener
                        // callbacks above.
                        if (IronSource.isInterstitialReady()) {
                            IronSource.showInterstitial();
                        }
                    }

                }


            }
        });


        // Opens Downloadedultimate through the same ad pattern. FROM_DOWN_LIST is written as true
        // on every path just before that screen starts.
        btnDownloadedList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                if (!Splashingultimate.VERIF_ADS_NETWORK) {
                    if (!requestInterstitial()) {
                        // apply writes to disk asynchronously, but the new value is visible at
                        // once to any reader of 'MyPref' in this process, so the next screen sees
                        // it.
                        editor.putBoolean("FROM_DOWN_LIST", true).apply();
                        Intent intent = new Intent(getApplicationContext(), Downloadedultimate.class);
                        startActivity(intent);
                    } else {

                        mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            //When the interstitial shows.
                            @Override
                            public void onAdShowedFullScreenContent() {
                                // Called when fullscreen content is shown.
                                // Make sure to set your reference to null so you don't
                                // show it a second time.
                                mInterstitialAd = null;

                            }


                            //When fullscreen content fails to show.
                            @Override
                            public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                                mInterstitialAd = null;
                                // A failed show goes through the dismissed handler, so the flag is
                                // set and the list opens either way.
                                onAdDismissedFullScreenContent();
                            }

                            //When fullscreen content is dismissed.
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                editor.putBoolean("FROM_DOWN_LIST", true).apply();
                                Intent intent = new Intent(getApplicationContext(), Downloadedultimate.class);
                                startActivity(intent);

                            }
                        });
                    }
                } else {
                    if (!showISInterstitial()) {
                        editor.putBoolean("FROM_DOWN_LIST", true).apply();
                        Intent intent = new Intent(getApplicationContext(), Downloadedultimate.class);
                        startActivity(intent);
                    } else {
                        IronSource.setInterstitialListener(new InterstitialListener() {
                            /**
                             * Invoked when Interstitial Ad is ready to be shown after load function was called.
                             */
                            @Override
                            public void onInterstitialAdReady() {
                            }

                            /**
                             * invoked when there is no Interstitial Ad available after calling load function.
                             * @param error - will provide the reason for the error
                             */
                            @Override
                            public void onInterstitialAdLoadFailed(IronSourceError error) {
                                // This is the same recovery as on the category button: reload the
                                // ad, set the flag, and open the list.
                                IronSource.loadInterstitial();
                                editor.putBoolean("FROM_DOWN_LIST", true).apply();
                                Intent intent = new Intent(getApplicationContext(), Downloadedultimate.class);
                                startActivity(intent);
                            }

                            /**
                             * Invoked when the Interstitial Ad Unit is opened
                             */
                            @Override
                            public void onInterstitialAdOpened() {

                            }

                            /*
                             * Invoked when the ad is closed and the user is about to return to the application.
                             */
                            @Override
                            public void onInterstitialAdClosed() {
                                // The listener is cleared before navigating so that later SDK
                                // events do not open the list a second time.
                                IronSource.setInterstitialListener(null);

                                IronSource.loadInterstitial();
                                editor.putBoolean("FROM_DOWN_LIST", true).apply();
                                Intent intent = new Intent(getApplicationContext(), Downloadedultimate.class);
                                startActivity(intent);
                            }

                            /**
                             * Invoked when Interstitial ad failed to show.
                             * @param description - string - will provide the reason for the show failure.
                             */
                            @Override
                            public void onInterstitialAdShowFailed(IronSourceError description) {
                                IronSource.setInterstitialListener(null);
                                IronSource.loadInterstitial();
                                editor.putBoolean("FROM_DOWN_LIST", true).apply();
                                Intent intent = new Intent(getApplicationContext(), Downloadedultimate.class);
                                startActivity(intent);

                            }

                            /**
                             * Invoked when the Interstitial is Clicked.
                             */
                            @Override
                            public void onInterstitialAdClicked() {
                            }


                            @Override
                            public void onInterstitialAdShowSucceeded() {

                            }
                        });
                        // In this branch the list opens only from one of the listener callbacks
                        // above.
                        if (IronSource.isInterstitialReady()) {
                            IronSource.showInterstitial();
                        }
                    }

                }


            }
        });

        // The title is the same for every game.
        setTitle("King of Old");
        // checkRoms returns 0 when root/ARCADE GAMES KOMBAT 2/roms/<rom name> is missing. In that
        // case the progress views and the Download button are shown and Start is hidden; a result
        // of 1 shows Play and Start. A completed download restarts this activity, so this check
        // runs again and switches the screen to Play.
        if (checkRoms(Mainingultimate.ROMS[gamePosition], mameFolder) == 0) {

            mProgress1.setVisibility(View.VISIBLE);
            mProgress1Txt.setVisibility(View.VISIBLE);
            // The bar counts a 0 to 100 percentage, the same scale as the progress value passed to
            // onProgress.
            mProgress1.setMax(100);
            mProgress1.setProgress(0);
            tvPlayDown.setText(" Download               ");
            btnDownload.setVisibility(View.VISIBLE);


            // Start stays hidden until a download finishes and the restarted screen finds the
            // file.
            btnStart.setVisibility(View.INVISIBLE);

        } else {
            // Progress views are hidden because there is nothing to download.
            tvPlayDown.setText(" Play                   ");
            mProgress1.setVisibility(View.INVISIBLE);
            btnStart.setVisibility(View.VISIBLE);
            mProgress1Txt.setVisibility(View.INVISIBLE);


        }

        // Up navigation is enabled only when the theme provides an action bar; a null bar is
        // skipped.
        ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ab.setDisplayHomeAsUpEnabled(true);
            ab.setHomeButtonEnabled(true);
        }


        // Opens the 'app_setting' preferences file, which is separate from 'MyPref'.
        set = getSharedPreferences("app_setting", MODE_PRIVATE);


        ImageView banner = findViewById(R.id.banner);

        // Picasso loads the banner image asynchronously into the view, using the address taken
        // from the 'banner' extra.
        Picasso.get().load(bannerUrl).into(banner);

        // The download click hides the Download button, creates a ThinDownloadManager, and queues
        // the ROM from linksRoms + <rom name> into root/mameFolder/roms/<rom name>. The ad
        // branches only delay this same sequence until the ad closes or fails.
        findViewById(R.id.btnDownload).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!Splashingultimate.VERIF_ADS_NETWORK) {
                    if (!requestInterstitial()) {
                        btnDownload.setVisibility(View.INVISIBLE);
                        downloadManager = new ThinDownloadManager(DOWNLOAD_THREAD_POOL_SIZE);

                        DefaultRetryPolicy retryPolicy = new DefaultRetryPolicy();
                        // getExternalStorageDirectory gives the shared storage root; writing there
                        // needs the storage permissions requested at start.
                        File pathZip = Environment.getExternalStorageDirectory();
                        // File drops the trailing slash when it normalises the path, so the string
                        // join below gives exactly one separator: root/ARCADE GAMES KOMBAT
                        // 2/roms/game.zip for a ROM named game.zip.
                        File destinationFile = new File(pathZip.getAbsolutePath() + "/" + mameFolder + "/roms/");
                        // For that same example, the source address is linksRoms followed directly
                        // by game.zip.
                        Uri downloadUri = Uri.parse(linksRoms + Mainingultimate.ROMS[gamePosition]);
                        Uri destinationUri = Uri.parse(destinationFile + "/" + Mainingultimate.ROMS[gamePosition]);
                        // The request uses low priority and the default retry policy. It carries a
                        // 'Download1' context label that appears in the completion text, and the
                        // shared listener that filters by downloadId1.
                        DownloadRequest downloadRequest = new DownloadRequest(downloadUri)
                                .setDestinationURI(destinationUri)
                                .setPriority(DownloadRequest.Priority.LOW)
                                .setRetryPolicy(retryPolicy)
                                .setDownloadContext("Download1")
                                .setStatusListener(myDownloadStatusListener);


                        // Do not add existing download request
                        if (downloadManager.query(downloadId1) == ThinDownloadManager.STATUS_NOT_FOUND) {
                            // Storing the returned id lets the listener accept callbacks from this
                            // request only.
                            downloadId1 = downloadManager.add(downloadRequest);
                        }

                        //Set the text we want to show to the user.
                        mProgress1Txt.setText("Please wait until completing download ...");
                    } else {

                        mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            //When the interstitial shows.
                            @Override
                            public void onAdShowedFullScreenContent() {
                                // Called when fullscreen content is shown.
                                // Make sure to set your reference to null so you don't
                                // show it a second time.
                                mInterstitialAd = null;

                            }


                            //When fullscreen content fails to show.
                            @Override
                            public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                                mInterstitialAd = null;
                                onAdDismissedFullScreenContent();
                            }

                            //When fullscreen content is dismissed.
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // This repeats the no-ad download setup and runs once the Google
                                // ad has closed or failed to show.
                                btnDownload.setVisibility(View.INVISIBLE);
                                downloadManager = new ThinDownloadManager(DOWNLOAD_THREAD_POOL_SIZE);
                                DefaultRetryPolicy retryPolicy = new DefaultRetryPolicy();
                                File pathZip = Environment.getExternalStorageDirectory();
                                File destinationFile = new File(pathZip.getAbsolutePath() + "/" + mameFolder + "/roms/");
                                Uri downloadUri = Uri.parse(linksRoms + Mainingultimate.ROMS[gamePosition]);
                                Uri destinationUri = Uri.parse(destinationFile + "/" + Mainingultimate.ROMS[gamePosition]);
                                DownloadRequest downloadRequest = new DownloadRequest(downloadUri)
                                        .setDestinationURI(destinationUri)
                                        .setPriority(DownloadRequest.Priority.LOW)
                                        .setRetryPolicy(retryPolicy)
                                        .setDownloadContext("Download1")
                                        .setStatusListener(myDownloadStatusListener);


                                // Do not add existing download request
                                if (downloadManager.query(downloadId1) == ThinDownloadManager.STATUS_NOT_FOUND) {
                                    // The id is stored here as well, so progress from a download
                                    // started after an ad is still shown.
                                    downloadId1 = downloadManager.add(downloadRequest);
                                }

                                //Set the text we want to show to the user.
                                mProgress1Txt.setText("Please wait until completing download ...");

                            }
                        });
                    }
                } else {
                    if (!showISInterstitial()) {
                        btnDownload.setVisibility(View.INVISIBLE);
                        downloadManager = new ThinDownloadManager(DOWNLOAD_THREAD_POOL_SIZE);
                        DefaultRetryPolicy retryPolicy = new DefaultRetryPolicy();
                        File pathZip = Environment.getExternalStorageDirectory();
                        File destinationFile = new File(pathZip.getAbsolutePath() + "/" + mameFolder + "/roms/");
                        Uri downloadUri = Uri.parse(linksRoms + Mainingultimate.ROMS[gamePosition]);
                        Uri destinationUri = Uri.parse(destinationFile + "/" + Mainingultimate.ROMS[gamePosition]);
                        DownloadRequest downloadRequest = new DownloadRequest(downloadUri)
                                .setDestinationURI(destinationUri)
                                .setPriority(DownloadRequest.Priority.LOW)
                                .setRetryPolicy(retryPolicy)
                                .setDownloadContext("Download1")
                                .setStatusListener(myDownloadStatusListener);


                        // Do not add existing download request
                        if (downloadManager.query(downloadId1) == ThinDownloadManager.STATUS_NOT_FOUND) {
                            downloadId1 = downloadManager.add(downloadRequest);
                        }

                        //Set the text we want to show to the user.
                        mProgress1Txt.setText("Please wait until completing download ...");
                    } else {
                        IronSource.setInterstitialListener(new InterstitialListener() {
                            /**
                             * Invoked when Interstitial Ad is ready to be shown after load function was called.
                             */
                            @Override
                            public void onInterstitialAdReady() {
                            }

                            /**
                             * invoked when there is no Interstitial Ad available after calling load function.
                             * @param error - will provide the reason for the error
                             */
                            @Override
                            public void onInterstitialAdLoadFailed(IronSourceError error) {
                                // A load failure still starts the download, after queuing another
                                // ad load.
                                IronSource.loadInterstitial();
                                btnDownload.setVisibility(View.INVISIBLE);

                                downloadManager = new ThinDownloadManager(DOWNLOAD_THREAD_POOL_SIZE);

                                DefaultRetryPolicy retryPolicy = new DefaultRetryPolicy();
                                File pathZip = Environment.getExternalStorageDirectory();
                                File destinationFile = new File(pathZip.getAbsolutePath() + "/" + mameFolder + "/roms/");
                                Uri downloadUri = Uri.parse(linksRoms + Mainingultimate.ROMS[gamePosition]);
                                Uri destinationUri = Uri.parse(destinationFile + "/" + Mainingultimate.ROMS[gamePosition]);
                                DownloadRequest downloadRequest = new DownloadRequest(downloadUri)
                                        .setDestinationURI(destinationUri)
                                        .setPriority(DownloadRequest.Priority.LOW)
                                        .setRetryPolicy(retryPolicy)
                                        .setDownloadContext("Download1")
                                        .setStatusListener(myDownloadStatusListener);


                                // Do not add existing download request
                                if (downloadManager.query(downloadId1) == ThinDownloadManager.STATUS_NOT_FOUND) {
                                    downloadId1 = downloadManager.add(downloadRequest);
                                }

                                //Set the text we want to show to the user.
                                mProgress1Txt.setText("Please wait until completing download ...");
                            }

                            /**
                             * Invoked when the Interstitial Ad Unit is opened
                             */
                            @Override
                            public void onInterstitialAdOpened() {

                            }

                            /*
                             * Invoked when the ad is closed and the user is about to return to the application.
                             */
                            @Override
                            public void onInterstitialAdClosed() {
                                // The listener is cleared first so that a later ad event cannot
                                // queue the same ROM again.
                                IronSource.setInterstitialListener(null);

                                IronSource.loadInterstitial();
                                btnDownload.setVisibility(View.INVISIBLE);

                                downloadManager = new ThinDownloadManager(DOWNLOAD_THREAD_POOL_SIZE);

                                DefaultRetryPolicy retryPolicy = new DefaultRetryPolicy();
                                File pathZip = Environment.getExternalStorageDirectory();
                                File destinationFile = new File(pathZip.getAbsolutePath() + "/" + mameFolder + "/roms/");
                                Uri downloadUri = Uri.parse(linksRoms + Mainingultimate.ROMS[gamePosition]);
                                Uri destinationUri = Uri.parse(destinationFile + "/" + Mainingultimate.ROMS[gamePosition]);
                                DownloadRequest downloadRequest = new DownloadRequest(downloadUri)
                                        .setDestinationURI(destinationUri)
                                        .setPriority(DownloadRequest.Priority.LOW)
                                        .setRetryPolicy(retryPolicy)
                                        .setDownloadContext("Download1")
                                        .setStatusListener(myDownloadStatusListener);


                                // Do not add existing download request
                                if (downloadManager.query(downloadId1) == ThinDownloadManager.STATUS_NOT_FOUND) {
                                    downloadId1 = downloadManager.add(downloadRequest);
                                }

                                //Set the text we want to show to the user.
                                mProgress1Txt.setText("Please wait until completing download ...");
                            }

                            /**
                             * Invoked when Interstitial ad failed to show.
                             * @param description - string - will provide the reason for the show failure.
                             */
                            @Override
                            public void onInterstitialAdShowFailed(IronSourceError description) {
                                // A failed show leads to the same download, so the user always
                                // gets the file after pressing Download.
                                IronSource.setInterstitialListener(null);
                                IronSource.loadInterstitial();
                                btnDownload.setVisibility(View.INVISIBLE);

                                downloadManager = new ThinDownloadManager(DOWNLOAD_THREAD_POOL_SIZE);

                                DefaultRetryPolicy retryPolicy = new DefaultRetryPolicy();
                                File pathZip = Environment.getExternalStorageDirectory();
                                File destinationFile = new File(pathZip.getAbsolutePath() + "/" + mameFolder + "/roms/");
                                Uri downloadUri = Uri.parse(linksRoms + Mainingultimate.ROMS[gamePosition]);
                                Uri destinationUri = Uri.parse(destinationFile + "/" + Mainingultimate.ROMS[gamePosition]);
                                DownloadRequest downloadRequest = new DownloadRequest(downloadUri)
                                        .setDestinationURI(destinationUri)
                                        .setPriority(DownloadRequest.Priority.LOW)
                                        .setRetryPolicy(retryPolicy)
                                        .setDownloadContext("Download1")
                                        .setStatusListener(myDownloadStatusListener);


                                // Do not add existing download request
                                if (downloadManager.query(downloadId1) == ThinDownloadManager.STATUS_NOT_FOUND) {
                                    downloadId1 = downloadManager.add(downloadRequest);
                                }

                                //Set the text we want to show to the user.
                                mProgress1Txt.setText("Please wait until completing download ...");

                            }

                            /**
                             * Invoked when the Interstitial is Clicked.
                             */
                            @Override
                            public void onInterstitialAdClicked() {
                            }


                            @Override
                            public void onInterstitialAdShowSucceeded() {

                            }
                        });
                        // The download starts only from one of the listener callbacks above in
                        // this branch.
                        if (IronSource.isInterstitialReady()) {
                            IronSource.showInterstitial();
                        }
                    }

                }
            }

        });
        // More Games starts no screen. It returns RESULT_OK with button_action 1 to the activity
        // that started this one, then finishes; the ad paths delay this until the ad closes or
        // fails.
        findViewById(R.id.btnMoreGames).setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {
                if (!Splashingultimate.VERIF_ADS_NETWORK) {
                if (!requestInterstitial()) {

                    // This intent launches nothing; only its button_action extra reaches the
                    // caller through setResult.
                    Intent intent = new Intent(getApplicationContext(), Mainingultimate.class);
                    intent.putExtra("button_action", 1);
                    setResult(RESULT_OK, intent);
                    // finish delivers the result set on the line before it.
                    finish();
                } else {
                    mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                        //When the interstitial shows.
                        @Override
                        public void onAdShowedFullScreenContent() {
                            // Called when fullscreen content is shown.
                            // Make sure to set your reference to null so you don't
                            // show it a second time.
                            mInterstitialAd = null;

                        }


                        //When fullscreen content fails to show.
                        @Override
                        public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                            mInterstitialAd = null;
                            // A failed show still returns the result and closes this screen.
                            onAdDismissedFullScreenContent();
                        }

                        //When fullscreen content is dismissed.
                        @Override
                        public void onAdDismissedFullScreenContent() {

                            Intent intent = new Intent(getApplicationContext(), Mainingultimate.class);
                            intent.putExtra("button_action", 1);
                            setResult(RESULT_OK, intent);
                            finish();

                        }
                    });
                }
            } else {
                if (!showISInterstitial()) {

                    Intent intent = new Intent(getApplicationContext(), Mainingultimate.class);
                    intent.putExtra("button_action", 1);
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    IronSource.setInterstitialListener(new InterstitialListener() {
                        /**
                         * Invoked when Interstitial Ad is ready to be shown after load function was called.
                         */
                        @Override
                        public void onInterstitialAdReady() {
                        }

                        /**
                         * invoked when there is no Interstitial Ad available after calling load function.
                         * @param error - will provide the reason for the error
                         */
                        @Override
                        public void onInterstitialAdLoadFailed(IronSourceError error) {
                            // A load failure reloads the ad and returns to the caller with
                            // button_action 1.
                            IronSource.loadInterstitial();

                            Intent intent = new Intent(getApplicationContext(), Mainingultimate.class);
                            intent.putExtra("button_action", 1);
                            setResult(RESULT_OK, intent);
                            finish();

                        }

                        /**
                         * Invoked when the Interstitial Ad Unit is opened
                         */
                        @Override
                        public void onInterstitialAdOpened() {

                        }

                        /*
                         * Invoked when the ad is closed and the user is about to return to the application.
                         */
                        @Override
                        public void onInterstitialAdClosed() {
                            // The listener is cleared before finishing so that no later ad event
                            // calls setResult on a finished activity.
                            IronSource.setInterstitialListener(null);

                            IronSource.loadInterstitial();

                            Intent intent = new Intent(getApplicationContext(), Mainingultimate.class);
                            intent.putExtra("button_action", 1);
                            setResult(RESULT_OK, intent);
                            finish();
                        }

                        /**
                         * Invoked when Interstitial ad failed to show.
                         * @param description - string - will provide the reason for the show failure.
                         */
                        @Override
                        public void onInterstitialAdShowFailed(IronSourceError description) {
                            IronSource.setInterstitialListener(null);
                            IronSource.loadInterstitial();

                            Intent intent = new Intent(getApplicationContext(), Mainingultimate.class);
                            intent.putExtra("button_action", 1);
                            setResult(RESULT_OK, intent);
                            finish();

                        }

                        /**
                         * Invoked when the Interstitial is Clicked.
                         */
                        @Override
                        public void onInterstitialAdClicked() {
                        }


                        @Override
                        public void onInterstitialAdShowSucceeded() {

                        }
                    });
                    if (IronSource.isInterstitialReady()) {
                        IronSource.showInterstitial();
                    }
                }

            }

            }
        });


        // Start launches MAME4droid and finishes this screen, so back from the emulator does not
        // return here. The ad paths do the same after the ad.
        findViewById(R.id.btnStart).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (!Splashingultimate.VERIF_ADS_NETWORK) {
                    if (!requestInterstitial()) {
                        Intent intent = new Intent(getApplicationContext(), MAME4droid.class);
                        startActivity(intent);
                        finish();
                    } else {
                        mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            //When the interstitial shows.
                            @Override
                            public void onAdShowedFullScreenContent() {
                                // Called when fullscreen content is shown.
                                // Make sure to set your reference to null so you don't
                                // show it a second time.
                                mInterstitialAd = null;

                            }


                            //When fullscreen content fails to show.
                            @Override
                            public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                                mInterstitialAd = null;
                                // A failed show still launches the emulator.
                                onAdDismissedFullScreenContent();
                            }

                            //When fullscreen content is dismissed.
                            @Override
                            public void onAdDismissedFullScreenContent() {


                                Intent intent = new Intent(getApplicationContext(), MAME4droid.class);
                                startActivity(intent);
                                finish();


                            }
                        });
                    }
                } else {
                    if (!showISInterstitial()) {

                        Intent intent = new Intent(getApplicationContext(), MAME4droid.class);
                        startActivity(intent);
                        finish();
                    } else {
                        IronSource.setInterstitialListener(new InterstitialListener() {
                            /**
                             * Invoked when Interstitial Ad is ready to be shown after load function was called.
                             */
                            @Override
                            public void onInterstitialAdReady() {
                            }

                            /**
                             * invoked when there is no Interstitial Ad available after calling load function.
                             * @param error - will provide the reason for the error
                             */
                            @Override
                            public void onInterstitialAdLoadFailed(IronSourceError error) {
                                // A load failure starts another load and launches the emulator
                                // without an ad.
                                IronSource.loadInterstitial();

                                Intent intent = new Intent(getApplicationContext(), MAME4droid.class);
                                startActivity(intent);
                                finish();

                            }

                            /**
                             * Invoked when the Interstitial Ad Unit is opened
                             */
                            @Override
                            public void onInterstitialAdOpened() {

                            }

                            /*
                             * Invoked when the ad is closed and the user is about to return to the application.
                             */
                            @Override
                            public void onInterstitialAdClosed() {
                                // The listener is cleared before this activity finishes so that
                                // its callbacks do not outlive it.
                                IronSource.setInterstitialListener(null);

                                IronSource.loadInterstitial();

                                Intent intent = new Intent(getApplicationContext(), MAME4droid.class);
                                startActivity(intent);
                                finish();
                            }

                            /**
                             * Invoked when Interstitial ad failed to show.
                             * @param description - string - will provide the reason for the show failure.
                             */
                            @Override
                            public void onInterstitialAdShowFailed(IronSourceError description) {
                                IronSource.setInterstitialListener(null);
                                IronSource.loadInterstitial();

                                Intent intent = new Intent(getApplicationContext(), MAME4droid.class);
                                startActivity(intent);
                                finish();

                            }

                            /**
                             * Invoked when the Interstitial is Clicked.
                             */
                            @Override
                            public void onInterstitialAdClicked() {
                            }


                            @Override
                            public void onInterstitialAdShowSucceeded() {

                            }
                        });
                        // In this branch the emulator starts only from one of the listener
                        // callbacks above.
                        if (IronSource.isInterstitialReady()) {
                            IronSource.showInterstitial();
                        }
                    }

                }

            }
        });


        // The stored credit count is shown only when the key exists, so the default of 0 is never
        // displayed.
        if (sp.contains("totalCredits")) {
            int credit = sp.getInt("totalCredits", 0);

            Toast.makeText(getApplicationContext(), "credits : " + credit, Toast.LENGTH_LONG).show();
        }

    }


    /**
     * Returns true only when an IronSource ad was ready and showing has started. Otherwise it
     * starts a load for next time and returns false, so the caller navigates directly.
     */
    public boolean showISInterstitial() {
        if (IronSource.isInterstitialReady()) {
            IronSource.showInterstitial();
            return true;
        } else {
            IronSource.loadInterstitial();
            return false;
        }


    }


    /**
     * Returns true after calling show on a loaded Google interstitial, and false when
     * mInterstitialAd is null. Callers attach their full-screen callback after this returns, and
     * that callback decides where to go once the ad ends.
     */
    public boolean requestInterstitial() {


        //Show the ad if it's ready.
        if (mInterstitialAd != null) {
            mInterstitialAd.show(this);
            return true;

        } else {
            return false;

        }


    }


    /**
     * Back does not simply pop this activity: it starts Mainingultimate and finishes, after an
     * interstitial when one is ready. super.onBackPressed is never called, so the system's default
     * back handling is replaced on every path.
     */
    @Override
    public void onBackPressed() {

        if (!Splashingultimate.VERIF_ADS_NETWORK) {
            if (!requestInterstitial()) {
                startActivity(new Intent(getApplicationContext(), Mainingultimate.class));
                finish();
            } else {
                mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    //When the interstitial shows.
                    @Override
                    public void onAdShowedFullScreenContent() {
                        // Called when fullscreen content is shown.
                        // Make sure to set your reference to null so you don't
                        // show it a second time.
                        mInterstitialAd = null;

                    }


                    //When fullscreen content fails to show.
                    @Override
                    public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                        mInterstitialAd = null;
                        // A failed show leads to the same navigation as a dismissed ad.
                        onAdDismissedFullScreenContent();
                    }

                    //When fullscreen content is dismissed.
                    @Override
                    public void onAdDismissedFullScreenContent() {

                        startActivity(new Intent(getApplicationContext(), Mainingultimate.class));
                        finish();
                    }
                });
            }
        } else {
            if (!showISInterstitial()) {
                startActivity(new Intent(getApplicationContext(), Mainingultimate.class));
                finish();
            } else {
                IronSource.setInterstitialListener(new InterstitialListener() {
                    /**
                     * Invoked when Interstitial Ad is ready to be shown after load function was called.
                     */
                    @Override
                    public void onInterstitialAdReady() {
                    }

                    /**
                     * invoked when there is no Interstitial Ad available after calling load function.
                     * @param error - will provide the reason for the error
                     */
                    @Override
                    public void onInterstitialAdLoadFailed(IronSourceError error) {
                        // A load failure starts another load and still leaves for Mainingultimate.
                        IronSource.loadInterstitial();

                        startActivity(new Intent(getApplicationContext(), Mainingultimate.class));
                        finish();
                    }

                    /**
                     * Invoked when the Interstitial Ad Unit is opened
                     */
                    @Override
                    public void onInterstitialAdOpened() {

                    }

                    /*
                     * Invoked when the ad is closed and the user is about to return to the application.
                     */
                    @Override
                    public void onInterstitialAdClosed() {
                        // The listener is cleared before finishing so that later SDK events do not
                        // start Mainingultimate a second time.
                        IronSource.setInterstitialListener(null);

                        IronSource.loadInterstitial();

                        startActivity(new Intent(getApplicationContext(), Mainingultimate.class));
                        finish();
                    }

                    /**
                     * Invoked when Interstitial ad failed to show.
                     * @param description - string - will provide the reason for the show failure.
                     */
                    @Override
                    public void onInterstitialAdShowFailed(IronSourceError description) {
                        IronSource.setInterstitialListener(null);
                        IronSource.loadInterstitial();

                        startActivity(new Intent(getApplicationContext(), Mainingultimate.class));
                        finish();
                    }

                    /**
                     * Invoked when the Interstitial is Clicked.
                     */
                    @Override
                    public void onInterstitialAdClicked() {
                    }


                    @Override
                    public void onInterstitialAdShowSucceeded() {

                    }
                });
                // In this branch, leaving the screen happens only from the listener callbacks
                // above.
                if (IronSource.isInterstitialReady()) {
                    IronSource.showInterstitial();
                }
            }

        }

    }


    // Create an overflow menu
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates the shared main menu; returning true makes it visible.
        super.onCreateOptionsMenu(menu);
        getMenuInflater().inflate(R.menu.main, menu);
        return true;

    }

    /**
     * Handles the two items from R.menu.main and passes any other item to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
          /*Handle item selection*/
        //Gets id of the menu item that gets clicked
        switch (item.getItemId()) {

            // Compares against the app's own R.id.home. It opens Homeultimate without finishing
            // this screen.
            case R.id.home:
                startActivity(new Intent(getApplicationContext(), Homeultimate.class));


                return true;
            case R.id.share:
                // Plain-text share whose body is a store page address built from this app's
                // package name, offered through the system chooser.
                Intent sendIntent = new Intent(Intent.ACTION_SEND);
                sendIntent.setType("text/plain");

                String shareBody = "https://play.google.com/store/apps/details?id=" + getPackageName();


                sendIntent.putExtra(Intent.EXTRA_SUBJECT, "N64 !");
                sendIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                startActivity(Intent.createChooser(sendIntent, "Share "));

                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    public static boolean isEmailValid(String email) {
        boolean isValid = false;

        String expression = "^[\\w\\.-]+@([\\w\\-]+\\.)+[A-Z]{2,4}$";

        Pattern pattern = Pattern.compile(expression, Pattern.CASE_INSENSITIVE);
        Matcher matcher = pattern.matcher(email);
        if (matcher.matches()) {
            isValid = true;
        }
        return isValid;
    }


    /**
     * Returns true when the active network is connected or still connecting. getActiveNetworkInfo
     * returns null when there is no active network, which gives false.
     */
    public boolean isOnline() {
        ConnectivityManager cm =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        if (netInfo != null && netInfo.isConnectedOrConnecting()) {
            return true;
        }
        return false;
    }

    /**
     * Derives the byte count from the percentage instead of using the downloaded bytes: progress
     * times totalBytes divided by 100, computed as a long. Units use powers of 1000. For example,
     * 2,500,000 bytes at 40% gives 1,000,000 and '1.0/2.5MB'; 5,000 bytes at 50% gives
     * '2.5/5.0Kb'; 500 bytes at 50% gives '250/500' with no unit. String.format uses the default
     * locale, so the decimal mark may be a comma.
     */
    private String getBytesDownloaded(int progress, long totalBytes) {
        //Greater than 1 MB
        long bytesCompleted = (progress * totalBytes) / 100;
        if (totalBytes >= 1000000) {
            return ("" + String.format("%.1f", (float) bytesCompleted / 1000000) + "/" + String.format("%.1f", (float) totalBytes / 1000000) + "MB");
        }
        if (totalBytes >= 1000) {
            return ("" + String.format("%.1f", (float) bytesCompleted / 1000) + "/" + String.format("%.1f", (float) totalBytes / 1000) + "Kb");

        } else {
            return ("" + bytesCompleted + "/" + totalBytes);
        }
    }


    /**
     * Returns 1 if root/<fileName> exists as a file or folder, and 0 otherwise; instalationDir
     * uses it with mameFolder to decide whether the folder must be created.
     */
    public int checkIfFileExist(String fileName) {

        String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + fileName;

        //check if file exist
        File f = new File(path);
        return f.exists() ? 1 : 0;


    }


    // Installer file and decompressing zip file

    public void instalationDir(final Context context) {


        // Does nothing unless root/mameFolder is missing; an existing folder, even an empty one,
        // skips the unzip. The unzip is posted with a 10 ms delay to a Handler bound to the
        // calling thread's looper. It therefore runs on that thread after the current work, such
        // as onCreate or the permission callback, has returned.
        if (checkIfFileExist(mameFolder) == 0) {

            Handler h = new Handler();
            h.postDelayed(new Runnable() {
                @Override
                public void run() {

                    // The destination ends with a slash and points at the same folder that
                    // checkRoms and the downloads use.
                    String destinationPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + mameFolder + "/";

                    // openRawResource gives a stream over the bundled archive, which
                    // Decompressultimate.unzip receives together with the destination path.
                    InputStream in = context.getResources().openRawResource(R.raw.folderzip);
                    Decompressultimate.unzip(in, destinationPath);


                }
            }, 10);

        }

    }

    @Override
    public void onPause() {
        super.onPause();

        // Pause is forwarded to IronSource on every pause, whichever ad network the flag selects.
        IronSource.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Resume is forwarded to IronSource the same way, matching the pause forwarding above.
        IronSource.onResume(this);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    /**
     * Starts MAME4droid with a slide-left animation. It then reports button_action 0 with
     * RESULT_OK by putting that extra on this activity's own launching intent, and finishes.
     * overridePendingTransition comes right after startActivity so the animation applies to that
     * transition.
     */
    private void startEmu() {
        Intent intent = new Intent(this, MAME4droid.class);
        this.startActivity(intent);
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
        Intent returnIntent = getIntent();
        returnIntent.putExtra("button_action", 0);
        setResult(RESULT_OK, returnIntent);
        finish();

    }


    /**
     * Returns 1 when root/pathApp/roms/fileName exists, and 0 otherwise; onCreate passes it the
     * selected ROM name and mameFolder.
     */
    public int checkRoms(String fileName, String pathApp) {

        String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + pathApp + "/roms/" + fileName;

        //check if file exist
        File f = new File(path);
        return f.exists() ? 1 : 0;

    }


    /**
     * Returns true without asking when the array is null or empty, or when every permission is
     * already granted. Otherwise it requests the whole array, not only the missing permissions,
     * and returns false; the answer comes to onRequestPermissionsResult with requestCode.
     */
    protected boolean checkPermissions(String[] permissions, boolean mandatory, int requestCode) {
        boolean res = true;

        if (permissions == null || permissions.length == 0)
            return res;

        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                res = false;
                break;
            }
        }

        if (res)
            return true;

        for (String permission : permissions) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
                break;
            }
        }

        ActivityCompat.requestPermissions(this, permissions, requestCode);
        return false;
    }


    /**
     * Request code sent with the storage permission request. onRequestPermissionsResult does not
     * compare it, so every permission result in this activity is handled the same way.
     */
    protected static final int MY_PERMISSIONS_REQUEST = 100;

    /**
     * Asks for read and write access to external storage. If both are held, the game folder is set
     * up now. Otherwise a toast explains the request while the system dialog is shown, and the
     * setup waits for onRequestPermissionsResult.
     */
    private void checkPermissionForStartEmulator() {
        // Here, thisActivity is the current activity
        if (demandePermission(new String[]{
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE}, true, MY_PERMISSIONS_REQUEST)) {
            instalationDir(this);
        } else {
            Toast.makeText(getApplicationContext(), "Please allow us to create new folder roms ...", Toast.LENGTH_LONG).show();

        }
    }

    /**
     * Same sequence as startEmu: launch the emulator with the slide animation, return
     * button_action 0, and finish.
     */
    private void launchEmuGame() {
        Intent intent = new Intent(this, MAME4droid.class);
        this.startActivity(intent);
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
        Intent returnIntent = getIntent();
        returnIntent.putExtra("button_action", 0);
        setResult(RESULT_OK, returnIntent);
        finish();

    }

    /**
     * Same checks as checkPermissions, with one addition. When mandatory is true and the system
     * reports that a rationale should be shown for at least one permission, which means the user
     * declined before, it shows R.string.somePermissions as a short toast. It then requests the
     * whole array and returns false.
     */
    protected boolean demandePermission(String[] permissions, boolean mandatory, int requestCode) {
        boolean res = true;

        if (permissions == null || permissions.length == 0)
            return res;

        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                res = false;
                break;
            }
        }

        if (res)
            return true;

        boolean asked = false;

        for (String permission : permissions) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
                asked = true;
                break;
            }
        }

        if (asked) {
            if (mandatory)
                loadMessage(R.string.somePermissions);
        }

        ActivityCompat.requestPermissions(this, permissions, requestCode);
        return false;
    }

    /**
     * Shows a string resource as a short toast; it is used for the permission rationale.
     */
    private void loadMessage(int id) {
        Toast.makeText(this, id, Toast.LENGTH_SHORT).show();
    }

    /**
     * The result counts as granted only if every entry is PERMISSION_GRANTED, and then the game
     * folder is created. Any denial shows a toast and replaces the progress text. An empty
     * grantResults array leaves allGranted true, so the folder setup runs in that case.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        boolean allGranted=true;
        for (int grantResult : grantResults) {
            if (grantResult != PackageManager.PERMISSION_GRANTED) {
                allGranted = false;
                break;
            }
        }
        if (allGranted) {
            instalationDir(this);
        } else {
            Toast.makeText(getApplicationContext(), "Please accept to setup a new folder ", Toast.LENGTH_LONG).show();
            // mProgress1Txt is already set by onCreate when this callback arrives, so the text
            // update lands on the inflated view.
            mProgress1Txt.setText("You can't download roms , because no folder roms founds ...");


        }


    }

    /**
     * Shows a custom dialog with the given title and text. The 'setups' view opens url in another
     * app with ACTION_VIEW, and the 'laters' view dismisses the dialog. The dialog stays open
     * after the first action, and each call replaces mDlg.
     */
    public void showDialogContent(final String url, String title, String content) {
        mDlg = new Dialog(this);

        // set the custom dialog components - text, image and button
        mDlg.setContentView(R.layout.dialog);
        TextView setups = mDlg.findViewById(R.id.setups);
        TextView laters = mDlg.findViewById(R.id.laters);
        TextView contents = mDlg.findViewById(R.id.contentTv);
        TextView titles = mDlg.findViewById(R.id.titleTv);
        titles.setText(title);
        contents.setText(content);

        setups.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Any exception from starting the view intent, such as no installed app being able
                // to handle the address, is caught and reported with a toast instead of crashing
                // the screen.
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW,
                            Uri.parse(url));

                    startActivity(intent);


                } catch (Exception e) {
                    Toast.makeText(getApplicationContext(), "Unable to Connect Try Again...", Toast.LENGTH_LONG).show();
                    e.printStackTrace();
                }

            }
        });
        // if button is clicked, close the custom dialog
        laters.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Dismisses the dialog held in mDlg, which is the most recent one created.
                mDlg.dismiss();


            }
        });
        // Color 0 is fully transparent, so only the layout's own background is drawn behind the
        // dialog content.
        mDlg.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        mDlg.show();
    }


    /**
     * Fragment page that shows one description string passed through its arguments bundle, with
     * '#' marking line breaks.
     */
    public static class CardFragment extends Fragment {
        String description;
        Context context;
        TextView textBack;

        /**
         * Stores the text under 'description' in the arguments, which the framework keeps when it
         * re-creates the fragment, unlike constructor parameters.
         */
        public static CardFragment newInstance(String base) {
            CardFragment fragment = new CardFragment();
            Bundle args = new Bundle();
            args.putString("description", base);
            fragment.setArguments(args);
            return fragment;
        }


        /**
         * Empty public constructor, which the fragment framework needs to re-create the fragment
         * from saved state.
         */
        public CardFragment() {

        }


        @Override
        public void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Captures the hosting activity once the fragment is created.
            context = getActivity();

        }


        @Nullable
        @Override
        public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

            // Reads the text before inflating, so getArguments must not be null here; a missing
            // key gives an empty string.
            description = getArguments().getString("description", "");
            return inflater.inflate(R.layout.fragment_item_descr, container, false);

        }

        @Override
        public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            Bundle arg = getArguments();

            // Reads the arguments again when they are present, so description holds the same text
            // after the view is created.
            if (null != arg) {
                description = arg.getString("description", "");
            }

            // Every '#' becomes a newline, so 'Year#Players' is shown on two lines; in this regex
            // '#' matches only itself.
            description = description.replaceAll("#", "\n");

            textBack = view.findViewById(R.id.txtDescription);
            textBack.setText(description);


        }


    }

    /**
     * Pager adapter backed by a plain list of fragments; the order of the list is the page order.
     */
    public class DescriptionPageAdapter extends FragmentStatePagerAdapter {
        ArrayList<Fragment> list = new ArrayList<>();

        public DescriptionPageAdapter(@NonNull FragmentManager fm, Context context) {
            super(fm);
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            // The position must be within 0 to getCount minus 1, or the list throws.
            return list.get(position);
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            // A fragment no longer in the list gets POSITION_NONE, so the pager drops its page
            // after a data change; a fragment still present reports its current index.
            int index = list.indexOf(object);
            if (index == -1)
                return POSITION_NONE;
            else
                return index;
        }

        public void addFragment(Fragment fragment) {
            // Appends the page at the end.
            list.add(fragment);
        }

        /**
         * Removing a page shifts the later pages down by one, and getItemPosition then reports
         * their new indexes.
         */
        public void deleteFragment(int position) {
            list.remove(position);
        }
    }

    /**
     * Receives callbacks for every request it is attached to, and acts only on the one whose id
     * equals downloadId1.
     */
    class MyDownloadStatusListener implements DownloadStatusListenerV1 {

        @Override
        public void onDownloadComplete(DownloadRequest downloadRequest) {
            int id = downloadRequest.getDownloadId();
            if (id == downloadId1) {


                // Shows text such as 'Download1 id: 3 Completed', combining the request's context
                // label and its id.
                mProgress1Txt.setText(downloadRequest.getDownloadContext() + " id: " + id + " Completed");
                btnDownload.setVisibility(View.INVISIBLE);
                mProgress1.setVisibility(View.INVISIBLE);
                btnStart.setVisibility(View.VISIBLE);

                // restart this screen so it shows the downloaded state
                finish();
                // finish followed by startActivity with the same intent re-runs onCreate with the
                // same position and banner extras, so checkRoms now finds the ROM and shows Play.
                startActivity(getIntent());


            }
        }


        @Override
        public void onDownloadFailed(DownloadRequest downloadRequest, int errorCode,
                                     String errorMessage) {
            int downloadId = downloadRequest.getDownloadId();

            // On failure the bar resets and the Download button returns, so the user can try
            // again; the next try builds a new manager and request.
            if (downloadId == downloadId1) {

                mProgress1Txt.setText("Download Failed 1. You have deny the acces to your storage directory .  Or check your internet");
                mProgress1.setProgress(0);
                btnDownload.setVisibility(View.VISIBLE);

            }
        }

        @Override
        public void onProgress(DownloadRequest downloadRequest, long totalBytes,
                               long downloadedBytes, int progress) {

            int downloadId = downloadRequest.getDownloadId();

            if (downloadId == downloadId1) {
                // Gives text such as 'Download1 40%  1.0/2.5MB' for 40% of 2,500,000 bytes, built
                // by getBytesDownloaded.
                mProgress1Txt.setText("Download1 " + progress + "%  " + getBytesDownloaded(progress, totalBytes));
                mProgress1.setProgress(progress);
            }
        }
    }


}
