/*
 * Shows the second guide page and routes its exits through an interstitial ad: the Back button and
 * the back key return to Guide1, and the Home button opens Homeultimate.
 * Splashingultimate.VERIF_ADS_NETWORK picks between a Google Mobile Ads interstitial, loaded in
 * onCreate and shown by requestInterstitial, and IronSource, initialised in onCreate and shown by
 * showISInterstitial. Every exit tries to show an ad first. Without one it starts the destination
 * right away; with one, the ad's dismissal, close or failure callback starts it.
 */
package com.zenvidex.mame4droid.ultimate_guide;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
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

public class Guide2 extends AppCompatActivity {

    SharedPreferences pref;
    private SharedPreferences opt;
    SharedPreferences.Editor editor;
    /**
     * Holds the loaded Google Mobile Ads interstitial, or null when none is loaded or after it has
     * shown or failed to show. requestInterstitial relies on this null test.
     */
    private InterstitialAd mInterstitialAd;
    Button btnHome, btnBack, btnNext;

    DialogSheet dlgHumainVerif;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        opt = getSharedPreferences("app_setting", MODE_PRIVATE);

        pref = getApplicationContext().getSharedPreferences("MyPref",
                Context.MODE_PRIVATE);
        editor = pref.edit();

        // Must come before the findViewById calls for btnBack and btnHome.
        setContentView(R.layout.guide2ultimate);

        // This choice has to agree with the branch every exit handler takes later, since each one
        // reads the flag again.
        if (!Splashingultimate.VERIF_ADS_NETWORK) {
            MobileAds.initialize(Guide2.this, new OnInitializationCompleteListener() {
                @Override
                public void onInitializationComplete(InitializationStatus initializationStatus) {
                }
            });
            // Loading runs in the background. Exits made before onAdLoaded fires find no ad and go
            // straight to their target, and this single load gives at most one ad per creation of
            // the activity.
            InterstitialAd.load(this, this.getString(R.string.adUnitInterstitialId), new AdRequest.Builder().build(),
                    new InterstitialAdLoadCallback() {
                        @Override
                        public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                            mInterstitialAd = interstitialAd;
                        }

                        @Override
                        public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                            // A failed load leaves mInterstitialAd null, so exits skip the ad on
                            // this path.
                            mInterstitialAd = null;
                        }
                    });
        } else {
            // Initialises IronSource with Homeultimate.appKey and starts a load right away, so an
            // ad can be ready by the first exit.
            IronSource.init(this, Homeultimate.appKey);
            IronSource.loadInterstitial();
        }

        btnBack = findViewById(R.id.btnBack);
        btnHome = findViewById(R.id.btnHome);

        // Back returns to Guide1 whichever library is in use and whether or not an ad is shown.
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!Splashingultimate.VERIF_ADS_NETWORK) {
                    // requestInterstitial has already shown the ad when it returns true; false
                    // means none was loaded, so Guide1 opens now.
                    if (!requestInterstitial()) {
                        startActivity(new Intent(getApplicationContext(), Guide1.class));
                    } else {
                        // With the ad on screen, Guide1 is opened only once this callback reports
                        // dismissal.
                        mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                startActivity(new Intent(getApplicationContext(), Guide1.class));
                            }

                            // A failed show drops the ad and goes on to Guide1 as on dismissal.
                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                mInterstitialAd = null;
                                onAdDismissedFullScreenContent();
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                // Dropping the shown ad makes the next exit take the no-ad path.
                                mInterstitialAd = null;
                            }
                        });
                    }
                } else {
                    // When no IronSource ad is ready, showISInterstitial has already asked for one
                    // and Guide1 opens immediately.
                    if (!showISInterstitial()) {
                        startActivity(new Intent(getApplicationContext(), Guide1.class));
                    } else {
                        // Each final IronSource event (load failure, close or show failure)
                        // requests a new load and opens Guide1, so the tap always ends on Guide1.
                        IronSource.setInterstitialListener(new InterstitialListener() {
                            @Override
                            public void onInterstitialAdReady() {
                            }

                            @Override
                            public void onInterstitialAdLoadFailed(IronSourceError ironSourceError) {
                                // A load failure arriving while this listener is set still sends
                                // the user back to Guide1.
                                IronSource.loadInterstitial();
                                startActivity(new Intent(getApplicationContext(), Guide1.class));
                            }

                            @Override
                            public void onInterstitialAdOpened() {
                            }

                            @Override
                            public void onInterstitialAdClosed() {
                                // The ad is done; a failed reload opens nothing.
                                IronSource.setInterstitialListener(null);
                                IronSource.loadInterstitial();
                                startActivity(new Intent(getApplicationContext(), Guide1.class));
                            }

                            @Override
                            public void onInterstitialAdShowSucceeded() {
                            }

                            @Override
                            public void onInterstitialAdShowFailed(IronSourceError ironSourceError) {
                                // Same steps as on close: unregister, reload, then open Guide1
                                // even though the ad was never seen.
                                IronSource.setInterstitialListener(null);
                                IronSource.loadInterstitial();
                                startActivity(new Intent(getApplicationContext(), Guide1.class));
                            }

                            @Override
                            public void onInterstitialAdClicked() {
                            }
                        });
                        // Shows only if the library still reports an ad ready; the listener set
                        // just above turns its close into the trip to Guide1.
                        if (IronSource.isInterstitialReady()) {
                            IronSource.showInterstitial();
                        }
                    }
                }
            }
        });

        // Home follows the same flow as Back, but every path ends at Homeultimate.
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
                                // On a load failure the listener requests another load and still
                                // takes the user to Homeultimate.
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
                                // Clearing the listener before the reload keeps the reload's later
                                // events from starting Homeultimate a second time.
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
     * Inflates main_guide for the home and share items handled below; returning true displays the
     * menu.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        getMenuInflater().inflate(R.menu.main_guide, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The menu's home item skips the ad flow entirely and opens Homeultimate.
        switch (item.getItemId()) {

            case R.id.home:
                startActivity(new Intent(getApplicationContext(), Homeultimate.class));
                return true;
            case R.id.share:
                // Shares plain text whose body is the store page address for getPackageName(),
                // under a fixed subject line.
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("text/plain");
                String shareBody = "https://play.google.com/store/apps/details?id=" + getPackageName();
                share.putExtra(Intent.EXTRA_SUBJECT, "TKF 2002 EMU !");
                share.putExtra(Intent.EXTRA_TEXT, shareBody);

                // The chooser lets the user pick the target app each time, with the given title.
                startActivity(Intent.createChooser(share, "Share via"));
                return true;

            default:

                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Shows a ready IronSource ad and returns true. Otherwise it requests a load for later and
     * returns false, so the caller navigates by itself.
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
     * Shows mInterstitialAd over this activity and returns true when it is non-null; returns
     * false, without loading, when it is null.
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
     * super is not called, so back does not finish this page. It goes to Guide1 through the same
     * ad flow as the Back button.
     */
    @Override
    public void onBackPressed() {
        if (!Splashingultimate.VERIF_ADS_NETWORK) {
            if (!requestInterstitial()) {
                startActivity(new Intent(getApplicationContext(), Guide1.class));
            } else {
                mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        startActivity(new Intent(getApplicationContext(), Guide1.class));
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
            // No ready IronSource ad means back opens Guide1 at once, after showISInterstitial has
            // asked for a load.
            if (!showISInterstitial()) {
                startActivity(new Intent(getApplicationContext(), Guide1.class));
            } else {
                IronSource.setInterstitialListener(new InterstitialListener() {
                    @Override
                    public void onInterstitialAdReady() {
                    }

                    @Override
                    public void onInterstitialAdLoadFailed(IronSourceError ironSourceError) {
                        IronSource.loadInterstitial();
                        startActivity(new Intent(getApplicationContext(), Guide1.class));
                    }

                    @Override
                    public void onInterstitialAdOpened() {
                    }

                    @Override
                    public void onInterstitialAdClosed() {
                        IronSource.setInterstitialListener(null);
                        IronSource.loadInterstitial();
                        startActivity(new Intent(getApplicationContext(), Guide1.class));
                    }

                    @Override
                    public void onInterstitialAdShowSucceeded() {
                    }

                    @Override
                    public void onInterstitialAdShowFailed(IronSourceError ironSourceError) {
                        IronSource.setInterstitialListener(null);
                        IronSource.loadInterstitial();
                        startActivity(new Intent(getApplicationContext(), Guide1.class));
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
