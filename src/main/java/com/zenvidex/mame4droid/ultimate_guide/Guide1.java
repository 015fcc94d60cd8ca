/*
 * Shows the first guide page and puts an interstitial ad in front of each of its exits: the Next
 * button opens Guide2, and the Home button and the back key open Homeultimate.
 * Splashingultimate.VERIF_ADS_NETWORK picks the ad library, both when onCreate sets it up and
 * again on every exit. When the flag is false, a Google Mobile Ads interstitial is loaded into
 * mInterstitialAd and requestInterstitial shows it. When it is true, IronSource is initialised and
 * showISInterstitial shows its ready ad. On each exit the code first tries to show an ad; if none
 * is available it navigates at once, otherwise the ad's close or failure callback does the same
 * navigation.
 */
package com.zenvidex.mame4droid.ultimate_guide;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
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
import com.zenvidex.mame4droid.Homeultimate;
import com.zenvidex.mame4droid.R;
import com.zenvidex.mame4droid.Splashingultimate;

public class Guide1 extends AppCompatActivity {

    SharedPreferences pref;
    private SharedPreferences opt;
    private SharedPreferences pol;
    SharedPreferences.Editor editor;
    /**
     * Set only by the load callback in onCreate. It is null until that load succeeds, after a
     * failed load, and again once the ad has shown or failed to show. requestInterstitial treats a
     * non-null value as "an ad can be shown now".
     */
    private InterstitialAd mInterstitialAd;
    Button btnNext, btnHome;
    DialogSheet dlgHumainVerif;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        opt = getSharedPreferences("app_setting", MODE_PRIVATE);

        pref = getApplicationContext().getSharedPreferences("MyPref",
                Context.MODE_PRIVATE);
        editor = pref.edit();

        // The layout must be in place before the findViewById calls below, which look up btnNext
        // and btnHome in it.
        setContentView(R.layout.guide1ultimate);


        // Every exit handler reads this flag again, so the branch it takes there has to match the
        // library set up here.
        if (!Splashingultimate.VERIF_ADS_NETWORK) {
            // The completion listener does nothing, so the load below starts without waiting for
            // initialisation to report back.
            MobileAds.initialize(Guide1.this, new OnInitializationCompleteListener() {
                @Override
                public void onInitializationComplete(InitializationStatus initializationStatus) {
                }
            });
            // The load is asynchronous: until onAdLoaded runs, any exit finds mInterstitialAd null
            // and navigates without an ad. It is the only load on this path in the class, so one
            // creation of the activity shows at most one such ad.
            InterstitialAd.load(this, this.getString(R.string.adUnitInterstitialId), new AdRequest.Builder().build(),
                    new InterstitialAdLoadCallback() {
                        @Override
                        public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                            mInterstitialAd = interstitialAd;
                        }

                        @Override
                        public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                            // With no ad held, each exit on this path goes straight to its
                            // destination.
                            mInterstitialAd = null;
                        }
                    });
        } else {
            // loadInterstitial starts fetching right after init, so an ad may already be ready by
            // the first tap.
            IronSource.init(this, Homeultimate.appKey);
            IronSource.loadInterstitial();
        }


        btnNext = findViewById(R.id.btnNext);
        btnHome = findViewById(R.id.btnHome);

        // Next leads to Guide2 on every path, whether or not an ad appears.
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!Splashingultimate.VERIF_ADS_NETWORK) {
                    // A true result means requestInterstitial has already put the ad on screen;
                    // false means no ad was loaded, so Guide2 opens immediately.
                    if (!requestInterstitial()) {
                        startActivity(new Intent(getApplicationContext(), Guide2.class));
                    } else {
                        // While an ad is up, Guide2 is opened only from this callback's dismissal
                        // method.
                        mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                startActivity(new Intent(getApplicationContext(), Guide2.class));
                            }

                            // An ad that cannot be shown is dropped and the tap goes on as on
                            // dismissal.
                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                mInterstitialAd = null;
                                onAdDismissedFullScreenContent();
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                // Clearing the reference once the ad is on screen makes later
                                // exits see no ad and navigate directly.
                                mInterstitialAd = null;
                            }
                        });
                    }
                } else {
                    // A false result means no IronSource ad was ready; showISInterstitial has
                    // already asked for a load, and Guide2 opens at once.
                    if (!showISInterstitial()) {
                        startActivity(new Intent(getApplicationContext(), Guide2.class));
                    } else {
                        // The listener sends every final event (load failure, close and show
                        // failure) to opening Guide2, and each of these also asks for a fresh load
                        // so a later exit may have an ad ready.
                        IronSource.setInterstitialListener(new InterstitialListener() {
                            @Override
                            public void onInterstitialAdReady() {
                            }

                            @Override
                            public void onInterstitialAdLoadFailed(IronSourceError ironSourceError) {
                                // If a load fails while this listener is registered, the tap still
                                // leads to Guide2 rather than waiting.
                                IronSource.loadInterstitial();
                                startActivity(new Intent(getApplicationContext(), Guide2.class));
                            }

                            @Override
                            public void onInterstitialAdOpened() {
                            }

                            @Override
                            public void onInterstitialAdClosed() {
                                // The ad is done; a failed reload opens nothing.
                                IronSource.setInterstitialListener(null);
                                IronSource.loadInterstitial();
                                startActivity(new Intent(getApplicationContext(), Guide2.class));
                            }

                            @Override
                            public void onInterstitialAdShowSucceeded() {
                            }

                            @Override
                            public void onInterstitialAdShowFailed(IronSourceError ironSourceError) {
                                // As on close, the listener is cleared before the reload, and
                                // Guide2 opens even though no ad was seen.
                                IronSource.setInterstitialListener(null);
                                IronSource.loadInterstitial();
                                startActivity(new Intent(getApplicationContext(), Guide2.class));
                            }

                            @Override
                            public void onInterstitialAdClicked() {
                            }
                        });
                        // The readiness check guards this show; the listener registered above is
                        // what turns the ad's close into opening Guide2.
                        if (IronSource.isInterstitialReady()) {
                            IronSource.showInterstitial();
                        }
                    }
                }
            }
        });

        // Home uses the same two-library flow as Next, with Homeultimate as the destination on
        // every path.
        btnHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!Splashingultimate.VERIF_ADS_NETWORK) {
                    if (!requestInterstitial()) {
                        startActivity(new Intent(getApplicationContext(), Homeultimate.class));
                    } else {
                        mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                startActivity(new Intent(getApplicationContext(), Homeultimate.class));
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                mInterstitialAd = null;
                                onAdDismissedFullScreenContent();
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                mInterstitialAd = null;
                            }
                        });
                    }
                } else {
                    if (!showISInterstitial()) {
                        startActivity(new Intent(getApplicationContext(), Homeultimate.class));
                    } else {
                        IronSource.setInterstitialListener(new InterstitialListener() {
                            @Override
                            public void onInterstitialAdReady() {
                            }

                            @Override
                            public void onInterstitialAdLoadFailed(IronSourceError ironSourceError) {
                                // A load failure reported to this listener asks for another load
                                // and still takes the user to Homeultimate.
                                IronSource.loadInterstitial();
                                startActivity(new Intent(getApplicationContext(), Homeultimate.class));
                            }

                            @Override
                            public void onInterstitialAdOpened() {
                            }

                            @Override
                            public void onInterstitialAdClosed() {
                                IronSource.setInterstitialListener(null);
                                IronSource.loadInterstitial();
                                startActivity(new Intent(getApplicationContext(), Homeultimate.class));
                            }

                            @Override
                            public void onInterstitialAdShowSucceeded() {
                            }

                            @Override
                            public void onInterstitialAdShowFailed(IronSourceError ironSourceError) {
                                IronSource.setInterstitialListener(null);
                                IronSource.loadInterstitial();
                                startActivity(new Intent(getApplicationContext(), Homeultimate.class));
                            }

                            @Override
                            public void onInterstitialAdClicked() {
                            }
                        });
                        if (IronSource.isInterstitialReady()) {
                            IronSource.showInterstitial();
                        }
                    }
                }
            }
        });
        dlgHumainVerif = new DialogSheet(this);
    }

    /**
     * Inflates main_guide, which supplies the home and share items handled below; returning true
     * shows the menu.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        getMenuInflater().inflate(R.menu.main_guide, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The menu's home item opens Homeultimate directly, with no ad, unlike the Home button and
        // the back key.
        switch (item.getItemId()) {

            case R.id.home:
                startActivity(new Intent(getApplicationContext(), Homeultimate.class));
                return true;
            case R.id.share:
                // Builds a plain-text share: the subject is a fixed title and the body is the
                // store page address. Because the address is built from getPackageName(), it
                // follows whatever package the app is built as.
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("text/plain");
                String shareBody = "https://play.google.com/store/apps/details?id=" + getPackageName();
                share.putExtra(Intent.EXTRA_SUBJECT, "TKF 2002 EMU !");
                share.putExtra(Intent.EXTRA_TEXT, shareBody);

                // createChooser shows the app picker with the given title every time, instead of
                // using a remembered default.
                startActivity(Intent.createChooser(share, "Share via"));
                return true;

            default:

                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Returns whether an IronSource ad was shown. If one is ready it is shown now and the method
     * returns true; otherwise a load is requested for a later call and false tells the caller to
     * navigate on its own.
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
     * Returns whether a Google Mobile Ads interstitial was shown over this activity. When
     * mInterstitialAd is null it returns false and starts no new load.
     */
    public boolean requestInterstitial() {
        if (mInterstitialAd != null) {
            this.mInterstitialAd.show(this);
            return true;
        } else {
            return false;
        }
    }

    /**
     * super is not called, so back does not finish this activity. Instead it goes to Homeultimate
     * through the same ad flow as the Home button.
     */
    @Override
    public void onBackPressed() {
        if (!Splashingultimate.VERIF_ADS_NETWORK) {
            if (!requestInterstitial()) {
                startActivity(new Intent(getApplicationContext(), Homeultimate.class));
            } else {
                mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        startActivity(new Intent(getApplicationContext(), Homeultimate.class));
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        Log.d("TAG", "The ad failed to show.");
                        mInterstitialAd = null;
                        onAdDismissedFullScreenContent();
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        mInterstitialAd = null;
                    }
                });
            }
        } else {
            // With no ready IronSource ad, back navigates immediately; a load has already been
            // requested by showISInterstitial.
            if (!showISInterstitial()) {
                startActivity(new Intent(getApplicationContext(), Homeultimate.class));
            } else {
                IronSource.setInterstitialListener(new InterstitialListener() {
                    @Override
                    public void onInterstitialAdReady() {
                    }

                    @Override
                    public void onInterstitialAdLoadFailed(IronSourceError ironSourceError) {
                        IronSource.loadInterstitial();
                        startActivity(new Intent(getApplicationContext(), Homeultimate.class));
                    }

                    @Override
                    public void onInterstitialAdOpened() {
                    }

                    @Override
                    public void onInterstitialAdClosed() {
                        IronSource.setInterstitialListener(null);
                        IronSource.loadInterstitial();
                        startActivity(new Intent(getApplicationContext(), Homeultimate.class));
                    }

                    @Override
                    public void onInterstitialAdShowSucceeded() {
                    }

                    @Override
                    public void onInterstitialAdShowFailed(IronSourceError ironSourceError) {
                        IronSource.setInterstitialListener(null);
                        IronSource.loadInterstitial();
                        startActivity(new Intent(getApplicationContext(), Homeultimate.class));
                    }

                    @Override
                    public void onInterstitialAdClicked() {
                    }
                });
                if (IronSource.isInterstitialReady()) {
                    IronSource.showInterstitial();
                }
            }
        }
    }
}
