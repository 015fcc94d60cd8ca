/*
 * Runs the home screen, where the main buttons are gated behind full-screen interstitial ads and a
 * one-time number-typing check. onCreate picks one ad network from
 * Splashingultimate.VERIF_ADS_NETWORK (false means Google Mobile Ads, true means IronSource) and
 * starts loading an interstitial. Each gated button shows a ready ad first and starts its target
 * activity only when that ad closes or fails to show; with no ad ready, it starts the target at
 * once. The "MyPref" preferences hold the "HUMAIN" result written by humainVerfi, read on every
 * gated click, and the "FIRST_ADS" flag, read on each creation. The static HUM and the "hum"
 * Intent extra carry the check result forward, and back presses and the rate entries share a
 * rating popup that finishes this activity.
 */
package com.zenvidex.mame4droid;

import static android.content.ContentValues.TAG;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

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
import com.marcoscg.dialogsheet.DialogSheet;
import com.zenvidex.mame4droid.ultimate_guide.Guide1;
import com.squareup.picasso.Picasso;
import com.varunest.sparkbutton.SparkButton;

import guy4444.smartrate.SmartRate;

import java.util.Random;

public class Homeultimate extends AppCompatActivity {
    /**
     * Animated buttons found in onCreate; each click handler calls playAnimation on its own button
     * before doing anything else.
     */
    SparkButton btnGuide, btnRate, btnGameCategories, btnRandomeGame, btnLifeStyle, btnRemoveADS;


    /**
     * Request code compared in onActivityResult; only results that come back under 100 can trigger
     * the interstitial there or set onOffAds.
     */
    private static final int REQUEST_SHOWDETAILS = 100;


    // IronSource app key
    public static String appKey = "YOUR_IRONSOURCE_APP_KEY";
    /**
     * Static, so it outlives this activity instance and keeps the last value written by any
     * navigation path below: true beside a hum=true extra, false on the mismatch paths.
     */
    public static boolean HUM = false;
    /**
     * Both sheets are created once in onCreate. setView is called again each time they are shown,
     * so every call to humainVerfi rebuilds the views and draws a fresh number.
     */
    DialogSheet  dialogADS, dlgHumainVerif;
    /**
     * Editor over pref. Writes use apply(), which updates the in-memory preferences at once and
     * persists asynchronously, so a later contains() check in the same process already sees the
     * key.
     */
    SharedPreferences.Editor editor;

    /**
     * Loaded Google Mobile Ads interstitial. It is null until onAdLoaded fires, after a failed
     * load, and once an ad has been shown or failed to show. The only load is in onCreate, so
     * after the first ad is consumed every later click navigates directly until the activity is
     * created again.
     */
    private InterstitialAd mInterstitialAd;
    /**
     * The "MyPref" file, holding the HUMAIN check result and the FIRST_ADS promo flag.
     */
    private SharedPreferences pref;
    private SharedPreferences pol;
    /**
     * Set when a REQUEST_SHOWDETAILS result arrives without button_action 1. onResume clears it
     * together with onOff, and onPause clears it as well.
     */
    boolean onOffAds = false;
    /**
     * Set to 1 by the categories and random-game clicks, and reset to -1 by onActivityResult or by
     * onResume when onOffAds was set.
     */
    int onOff = -1;
    boolean hum = false;


    /**
     * The click handlers, humainVerfi and setDialogADS all use pref, editor and the two
     * DialogSheets created here, so this must run first. The steps run in order: preferences,
     * layout, ad setup, sheets, button lookups and listeners, then the optional promo dialog.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pol = getSharedPreferences("app_setting", MODE_PRIVATE);
        pref = getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE);
        editor = pref.edit();
        // The layout must be set before the findViewById calls below, or they would find no views.
        setContentView(R.layout.homeultimate);


        // The flag is read once here to choose which SDK to set up, and every click reads it
        // again. It has to keep the same value for the activity's lifetime, or a click would use
        // an SDK that was never initialized or loaded here.
        if (!Splashingultimate.VERIF_ADS_NETWORK) {

            //FOR ADMOB
            MobileAds.initialize(this, new OnInitializationCompleteListener() {
                @Override
                public void onInitializationComplete(InitializationStatus initializationStatus) {
                }
            });

            // Loading starts straight away; it does not wait for the empty initialization callback
            // above.
            AdRequest adRequest = new AdRequest.Builder().build();

            // One interstitial is requested per onCreate, using the ad unit from resources. The
            // result arrives later through this callback, so a click before then finds
            // mInterstitialAd null and navigates without an ad.
            InterstitialAd.load(this, getString(R.string.adUnitInterstitialId), adRequest, new InterstitialAdLoadCallback() {
                @Override
                public void onAdLoaded(InterstitialAd interstitialAd) {
                    // The mInterstitialAd reference will be null until
                    // an ad is loaded.
                    mInterstitialAd = interstitialAd;
                    Log.i(TAG, "onAdLoaded");
                }

                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    // Handle the error
                    Log.i(TAG, loadAdError.getMessage());
                    // Keeping the field null makes showAdmobInterstitials return false, so clicks
                    // go straight to their screens.
                    mInterstitialAd = null;
                }
            });
        } else {

            // IronSource
            IronSource.init(this, appKey);
            // Initializes IronSource with the static appKey and requests the first interstitial.
            // Readiness is polled later with isInterstitialReady in the show methods.
            IronSource.loadInterstitial();

        }

        dlgHumainVerif = new DialogSheet(this);
        dialogADS = new DialogSheet(this);

        btnGuide = findViewById(R.id.btnGuide);
        btnRate = findViewById(R.id.btnRate);
        btnGameCategories = findViewById(R.id.btnGameCategories);
        btnRandomeGame = findViewById(R.id.btnRandomeGame);
        btnLifeStyle = findViewById(R.id.btnLifeStyle);

        // Verified as not human: hide the life style button
        if (pref.contains("HUMAIN") && !pref.getBoolean("HUMAIN", false)) {
            // Hidden only when HUMAIN exists and holds false. An absent key, meaning no check yet,
            // leaves the button visible, and INVISIBLE keeps its space in the layout.
            btnLifeStyle.setVisibility(View.INVISIBLE);
        }

        // Plays the animation and shows a toast; neither ads nor the check gate this button.
        btnLifeStyle.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                btnLifeStyle.playAnimation();
                Toast.makeText(getApplicationContext(), "Coming Soon! ", Toast.LENGTH_SHORT).show();
            }
        });


        // Routes on the three states of HUMAIN. Absent opens the number check with toCategories
        // true. Stored true shows an interstitial before Categoriesultimate with hum=true. Stored
        // false opens Categoriesultimate with hum=false and no ad.
        btnGameCategories.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View view) {

                btnGameCategories.playAnimation();
                // Marks that a gated button was pressed; onActivityResult and onResume put it back
                // to -1.
                onOff = 1;

                // When the key is absent, getBoolean returns its default false, so the second
                // clause is always true whenever the first is; this branch means "never checked".
                if (!pref.contains("HUMAIN") && !pref.getBoolean("HUMAIN", false)) {

                    humainVerfi(true);
                } else if (pref.contains("HUMAIN") && pref.getBoolean("HUMAIN", false)) {
                    //Athentified to Human
                    if (!Splashingultimate.VERIF_ADS_NETWORK) {

                        // showAdmobInterstitials has already called show() when it returns true,
                        // so in that branch navigation is left to the callback set below. When it
                        // returns false no ad exists, and the screen opens now.
                        if (!showAdmobInterstitials()) {

                            Intent intent = new Intent(getApplicationContext(), Categoriesultimate.class);
                            intent.putExtra("hum", true);
                            HUM = true;
                            startActivity(intent);
                        } else {

                            // Navigation waits until the ad is dismissed, or fails to show.
                            mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                // Starts the categories screen with hum=true once the user closes
                                // the ad.
                                @Override
                                public void onAdDismissedFullScreenContent() {
                                    Intent intent = new Intent(getApplicationContext(), Categoriesultimate.class);
                                    intent.putExtra("hum", true);
                                    HUM = true;
                                    startActivity(intent);
                                }

                                @Override
                                public void onAdShowedFullScreenContent() {
                                    // Set the ad reference to null so you don't show the ad a second time.
                                    mInterstitialAd = null;
                                }

                                @Override
                                public void onAdFailedToShowFullScreenContent(AdError adError) {
                                    // A failed show goes through the dismiss path, so the user
                                    // still reaches the categories screen; the field is cleared
                                    // first so that ad is not offered again.
                                    mInterstitialAd = null;
                                    onAdDismissedFullScreenContent();
                                }
                            });
                        }
                    } else {
                        // showISInterstitial has already called showInterstitial when it returns
                        // true. When it returns false it has requested a new load, and the screen
                        // opens now without an ad.
                        if (!showISInterstitial()) {
                            Intent intent = new Intent(getApplicationContext(), Categoriesultimate.class);
                            intent.putExtra("hum", true);
                            HUM = true;
                            startActivity(intent);
                        } else {
                            // Close and show-failure both clear this listener, request the next ad
                            // and open the categories screen with hum=true. Of the other events,
                            // only a load failure acts, by asking for another load.
                            IronSource.setInterstitialListener(new InterstitialListener() {
                                @Override
                                public void onInterstitialAdReady() {
                                }

                                @Override
                                public void onInterstitialAdLoadFailed(IronSourceError ironSourceError) {
                                    // A failed load only asks again and does not navigate; the
                                    // user reaches the categories screen through close or
                                    // show-failure.
                                    IronSource.loadInterstitial();
                                }

                                @Override
                                public void onInterstitialAdOpened() {

                                }

                                @Override
                                public void onInterstitialAdShowSucceeded() {
                                }

                                @Override
                                public void onInterstitialAdShowFailed(IronSourceError ironSourceError) {
                                    // The ad is done; a failed reload opens nothing.
                                    IronSource.setInterstitialListener(null);
                                    IronSource.loadInterstitial();
                                    Intent intent = new Intent(getApplicationContext(), Categoriesultimate.class);
                                    intent.putExtra("hum", true);
                                    HUM = true;
                                    startActivity(intent);

                                }

                                @Override
                                public void onInterstitialAdClicked() {

                                }

                                @Override
                                public void onInterstitialAdClosed() {
                                    IronSource.setInterstitialListener(null);
                                    IronSource.loadInterstitial();
                                    Intent intent = new Intent(getApplicationContext(), Categoriesultimate.class);
                                    intent.putExtra("hum", true);
                                    HUM = true;
                                    startActivity(intent);

                                }
                            });

                            // If an ad is still reported ready at this point, showInterstitial is
                            // called with the listener above in place.
                            if (IronSource.isInterstitialReady()) {
                                IronSource.showInterstitial();

                            }

                        }
                    }
                    //Not Human
                } else if (pref.contains("HUMAIN") && !pref.getBoolean("HUMAIN", false)) {
                    // Stored false skips both the check and any ad, and passes hum=false to the
                    // categories screen.
                    Intent intent = new Intent(getApplicationContext(), Categoriesultimate.class);
                    intent.putExtra("hum", false);
                    HUM = false;
                    startActivity(intent);
                }


            }
        });


        // Uses the same three-way routing as the categories button. Here the destination is
        // Mainingultimate with CAT=200, and Guide1 when HUMAIN is stored false.
        btnRandomeGame.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                btnRandomeGame.playAnimation();
                onOff = 1;

                // As in the categories handler, this branch is taken exactly when HUMAIN has never
                // been written; the check then continues to the game screen because toCategories
                // is false.
                if (!pref.contains("HUMAIN") && !pref.getBoolean("HUMAIN", false)) {

                    humainVerfi(false);
                } else if (pref.contains("HUMAIN") && pref.getBoolean("HUMAIN", false)) {

                    //Athentified to Human
                    if (!Splashingultimate.VERIF_ADS_NETWORK) {

                        if (!showAdmobInterstitials()) {
                            Intent intent = new Intent(getApplicationContext(), Mainingultimate.class);
                            intent.putExtra("hum", true);
                            // Every Mainingultimate launch in this class passes CAT=200 next to
                            // the hum extra.
                            intent.putExtra("CAT", 200);
                            HUM = true;
                            startActivity(intent);
                        } else {

                            // Same deferral as the categories path: Mainingultimate starts on
                            // dismiss, or on show failure through the dismiss handler.
                            mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                @Override
                                public void onAdDismissedFullScreenContent() {
                                    Intent intent = new Intent(getApplicationContext(), Mainingultimate.class);
                                    intent.putExtra("hum", true);
                                    intent.putExtra("CAT", 200);
                                    HUM = true;
                                    startActivity(intent);
                                }

                                @Override
                                public void onAdShowedFullScreenContent() {
                                    // Set the ad reference to null so you don't show the ad a second time.
                                    mInterstitialAd = null;

                                }

                                @Override
                                public void onAdFailedToShowFullScreenContent(AdError adError) {
                                    mInterstitialAd = null;
                                    onAdDismissedFullScreenContent();
                                }
                            });
                        }
                    } else {
                        // A false result here means no IronSource ad was ready; a load has been
                        // requested for the next click.
                        if (!showISInterstitial()) {


                            Intent intent = new Intent(getApplicationContext(), Mainingultimate.class);
                            intent.putExtra("hum", true);
                            intent.putExtra("CAT", 200);
                            HUM = true;
                            startActivity(intent);
                        } else {
                            // Close and show-failure each detach this listener, request a new ad
                            // and start Mainingultimate with hum=true and CAT=200.
                            IronSource.setInterstitialListener(new InterstitialListener() {
                                @Override
                                public void onInterstitialAdReady() {

                                }

                                @Override
                                public void onInterstitialAdLoadFailed(IronSourceError ironSourceError) {
                                    IronSource.loadInterstitial();
                                }

                                @Override
                                public void onInterstitialAdOpened() {

                                }

                                @Override
                                public void onInterstitialAdShowSucceeded() {
                                }

                                @Override
                                public void onInterstitialAdShowFailed(IronSourceError ironSourceError) {
                                    IronSource.setInterstitialListener(null);
                                    IronSource.loadInterstitial();

                                    Intent intent = new Intent(getApplicationContext(), Mainingultimate.class);
                                    intent.putExtra("hum", true);
                                    intent.putExtra("CAT", 200);
                                    HUM = true;
                                    startActivity(intent);

                                }

                                @Override
                                public void onInterstitialAdClicked() {

                                }

                                @Override
                                public void onInterstitialAdClosed() {
                                    IronSource.setInterstitialListener(null);
                                    IronSource.loadInterstitial();
                                    Intent intent = new Intent(getApplicationContext(), Mainingultimate.class);
                                    intent.putExtra("hum", true);
                                    intent.putExtra("CAT", 200);
                                    HUM = true;
                                    startActivity(intent);

                                }
                            });

                            if (IronSource.isInterstitialReady()) {
                                IronSource.showInterstitial();
                            }


                        }
                    }
                    //Not Human
                } else if (pref.contains("HUMAIN") && !pref.getBoolean("HUMAIN", false)) {
                    // With HUMAIN stored false, this button leads to Guide1 rather than the game
                    // screen, with no ad.
                    Intent intent = new Intent(getApplicationContext(), Guide1.class);
                    startActivity(intent);
                }


            }
        });


        // The guide button does not depend on the check. It shows an interstitial from whichever
        // network is active and opens Guide1 when the ad ends, or at once when none is ready.
        btnGuide.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {


                if (!Splashingultimate.VERIF_ADS_NETWORK) {

                    if (!showAdmobInterstitials()) {
                        Intent intent = new Intent(getApplicationContext(), Guide1.class);
                        startActivity(intent);
                    } else {

                        mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {

                                // Runs on close and, through the failure handler below, when the
                                // ad cannot be shown.
                                Intent intent = new Intent(getApplicationContext(), Guide1.class);
                                startActivity(intent);
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                // Set the ad reference to null so you don't show the ad a second time.
                                mInterstitialAd = null;

                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                mInterstitialAd = null;
                                onAdDismissedFullScreenContent();
                            }
                        });
                    }
                } else {
                    if (!showISInterstitial()) {
                        Intent intent = new Intent(getApplicationContext(), Guide1.class);
                        startActivity(intent);
                    } else {
                        // Detaches itself and requests the next ad on close or show failure, then
                        // opens Guide1.
                        IronSource.setInterstitialListener(new InterstitialListener() {
                            @Override
                            public void onInterstitialAdReady() {

                            }

                            @Override
                            public void onInterstitialAdLoadFailed(IronSourceError ironSourceError) {
                                IronSource.loadInterstitial();
                            }

                            @Override
                            public void onInterstitialAdOpened() {

                            }

                            @Override
                            public void onInterstitialAdShowSucceeded() {
                            }

                            @Override
                            public void onInterstitialAdShowFailed(IronSourceError ironSourceError) {
                                IronSource.setInterstitialListener(null);
                                IronSource.loadInterstitial();

                                Intent intent = new Intent(getApplicationContext(), Guide1.class);
                                startActivity(intent);

                            }

                            @Override
                            public void onInterstitialAdClicked() {

                            }

                            @Override
                            public void onInterstitialAdClosed() {
                                IronSource.setInterstitialListener(null);
                                IronSource.loadInterstitial();
                                Intent intent = new Intent(getApplicationContext(), Guide1.class);
                                startActivity(intent);

                            }
                        });

                        if (IronSource.isInterstitialReady()) {
                            IronSource.showInterstitial();
                        }

                    }
                }


            }
        });


        // Opens the rating popup, whose callback receives the star count i. A rating of 4 or 5
        // opens the store page for this package and a lower rating just finishes, so every rating
        // ends this activity.
        btnRate.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Rate Popup
                SmartRate.Rate(Homeultimate.this, Color.parseColor("#E44643"), -1, new SmartRate.CallBack_UserRating() {
                    @Override
                    public void userRating(int i) {
                        // Check if user rating is more than or equal to 4
                        if (i >= 4)
                            // open play store app page
                        {
                            String url = "market://details?id=" + getPackageName();
                            try {
                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                                // Finishes right after launching the store, so returning from it
                                // does not land back on this screen.
                                finish();

                            } catch (ActivityNotFoundException anfe) {
                                // no Play Store app installed: open the web page instead
                                startActivity(
                                        new Intent(
                                                Intent.ACTION_VIEW,
                                                Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())
                                        )
                                );
                                finish();
                            }
                        } else {
                            finish();
                        }
                    }
                });
            }
        });


        /******FOR ADS********/
        if (Splashingultimate.DLG_ADS && !pref.contains("FIRST_ADS") && !pref.getBoolean("FIRST_ADS", false)) {

            // The promo dialog appears only when Splashingultimate.DLG_ADS is on and FIRST_ADS has
            // never been stored. All its texts, the image URL and the target URL come from static
            // fields on Splashingultimate.
            setDialogADS(Splashingultimate.tvInstall, Splashingultimate.tvLater, Splashingultimate.rtvRate,
                    Splashingultimate.tvDescriptionDialog, Splashingultimate.tvTittle, Splashingultimate.ivViewDlg,
                    Splashingultimate.tvUrl);
        }


    }


    /*****
     *                  *FOR ADS*
     * *****/
    private void setDialogADS(String tvInstall, String tvLater, String rtvRate, String tvDescriptionDialog, String tvTittle, String ivViewDlg, String tvUrl) {
        // Fills the promo sheet from the given strings and shows it. It is not cancelable, so it
        // closes only through Install or Later.
        dialogADS.setView(R.layout.ds_popup);
        dialogADS.setCancelable(false);

        View view = dialogADS.getInflatedView();

        TextView install = view.findViewById(R.id.install);
        TextView later = view.findViewById(R.id.laterBtn);
        TextView rated = view.findViewById(R.id.rated);
        TextView description = view.findViewById(R.id.descriptionDialog);
        TextView tittle = view.findViewById(R.id.textViewTittle);
        ImageView imageView = view.findViewById(R.id.imageViewDlg);

        install.setText(tvInstall);
        later.setText(tvLater);
        rated.setText(rtvRate);
        description.setText(tvDescriptionDialog);
        tittle.setText(tvTittle);
        // Picasso loads ivViewDlg asynchronously into the view, so the sheet can appear before its
        // picture does.
        Picasso.get().load(ivViewDlg).into(imageView);
        install.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only Install writes FIRST_ADS. After one Install tap the dialog never returns,
                // while Later lets it reappear the next time this activity is created.
                editor.putBoolean("FIRST_ADS", true).apply();
                // tvUrl is opened with ACTION_VIEW as given; if no installed app can handle it,
                // startActivity throws ActivityNotFoundException, and nothing here catches it.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(tvUrl));
                startActivity(intent);
                dialogADS.dismiss();

            }
        });
        // Later only dismisses the sheet and writes nothing.
        later.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogADS.dismiss();

            }
        });


        dialogADS.show();


    }

    /**
     * Shows the loaded ad if there is one and reports whether it did. True means show() was called
     * and the caller must continue from a FullScreenContentCallback; false means no ad was loaded
     * or the last one was already consumed.
     */
    public boolean showAdmobInterstitials() {


        if (mInterstitialAd != null) {
            mInterstitialAd.show(this);
            return true;
        } else {

            return false;
        }


    }


    // IronSource interstitial
    public boolean showISInterstitial() {

        // Returns true once showInterstitial has been called. When no ad is ready it requests a
        // load and returns false, so a later click may find one ready.
        if (IronSource.isInterstitialReady()) {

            IronSource.showInterstitial();
            return true;

        } else {
            IronSource.loadInterstitial();
            return false;
        }

    }


    /*****
     *                  HUMAIN VERIFICATION
     * *****/
    private void humainVerfi(boolean toCategories) {
        // Builds the number check on a non-cancelable sheet, shows a random number, and has the
        // Button compare the typed text with it. A match stores HUMAIN=true and continues with
        // hum=true. A mismatch stores nothing and continues with hum=false, so the next gated
        // click opens this check again. Either way an interstitial from the active network comes
        // first when one is ready, and toCategories picks the destination.
        dlgHumainVerif.setView(R.layout.hum_ver_dlg);
        dlgHumainVerif.setCancelable(false);

        View view = dlgHumainVerif.getInflatedView();
        Button button = view.findViewById(R.id.customButton);
        EditText et = view.findViewById(R.id.customEditText);
        TextView textView = view.findViewById(R.id.tvNumber);


        Random rand = new Random();

        // Generate random integers in range 0 to 19999
        int randomNumber = rand.nextInt(20000);
        // nextInt(20000) gives 0 to 19999, and the comparison is an exact string match. For 734
        // the sheet shows "734", so typing "0734" or "734 " counts as a mismatch.
        final String randomNumberText = String.valueOf(randomNumber);


        textView.setText(randomNumberText);

        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The number is captured when humainVerfi runs and stays fixed for this showing of
                // the sheet.
                if (randomNumberText.equals(et.getText().toString())) {
                    //Athentified to Human
                    HUM = true;
                    // Stored before any ad is shown, so HUMAIN is already true even if the user
                    // leaves during the ad.
                    editor.putBoolean("HUMAIN", true).apply();

                    if (!Splashingultimate.VERIF_ADS_NETWORK) {
                        if (!showAdmobInterstitials()) {
                            if (toCategories) {

                                // On this path the categories Intent carries no hum extra; only
                                // the static HUM is set to true.
                                Intent intent = new Intent(getApplicationContext(), Categoriesultimate.class);
                                HUM = true;
                                startActivity(intent);
                                // The sheet is dismissed only after navigation starts. In the ad
                                // branches it stays open until the ad's callback runs.
                                dlgHumainVerif.dismiss();
                            } else {
                                Intent intent = new Intent(getApplicationContext(), Mainingultimate.class);
                                intent.putExtra("hum", true);
                                intent.putExtra("CAT", 200);
                                HUM = true;
                                startActivity(intent);
                                dlgHumainVerif.dismiss();
                            }

                        } else {

                            // Defers the same toCategories choice until the ad is dismissed; a
                            // show failure goes through the dismiss handler after clearing the
                            // field.
                            mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                @Override
                                public void onAdDismissedFullScreenContent() {
                                    if (toCategories) {

                                        Intent intent = new Intent(getApplicationContext(), Categoriesultimate.class);
                                        HUM = true;
                                        startActivity(intent);
                                        dlgHumainVerif.dismiss();
                                    } else {
                                        Intent intent = new Intent(getApplicationContext(), Mainingultimate.class);
                                        intent.putExtra("hum", true);
                                        intent.putExtra("CAT", 200);
                                        HUM = true;
                                        startActivity(intent);
                                        dlgHumainVerif.dismiss();
                                    }

                                }

                                @Override
                                public void onAdShowedFullScreenContent() {
                                    mInterstitialAd = null;

                                }

                                @Override
                                public void onAdFailedToShowFullScreenContent(AdError adError) {
                                    mInterstitialAd = null;
                                    onAdDismissedFullScreenContent();
                                }
                            });
                        }
                    } else {
                        if (!showISInterstitial()) {

                            if (toCategories) {

                                Intent intent = new Intent(getApplicationContext(), Categoriesultimate.class);
                                HUM = true;
                                startActivity(intent);
                                dlgHumainVerif.dismiss();
                            } else {
                                Intent intent = new Intent(getApplicationContext(), Mainingultimate.class);
                                intent.putExtra("hum", true);
                                intent.putExtra("CAT", 200);
                                HUM = true;
                                startActivity(intent);
                                dlgHumainVerif.dismiss();
                            }

                        } else {
                            // Has the same shape as the button listeners: close or show-failure
                            // detaches it, reloads and opens the destination chosen by
                            // toCategories.
                            IronSource.setInterstitialListener(new InterstitialListener() {
                                @Override
                                public void onInterstitialAdReady() {

                                }

                                @Override
                                public void onInterstitialAdLoadFailed(IronSourceError ironSourceError) {
                                    IronSource.loadInterstitial();
                                }

                                @Override
                                public void onInterstitialAdOpened() {

                                }

                                @Override
                                public void onInterstitialAdShowSucceeded() {
                                }

                                @Override
                                public void onInterstitialAdShowFailed(IronSourceError ironSourceError) {
                                    IronSource.setInterstitialListener(null);
                                    IronSource.loadInterstitial();

                                    if (toCategories) {

                                        Intent intent = new Intent(getApplicationContext(), Categoriesultimate.class);
                                        HUM = true;
                                        startActivity(intent);
                                        dlgHumainVerif.dismiss();
                                    } else {
                                        Intent intent = new Intent(getApplicationContext(), Mainingultimate.class);
                                        intent.putExtra("hum", true);
                                        intent.putExtra("CAT", 200);
                                        HUM = true;
                                        startActivity(intent);
                                        dlgHumainVerif.dismiss();
                                    }

                                }

                                @Override
                                public void onInterstitialAdClicked() {

                                }

                                @Override
                                public void onInterstitialAdClosed() {
                                    IronSource.setInterstitialListener(null);
                                    IronSource.loadInterstitial();

                                    if (toCategories) {

                                        Intent intent = new Intent(getApplicationContext(), Categoriesultimate.class);
                                        HUM = true;
                                        startActivity(intent);
                                        dlgHumainVerif.dismiss();
                                    } else {
                                        Intent intent = new Intent(getApplicationContext(), Mainingultimate.class);
                                        intent.putExtra("hum", true);
                                        intent.putExtra("CAT", 200);
                                        HUM = true;
                                        startActivity(intent);
                                        dlgHumainVerif.dismiss();
                                    }

                                }
                            });

                            if (IronSource.isInterstitialReady()) {
                                IronSource.showInterstitial();
                            }


                        }
                    }


                } else {

                    // A mismatch writes no preference, so HUMAIN stays absent and the next
                    // categories or random-game click shows this check again with a new number.
                    HUM = false;
                    if (!Splashingultimate.VERIF_ADS_NETWORK) {

                        if (!showAdmobInterstitials()) {
                            //Not Human
                            if (toCategories) {
                                startActivity(new Intent(getApplicationContext(), Categoriesultimate.class));
                                // This path opens the categories screen and also finishes this
                                // home activity, unlike the matching path, which leaves it in
                                // place.
                                finish();
                                dlgHumainVerif.dismiss();
                            } else {
                                Intent intent = new Intent(getApplicationContext(), Mainingultimate.class);
                                intent.putExtra("hum", false);
                                intent.putExtra("CAT", 200);
                                HUM = false;
                                startActivity(intent);
                                dlgHumainVerif.dismiss();
                            }

                        } else {

                            // Same destinations as the no-ad branch above, started from the
                            // dismiss handler once the ad ends or fails to show.
                            mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                @Override
                                public void onAdDismissedFullScreenContent() {
                                    if (toCategories) {

                                        startActivity(new Intent(getApplicationContext(), Categoriesultimate.class));
                                        finish();
                                        dlgHumainVerif.dismiss();
                                    } else {
                                        Intent intent = new Intent(getApplicationContext(), Mainingultimate.class);
                                        intent.putExtra("hum", false);
                                        intent.putExtra("CAT", 200);
                                        HUM = false;
                                        startActivity(intent);
                                        dlgHumainVerif.dismiss();
                                    }
                                }

                                @Override
                                public void onAdShowedFullScreenContent() {
                                    // Set the ad reference to null so you don't show the ad a second time.
                                    mInterstitialAd = null;

                                }

                                @Override
                                public void onAdFailedToShowFullScreenContent(AdError adError) {
                                    mInterstitialAd = null;
                                    onAdDismissedFullScreenContent();
                                }
                            });
                        }
                    } else {


                        if (!showISInterstitial()) {

                            //Not Human
                            if (toCategories) {
                                startActivity(new Intent(getApplicationContext(), Categoriesultimate.class));
                                finish();
                                dlgHumainVerif.dismiss();
                            } else {
                                Intent intent = new Intent(getApplicationContext(), Mainingultimate.class);
                                intent.putExtra("hum", false);
                                intent.putExtra("CAT", 200);
                                HUM = false;
                                startActivity(intent);
                                dlgHumainVerif.dismiss();
                            }
                        } else {
                            IronSource.setInterstitialListener(new InterstitialListener() {
                                @Override
                                public void onInterstitialAdReady() {

                                }

                                @Override
                                public void onInterstitialAdLoadFailed(IronSourceError ironSourceError) {
                                    // Unlike the other listeners, this one also navigates on a
                                    // load failure, continuing as if the ad had ended.
                                    IronSource.loadInterstitial();

                                    //Not Human
                                    if (toCategories) {
                                        startActivity(new Intent(getApplicationContext(), Categoriesultimate.class));
                                        finish();
                                        dlgHumainVerif.dismiss();
                                    } else {
                                        Intent intent = new Intent(getApplicationContext(), Mainingultimate.class);
                                        intent.putExtra("hum", false);
                                        intent.putExtra("CAT", 200);
                                        HUM = false;
                                        startActivity(intent);
                                        dlgHumainVerif.dismiss();
                                    }
                                }

                                @Override
                                public void onInterstitialAdOpened() {

                                }

                                @Override
                                public void onInterstitialAdShowSucceeded() {
                                }

                                @Override
                                public void onInterstitialAdShowFailed(IronSourceError ironSourceError) {
                                    IronSource.setInterstitialListener(null);
                                    IronSource.loadInterstitial();

                                    if (toCategories) {
                                        startActivity(new Intent(getApplicationContext(), Categoriesultimate.class));
                                        finish();
                                        dlgHumainVerif.dismiss();
                                    } else {
                                        Intent intent = new Intent(getApplicationContext(), Mainingultimate.class);
                                        intent.putExtra("hum", false);
                                        intent.putExtra("CAT", 200);
                                        HUM = false;
                                        startActivity(intent);
                                        dlgHumainVerif.dismiss();
                                    }
                                }

                                @Override
                                public void onInterstitialAdClicked() {

                                }

                                @Override
                                public void onInterstitialAdClosed() {
                                    IronSource.setInterstitialListener(null);
                                    IronSource.loadInterstitial();

                                    if (toCategories) {
                                        startActivity(new Intent(getApplicationContext(), Categoriesultimate.class));
                                        finish();
                                        dlgHumainVerif.dismiss();
                                    } else {
                                        Intent intent = new Intent(getApplicationContext(), Mainingultimate.class);
                                        intent.putExtra("hum", false);
                                        intent.putExtra("CAT", 200);
                                        HUM = false;
                                        startActivity(intent);
                                        dlgHumainVerif.dismiss();
                                    }
                                }
                            });

                            if (IronSource.isInterstitialReady()) {
                                IronSource.showInterstitial();
                            }


                        }
                    }

                }


            }
        });

        // Shown last, after the button listener is attached.
        dlgHumainVerif.show();
    }

    /**
     * Opens the system share chooser with a plain-text store link for this package; createChooser
     * makes the user pick the target app.
     */
    public void shareGame() {
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        String shareBody = "https://play.google.com/store/apps/details?id=" + getPackageName();
        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "TKF 2002 EMU !");
        sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
        startActivity(Intent.createChooser(sharingIntent, "Share via"));

    }

    /**
     * Shows an IronSource ad, gated by Splashingultimate.ADS. It returns false when ADS is off, or
     * when no ad is ready; in that case it also requests a load.
     */
    public boolean showISInterstitialWhenAdsOn() {

        if (Splashingultimate.ADS) {

            if (IronSource.isInterstitialReady()) {

                IronSource.showInterstitial();
                return true;
            } else {
                IronSource.loadInterstitial();

            }
        }

        return false;

    }


    /**
     * Acts only on request 100 with RESULT_OK. button_action 1 shows an interstitial from the
     * active network, with no callback or navigation, and resets onOff. Any other value, including
     * a missing extra read as 0, sets onOffAds for onResume to clear.
     */
    @Override
    protected void onActivityResult(int request, int result, Intent data) {
        super.onActivityResult(request, result, data);

        if (request == REQUEST_SHOWDETAILS) {
            if (result == RESULT_OK) {
                int btnClicked = data.getIntExtra("button_action", 0);
                if (btnClicked == 1) {

                    if (!Splashingultimate.VERIF_ADS_NETWORK) {
                        showAdmobInterstitials();
                        onOff = -1;
                    } else {
                        showISInterstitial();
                        onOff = -1;
                    }
                } else {
                    onOffAds = true;
                }
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * True for two seconds after a back press. While it is true, the next back press opens the
     * rating popup instead of the toast.
     */
    boolean isFinish = false;


    /**
     * super.onBackPressed is never called, so the back key alone never closes this screen; it only
     * ends through a rating.
     */
    @Override
    public void onBackPressed() {

        if (!isFinish) {
            Toast.makeText(this, getString(R.string.isLoading), Toast.LENGTH_SHORT).show();
            // Runs for 2000 ms with 1 ms ticks. A back press at t=0 shows the toast, one at t=1500
            // opens the rating popup, and one at t=2500 shows the toast again.
            new FinishTimer(2000, 1L).start();
        } else {
            SmartRate.Rate(Homeultimate.this, Color.parseColor("#E44643"), -1, new SmartRate.CallBack_UserRating() {
                @Override
                public void userRating(int i) {
                    // The toast echoes the star count. A rating of 3 shows "Rating: 3 Stars ..."
                    // and then finishes without opening the store.
                    Toast.makeText(Homeultimate.this, "Rating: " + i + " Stars , Thank you for your feedback", Toast.LENGTH_LONG).show();

                    // Check if user rating is more than or equal to 4
                    if (i >= 4)
                        // open play store app page
                    {
                        String url = "market://details?id=" + getPackageName();
                        try {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                            finish();

                        } catch (ActivityNotFoundException anfe) {
                            // no Play Store app installed: open the web page instead
                            startActivity(
                                    new Intent(
                                            Intent.ACTION_VIEW,
                                            Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())
                                    )
                            );
                            finish();
                        }
                    } else {
                        finish();
                    }
                }
            });
        }

    }

    /**
     * Serves only as a two-second window for the back key; onTick does nothing.
     */
    class FinishTimer extends CountDownTimer {
        public FinishTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
            // Setting the flag in the constructor opens the window as soon as the timer object
            // exists, before start() is called.
            isFinish = true;
        }

        @Override
        public void onTick(long millisUntilFinished) {
        }

        @Override
        public void onFinish() {
            // Closes the window, so the next back press shows the toast and starts a new timer.
            isFinish = false;
        }
    }

    /***********OPTION MENU***************/

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates R.menu.main; returning true lets the menu be shown.
        super.onCreateOptionsMenu(menu);
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Each handled item returns true to mark the selection consumed; unknown ids go to the
        // superclass.
        switch (item.getItemId()) {

            case R.id.home:
                // Starts Homeultimate again from inside itself, without any Intent flags.
                startActivity(new Intent(getApplicationContext(), Homeultimate.class));
                return true;
            case R.id.share:
                // Builds its own share Intent, with the same store link as shareGame but its own
                // subject and chooser title.
                Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                String shareBody = "https://play.google.com/store/apps/details?id=" + getPackageName();
                sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "N64 !");
                sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                startActivity(Intent.createChooser(sharingIntent, "Share "));

                return true;
            case R.id.menu_privacy:

                // Opens Privacyultimate with this activity as the context.
                startActivity(new Intent(this, Privacyultimate.class));

                return true;
            case R.id.menu_rate_app:

                // Same rating flow as the Rate button: 4 or more opens the store listing, and
                // every rating finishes this activity.
                SmartRate.Rate(Homeultimate.this, Color.parseColor("#E44643"), -1, new SmartRate.CallBack_UserRating() {
                    @Override
                    public void userRating(int i) {

                        // Check if user rating is more than or equal to 4
                        if (i >= 4)
                            // open play store app page
                        {
                            String url = "market://details?id=" + getPackageName();
                            try {
                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                                finish();

                            } catch (ActivityNotFoundException anfe) {
                                // no Play Store app installed: open the web page instead
                                startActivity(
                                        new Intent(
                                                Intent.ACTION_VIEW,
                                                Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())
                                        )
                                );
                                finish();
                            }
                        } else {
                            finish();
                        }
                    }
                });

                return true;
            default:

                return super.onOptionsItemSelected(item);
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // onOffAds is consumed once: the first resume after it is set clears it and resets onOff
        // to -1.
        if (onOffAds) {
            onOffAds = false;
            onOff = -1;
        }
        // IronSource is told about every resume and pause, even when Google Mobile Ads is the
        // active network.
        IronSource.onResume(this);

    }

    @Override
    public void onPause() {

        // Cleared before super.onPause. onActivityResult runs after this pause and before the next
        // resume, so a flag it sets still reaches onResume.
        onOffAds = false;


        super.onPause();

        IronSource.onPause(this);


    }


    @Override
    public void onDestroy() {
        super.onDestroy();

    }
}
