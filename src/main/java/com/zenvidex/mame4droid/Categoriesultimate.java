/*
 * Shows a set of game category buttons and, when one is tapped or Back is pressed, tries to show a
 * full-screen interstitial ad before moving to the next screen. The static flag
 * Splashingultimate.VERIF_ADS_NETWORK picks the ad SDK. When it is false, the Google Mobile Ads
 * interstitial kept in mInterstitialAd is used; when it is true, IronSource is used. onCreate
 * starts the first load so an ad may be ready by the first tap. Each tap goes through
 * startActivity(int), which either navigates at once when no ad is ready or leaves navigation to
 * the ad's dismiss or failure callback. The options menu offers share, rate, privacy and home, and
 * onResume/onPause pass lifecycle events to IronSource.
 */
package com.zenvidex.mame4droid;

import static android.content.ContentValues.TAG;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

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
import com.varunest.sparkbutton.SparkButton;

import guy4444.smartrate.SmartRate;

/**
 * Activity for the category screen. Beyond view references it holds the preferences handles and at
 * most one pending Google interstitial.
 */
public class Categoriesultimate extends AppCompatActivity {

    /**
     * Tap targets for the categories. Each sends a fixed number to startActivity(int): Action 0,
     * Fight 1, Racing 2, Adventure 3, Sport 5 and Vip 6.
     */
    SparkButton btnAction,btnFight,btnRacing,btnAdventure,btnSport,btnVip;

    public static int pointReward;

    /**
     * Card that holds the Vip button. Its visibility follows Homeultimate.HUM. INVISIBLE still
     * keeps its space in the layout instead of collapsing it.
     */
    CardView cardVip;

    SharedPreferences sp;
    SharedPreferences.Editor e;

    /**
     * The loaded Google interstitial, or null while none is ready. The load callback sets it, and
     * it is cleared once the ad is shown or fails to show, so a non-null value means an ad not yet
     * shown. The only load in this class is in onCreate, so after one show the Google path
     * navigates directly until the activity is created again.
     */
    private InterstitialAd mInterstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Preferences are opened through the application context, so any screen that opens MyPref
        // by name gets the same file.
        sp = getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE);
        e = sp.edit();
        // The layout must be set before the findViewById calls below, or those lookups return
        // null.
        setContentView(R.layout.categoriesultimate);


        // Picks which ad SDK to start. startActivity(int) and onBackPressed read the same flag
        // again and use whichever SDK it names at that time, but only the SDK started here has an
        // ad loading.
        if(!Splashingultimate.VERIF_ADS_NETWORK){

            // The completion listener is empty, and the load below is issued right away rather
            // than after initialization ends.
            MobileAds.initialize(this, new OnInitializationCompleteListener() {
                @Override
                public void onInitializationComplete(@NonNull InitializationStatus initializationStatus) {
                }

            });
            AdRequest adRequest = new AdRequest.Builder().build();
            // The load runs asynchronously. Until onAdLoaded runs, mInterstitialAd stays null and
            // taps navigate without an ad.
            InterstitialAd.load(this,getString(R.string.adUnitInterstitialId), adRequest,
                    new InterstitialAdLoadCallback() {

                        @Override
                        public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                            mInterstitialAd = interstitialAd;
                            Log.i(TAG, "onAdLoaded");
                        }

                        @Override
                        public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                            Log.i(TAG, loadAdError.getMessage());
                            // Clearing the field on failure stops requestInterstitial() from
                            // finding an ad. No retry is made here.
                            mInterstitialAd = null;
                        }
                    });
        }else{
            // Starts IronSource with the key held by Homeultimate and asks for the first
            // interstitial. Readiness is checked later with isInterstitialReady().
            IronSource.init(this, Homeultimate.appKey);
            IronSource.loadInterstitial();
        }

        cardVip = findViewById(R.id.cardVip);
        btnAction = findViewById(R.id.btnAction);
        btnFight = findViewById(R.id.btnFight);
        btnRacing = findViewById(R.id.btnRacing);
        btnAdventure = findViewById(R.id.btnAdventure);
        btnSport = findViewById(R.id.btnSport);
        btnVip = findViewById(R.id.btnVip);

        btnAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(0);
            }
        });

        btnFight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(1);
            }
        });

        btnRacing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(2);
            }
        });

        btnAdventure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(3);
            }
        });

        btnSport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sport maps to category 5, so Mainingultimate receives CAT=5 for this button.
                startActivity(5);
            }
        });

        // HUM is read only once, when the activity is created. A later change to it shows up only
        // after the activity is created again.
        if(Homeultimate.HUM)
            cardVip.setVisibility(View.VISIBLE);
        else
            cardVip.setVisibility(View.INVISIBLE);

        btnVip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(6);
            }
        });
    }

    /**
     * Overloads Activity.startActivity with an int. Java picks this version for an int argument
     * and the platform's version for an Intent, so the Intent calls inside still reach the
     * platform. Categories 0 to 6 open Mainingultimate, 7 opens Homeultimate and 8 opens
     * Downloadedultimate, each with the number as extra CAT; any other value opens nothing. This
     * screen is not finished, so Back from the target returns here. Example: tap Racing with no
     * Google ad loaded; requestInterstitial() returns false and Mainingultimate starts at once
     * with CAT=2.
     */
    public void startActivity(int category){
        if(!Splashingultimate.VERIF_ADS_NETWORK){
            // requestInterstitial() both checks and shows. A result of true means show() has
            // already been called, so the callback set below decides where to go.
            if(!requestInterstitial()){

                if(category == 0){
                    Intent i = new Intent(getApplicationContext(),Mainingultimate.class);
                    i.putExtra("CAT",category);
                    startActivity(i);
                }
                else if(category == 1){
                    Intent i = new Intent(getApplicationContext(),Mainingultimate.class);
                    i.putExtra("CAT",category);
                    startActivity(i);
                }
                else if(category == 2){
                    Intent i = new Intent(getApplicationContext(),Mainingultimate.class);
                    i.putExtra("CAT",category);
                    startActivity(i);
                }else if(category == 3){
                    Intent i = new Intent(getApplicationContext(),Mainingultimate.class);
                    i.putExtra("CAT",category);
                    startActivity(i);
                }else if(category == 4){
                    Intent i = new Intent(getApplicationContext(),Mainingultimate.class);
                    i.putExtra("CAT",category);
                    startActivity(i);
                }else if(category == 5){
                    Intent i = new Intent(getApplicationContext(),Mainingultimate.class);
                    i.putExtra("CAT",category);
                    startActivity(i);
                }else if(category == 6){
                    Intent i = new Intent(getApplicationContext(),Mainingultimate.class);
                    i.putExtra("CAT",category);
                    startActivity(i);
                }else if(category == 7){
                    Intent i = new Intent(getApplicationContext(),Homeultimate.class);
                    i.putExtra("CAT",category);
                    startActivity(i);
                }else if(category == 8){
                    Intent i = new Intent(getApplicationContext(),Downloadedultimate.class);
                    i.putExtra("CAT",category);
                    startActivity(i);
                }
            }
            else{
                // Navigation is moved into the dismiss callback. Both a normal close and a failed
                // show end here, so the user reaches the chosen target either way.
                mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback(){
                    @Override
                    public void onAdDismissedFullScreenContent() {

                        if(category == 0){
                            Intent i = new Intent(getApplicationContext(),Mainingultimate.class);
                            i.putExtra("CAT",category);
                            startActivity(i);
                        }
                        else if(category == 1){
                            Intent i = new Intent(getApplicationContext(),Mainingultimate.class);
                            i.putExtra("CAT",category);
                            startActivity(i);
                        }
                        else if(category == 2){
                            Intent i = new Intent(getApplicationContext(),Mainingultimate.class);
                            i.putExtra("CAT",category);
                            startActivity(i);
                        }else if(category == 3){
                            Intent i = new Intent(getApplicationContext(),Mainingultimate.class);
                            i.putExtra("CAT",category);
                            startActivity(i);
                        }else if(category == 4){
                            Intent i = new Intent(getApplicationContext(),Mainingultimate.class);
                            i.putExtra("CAT",category);
                            startActivity(i);
                        }else if(category == 5){
                            Intent i = new Intent(getApplicationContext(),Mainingultimate.class);
                            i.putExtra("CAT",category);
                            startActivity(i);
                        }else if(category == 6){
                            Intent i = new Intent(getApplicationContext(),Mainingultimate.class);
                            i.putExtra("CAT",category);
                            startActivity(i);
                        }else if(category == 7){
                            Intent i = new Intent(getApplicationContext(),Homeultimate.class);
                            i.putExtra("CAT",category);
                            startActivity(i);
                        }else if(category == 8){
                            Intent i = new Intent(getApplicationContext(),Downloadedultimate.class);
                            i.putExtra("CAT",category);
                            startActivity(i);
                        }
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        // Dropping the reference once the ad is on screen keeps
                        // requestInterstitial() from showing the same ad again.
                        mInterstitialAd = null;
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        // A failed show is handled as a dismissal, so the user still reaches the
                        // target.
                        mInterstitialAd = null;
                        onAdDismissedFullScreenContent();
                    }
                });
            }
        }else{
            // showISInterstitial() shows a ready IronSource ad and returns true. If none is ready,
            // it starts a load and returns false, and navigation happens at once below.
            if(!showISInterstitial()){
                if(category == 0){
                    Intent i = new Intent(getApplicationContext(),Mainingultimate.class);
                    i.putExtra("CAT",category);
                    startActivity(i);
                }
                else if(category == 1){
                    Intent i = new Intent(getApplicationContext(),Mainingultimate.class);
                    i.putExtra("CAT",category);
                    startActivity(i);
                }
                else if(category == 2){
                    Intent i = new Intent(getApplicationContext(),Mainingultimate.class);
                    i.putExtra("CAT",category);
                    startActivity(i);
                }else if(category == 3){
                    Intent i = new Intent(getApplicationContext(),Mainingultimate.class);
                    i.putExtra("CAT",category);
                    startActivity(i);
                }else if(category == 4){
                    Intent i = new Intent(getApplicationContext(),Mainingultimate.class);
                    i.putExtra("CAT",category);
                    startActivity(i);
                }else if(category == 5){
                    Intent i = new Intent(getApplicationContext(),Mainingultimate.class);
                    i.putExtra("CAT",category);
                    startActivity(i);
                }else if(category == 6){
                    Intent i = new Intent(getApplicationContext(),Mainingultimate.class);
                    i.putExtra("CAT",category);
                    startActivity(i);
                }else if(category == 7){
                    Intent i = new Intent(getApplicationContext(),Homeultimate.class);
                    i.putExtra("CAT",category);
                    startActivity(i);
                }else if(category == 8){
                    Intent i = new Intent(getApplicationContext(),Downloadedultimate.class);
                    i.putExtra("CAT",category);
                    startActivity(i);
                }
            }
            else{
                // This setter replaces the listener set by an earlier tap or by onBackPressed. The
                // category captured here is the one its callbacks open.
                IronSource.setInterstitialListener(new InterstitialListener(){

                    @Override
                    public void onInterstitialAdReady() {

                    }

                    @Override
                    public void onInterstitialAdLoadFailed(IronSourceError ironSourceError) {
                        // A load failure reported while this listener is set also navigates, after
                        // asking for another ad for the next tap.
                        IronSource.loadInterstitial();
                        if(category == 0){
                            Intent i = new Intent(getApplicationContext(),Mainingultimate.class);
                            i.putExtra("CAT",category);
                            startActivity(i);
                        }
                        else if(category == 1){
                            Intent i = new Intent(getApplicationContext(),Mainingultimate.class);
                            i.putExtra("CAT",category);
                            startActivity(i);
                        }
                        else if(category == 2){
                            Intent i = new Intent(getApplicationContext(),Mainingultimate.class);
                            i.putExtra("CAT",category);
                            startActivity(i);
                        }else if(category == 3){
                            Intent i = new Intent(getApplicationContext(),Mainingultimate.class);
                            i.putExtra("CAT",category);
                            startActivity(i);
                        }else if(category == 4){
                            Intent i = new Intent(getApplicationContext(),Mainingultimate.class);
                            i.putExtra("CAT",category);
                            startActivity(i);
                        }else if(category == 5){
                            Intent i = new Intent(getApplicationContext(),Mainingultimate.class);
                            i.putExtra("CAT",category);
                            startActivity(i);
                        }else if(category == 6){
                            Intent i = new Intent(getApplicationContext(),Mainingultimate.class);
                            i.putExtra("CAT",category);
                            startActivity(i);
                        }else if(category == 7){
                            Intent i = new Intent(getApplicationContext(),Homeultimate.class);
                            i.putExtra("CAT",category);
                            startActivity(i);
                        }else if(category == 8){
                            Intent i = new Intent(getApplicationContext(),Downloadedultimate.class);
                            i.putExtra("CAT",category);
                            startActivity(i);
                        }
                    }

                    @Override
                    public void onInterstitialAdOpened() {

                    }

                    @Override
                    public void onInterstitialAdClosed() {
                        // Same as a failed show: reload, then go to the chosen target.
                        onInterstitialAdShowFailed(null);
                    }

                    @Override
                    public void onInterstitialAdShowSucceeded() {

                    }

                    @Override
                    public void onInterstitialAdShowFailed(IronSourceError ironSourceError) {
                        // The ad is done; a failed reload opens nothing.
                        IronSource.setInterstitialListener(null);
                        // Then, as on a load failure, reload and go to the chosen target.
                        IronSource.loadInterstitial();
                        if(category == 0){
                            Intent i = new Intent(getApplicationContext(),Mainingultimate.class);
                            i.putExtra("CAT",category);
                            startActivity(i);
                        }
                        else if(category == 1){
                            Intent i = new Intent(getApplicationContext(),Mainingultimate.class);
                            i.putExtra("CAT",category);
                            startActivity(i);
                        }
                        else if(category == 2){
                            Intent i = new Intent(getApplicationContext(),Mainingultimate.class);
                            i.putExtra("CAT",category);
                            startActivity(i);
                        }else if(category == 3){
                            Intent i = new Intent(getApplicationContext(),Mainingultimate.class);
                            i.putExtra("CAT",category);
                            startActivity(i);
                        }else if(category == 4){
                            Intent i = new Intent(getApplicationContext(),Mainingultimate.class);
                            i.putExtra("CAT",category);
                            startActivity(i);
                        }else if(category == 5){
                            Intent i = new Intent(getApplicationContext(),Mainingultimate.class);
                            i.putExtra("CAT",category);
                            startActivity(i);
                        }else if(category == 6){
                            Intent i = new Intent(getApplicationContext(),Mainingultimate.class);
                            i.putExtra("CAT",category);
                            startActivity(i);
                        }else if(category == 7){
                            Intent i = new Intent(getApplicationContext(),Homeultimate.class);
                            i.putExtra("CAT",category);
                            startActivity(i);
                        }else if(category == 8){
                            Intent i = new Intent(getApplicationContext(),Downloadedultimate.class);
                            i.putExtra("CAT",category);
                            startActivity(i);
                        }
                    }

                    @Override
                    public void onInterstitialAdClicked() {

                    }
                });
                if (IronSource.isInterstitialReady()){
                    IronSource.showInterstitial();
                }
            }
        }
    }

    /**
     * Returns whether an ad was shown. When no ad is ready it starts a load so a later call may
     * find one, and the caller navigates without waiting for that load.
     */
    public boolean showISInterstitial() {
        if (IronSource.isInterstitialReady()){
            IronSource.showInterstitial();
            return true;
        } else {
            IronSource.loadInterstitial();
            return false;
        }
    }

    /**
     * Shows the Google interstitial over this activity when one is loaded. The field is not
     * cleared here; the full-screen callback that the caller sets clears it.
     */
    public boolean requestInterstitial(){
        if (mInterstitialAd != null) {
            mInterstitialAd.show(this);
            return true;
        } else{
            return false;
        }
    }

    /**
     * Inflates R.menu.main into the menu. Returning true tells the platform to display it.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.main,menu);
        return true;
    }

    /**
     * Handles four menu ids and passes any other id to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch(item.getItemId()){
            case R.id.share:
                // Shares plain text that points to this app's store listing. The link is built
                // from getPackageName(), so it follows the application id.
                Intent i = new Intent(Intent.ACTION_SEND);
                i.setType("text/plain");
                String link =  "https://play.google.com/store/apps/details?id="+getPackageName();
                i.putExtra(Intent.EXTRA_SUBJECT,"N64 !");
                i.putExtra(Intent.EXTRA_TEXT,link);
                startActivity(Intent.createChooser(i,"Share "));
                return true;
            case R.id.menu_rate_app:
                // The package name is read before the dialog opens so the rating callback can
                // build the store URI from it.
                String puckCat = getPackageName();
                int colorId = Color.parseColor("#E44643");
                // SmartRate shows a rating dialog and reports the chosen score through userRating.
                SmartRate.Rate(this,colorId,-1, new SmartRate.CallBack_UserRating() {
                    @Override
                    public void userRating(int rate) {
                        // A score of 4 or more sends the user to the store listing, and a lower
                        // score only closes this screen. Example: a score of 3 reaches the else
                        // branch and calls finish() alone. In every branch finish() ends this
                        // activity, so Back will not return to it.
                        if(rate >= 4){
                    String url = "market://details?id=" + puckCat;
                    try
                    {
                        // Tries the store app's own URI scheme first. If no app handles it,
                        // ActivityNotFoundException sends control to the web fallback below.
                        Intent facebook = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        startActivity(facebook);
                        finish();
                    }
                    catch (ActivityNotFoundException anfe)
                    {
                        // Opens the same listing as a web page in whatever app handles the view
                        // intent.
                        Intent facebook = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id="+getPackageName()));
                        startActivity(facebook);
                        finish();
                                    }
                                }else{
                                    finish();
                                }
                    }
                });
                return true;
            case R.id.menu_privacy:
                // The privacy screen opens on top of this one, which stays on the back stack.
                Intent mIntent = new Intent(this,Privacyultimate.class);
                startActivity(mIntent);
                return true;
            // This menu item starts Homeultimate without finishing this screen. Back, by contrast,
            // finishes it.
            case R.id.home:
                Intent e = new Intent(getApplicationContext(),Homeultimate.class);
                startActivity(e);
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Replaces the default Back action. It starts Homeultimate and finishes this activity, and
     * shows an interstitial first when one is ready. super.onBackPressed() is never called, so the
     * finish() in each branch is what closes the screen.
     */
    @Override
    public void onBackPressed() {
        if(!Splashingultimate.VERIF_ADS_NETWORK){
            // Uses the same check-and-show as startActivity(int). A result of false means no
            // Google ad is loaded, so the screen is left at once.
            if(!requestInterstitial()){
                Intent i = new Intent(getApplicationContext(),Homeultimate.class);
                startActivity(i);
                finish();
            }
            else{
                // Navigation and finish() wait until the ad is dismissed or fails to show.
                mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback(){
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        Intent i = new Intent(getApplicationContext(),Homeultimate.class);
                        startActivity(i);
                        finish();
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        mInterstitialAd = null;
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        // The field is cleared before the dismissal path runs, so a failed show
                        // also leads Home exactly once.
                        mInterstitialAd = null;
                        onAdDismissedFullScreenContent();
                    }
                });
            }
        }else{
            // If no IronSource ad is ready, showISInterstitial() starts a load and Back goes on at
            // once.
            if(!showISInterstitial()){
                Intent i = new Intent(getApplicationContext(),Homeultimate.class);
                startActivity(i);
                finish();
            }
            else{
                // Replaces the listener set by any category tap. From here on, close and failure
                // callbacks lead Home instead of to a category.
                IronSource.setInterstitialListener(new InterstitialListener(){

                    @Override
                    public void onInterstitialAdReady() {

                    }

                    @Override
                    public void onInterstitialAdLoadFailed(IronSourceError ironSourceError) {
                        IronSource.loadInterstitial();
                        Intent i = new Intent(getApplicationContext(),Homeultimate.class);
                        startActivity(i);
                        finish();
                    }

                    @Override
                    public void onInterstitialAdOpened() {

                    }

                    @Override
                    public void onInterstitialAdClosed() {
                        // The listener is detached before the reload. Otherwise a failure of that
                        // reload would reach onInterstitialAdLoadFailed here and start
                        // Homeultimate again.
                        IronSource.setInterstitialListener(null);
                        IronSource.loadInterstitial();
                        Intent i = new Intent(getApplicationContext(),Homeultimate.class);
                        startActivity(i);
                        finish();
                    }

                    @Override
                    public void onInterstitialAdShowSucceeded() {

                    }

                    @Override
                    public void onInterstitialAdShowFailed(IronSourceError ironSourceError) {
                        // Same order as on close: detach, reload for later screens, then go Home
                        // and finish.
                        IronSource.setInterstitialListener(null);
                        IronSource.loadInterstitial();
                        Intent i = new Intent(getApplicationContext(),Homeultimate.class);
                        startActivity(i);
                        finish();
                    }

                    @Override
                    public void onInterstitialAdClicked() {

                    }
                });
                if (IronSource.isInterstitialReady()){
                    IronSource.showInterstitial();
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // IronSource is given this activity's resume event here and its pause event in onPause, so
        // its state follows this screen.
        IronSource.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        IronSource.onPause(this);
    }

}
