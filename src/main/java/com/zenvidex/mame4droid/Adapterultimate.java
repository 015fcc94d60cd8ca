/*
 * Backs a RecyclerView list of games, where each row shows a Song's name, description,
 * Picasso-loaded icon and rating, plus a play or download icon chosen by whether a matching ROM
 * file exists on external storage. The static flag Splashingultimate.VERIF_ADS_NETWORK picks the
 * ad path: when false the constructor initializes Mobile Ads and loads an interstitial into
 * mInterstitialAd, and when true it asks IronSource to load one. A row tap reads the same flag and
 * either opens the GameDescrultimate detail screen at once when no ad is available, or defers
 * opening it to the ad's callbacks. mInterstitialAd is shared by the load callback,
 * requestInterstitial and the click handler.
 */
package com.zenvidex.mame4droid;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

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
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;

public class Adapterultimate extends RecyclerView.Adapter<Adapterultimate.ViewHolder> {

    /**
     * Row data: its size is the item count, and each adapter position indexes both this list and
     * Mainingultimate.ROMS during binding.
     */
    ArrayList<Song> songs;
    LayoutInflater inflater;
    Context ctx;
    SharedPreferences sp;
    /**
     * Folder under the external storage root; romsChekers looks inside its roms subfolder.
     */
    String mameFolder = "ARCADE GAMES KOMBAT 2";
    /**
     * Null until a load succeeds; it is reset to null on load failure and once the ad has been
     * shown, so a non-null test is what requestInterstitial treats as ready.
     */
    private InterstitialAd mInterstitialAd;
    String[] roms = {
            "mslug3b6.zip", "mvsc.zip", "nitd.zip", "pacman.zip", "1941.zip", "3wonders.zip", "88games.zip", "aoh.zip",
            "btoads.zip", "captavenu.zip", "captcommu.zip", "dkong.zip", "doubledr.zip", "galagao.zip", "garou.zip",
            "ghouls.zip", "jojobane.zip", "lastbld2.zip", "mk4.zip", "nbbatman.zip", "neobombe.zip", "outrundx.zip",
            "pang3.zip", "pc_smb3.zip", "sengoku3.zip", "sfiii3n.zip", "sonicwi2.zip", "sonicwi3.zip", "ssridersabd.zip",
            "strhoop.zip", "suprmrio.zip", "tekken3.zip", "tektagt.zip", "tmnt22pu.zip", "uballoon.zip", "umk3.zip",
            "wof.zip", "xmen2pa.zip"};
    String adsIntersttialID;

    public Adapterultimate(Context ctx, ArrayList<Song> songs) {

        sp = ctx.getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        inflater = LayoutInflater.from(ctx);
        this.songs = songs;
        this.ctx = ctx;
        // The click handler reads this same static flag, so the network loaded here is the one
        // whose readiness a tap checks.
        if (!Splashingultimate.VERIF_ADS_NETWORK) {
            // The completion listener is empty; the load below is issued right away rather than
            // after initialization finishes.
            MobileAds.initialize(ctx, new OnInitializationCompleteListener() {
                @Override
                public void onInitializationComplete(@NonNull InitializationStatus initializationStatus) {
                }
            });
            adsIntersttialID = ctx.getString(R.string.adUnitInterstitialId);
            AdRequest adRequest = new AdRequest.Builder().build();
            // Loading is asynchronous: until onAdLoaded runs, mInterstitialAd stays null and taps
            // take the no-ad branch that opens the detail screen directly.
            InterstitialAd.load(ctx, adsIntersttialID, adRequest,
                    new InterstitialAdLoadCallback() {
                        @Override
                        public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                            // The mInterstitialAd reference will be null until
                            // an ad is loaded.
                            mInterstitialAd = interstitialAd;
                        }

                        @Override
                        public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                            mInterstitialAd = null;
                        }
                    });

        } else {
            // Only queues a load; readiness is checked later through
            // IronSource.isInterstitialReady at tap time.
            IronSource.loadInterstitial();
        }


    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row view itself.
        View view = inflater.inflate(R.layout.custom_list_ultimate, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.songName.setText(songs.get(position).getName());
        holder.songDescription.setText(songs.get(position).getDescription());
        Picasso.get().load(songs.get(position).getIcon()).into(holder.songIcon);
        holder.rb.setRating(songs.get(position).getRb());
        // The status is computed at bind time, so a ROM file that appears later changes the icon
        // only after the row is bound again.
        if (romsChekers(Mainingultimate.ROMS[position], mameFolder)) {
            holder.iv_statGame.setImageResource(R.drawable.playgame);
        } else {
            holder.iv_statGame.setImageResource(R.drawable.download);
        }
    }

    @Override
    public int getItemCount() {
        return songs.size();
    }


    /**
     * Requests nothing; it returns true exactly when a loaded AdMob interstitial is held.
     */
    public boolean requestInterstitial() {
        if (mInterstitialAd != null) {
            return true;
        }
        return false;

    }

    /**
     * When an ad is ready it is shown and true is returned; otherwise a load is started and false
     * is returned, so the caller opens the detail screen now and the new load only serves a later
     * tap.
     */
    public boolean showISInterstitial() {

        if (IronSource.isInterstitialReady()) {
            IronSource.showInterstitial();
            return true;
        } else {
            IronSource.loadInterstitial();
        }
        return false;
    }

    /**
     * The extras carry the row position and the Song's banner; FLAG_ACTIVITY_NEW_TASK lets the
     * start work when ctx is not an Activity context.
     */
    private void detailInfoGame(int pos) {
        Intent intent = new Intent(ctx, GameDescrultimate.class);
        intent.putExtra("position", pos);
        intent.putExtra("banner", songs.get(pos).getBanner());
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ContextCompat.startActivity(ctx, intent, null);
    }

    /**
     * Same as showISInterstitial but gated on Splashingultimate.ADS.
     */
    public boolean showISInterstitialWhenAdsOn() {
        // With ADS false, IronSource is not touched at all and false is returned, sending callers
        // down the no-ad path.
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

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView songName, songDescription;
        ImageView songIcon, iv_statGame;
        RatingBar rb;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            songName = itemView.findViewById(R.id.songTitle);
            songDescription = itemView.findViewById(R.id.songArtist);
            songIcon = itemView.findViewById(R.id.coverImage);
            iv_statGame = itemView.findViewById(R.id.iv_statGame);
            rb = itemView.findViewById(R.id.ratingBar);

            // One listener per holder; getAdapterPosition is read when the detail screen opens, so
            // a recycled holder uses the row it is bound to at that moment.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (!Splashingultimate.VERIF_ADS_NETWORK) {
                        if (!requestInterstitial()) {
                            detailInfoGame(getAdapterPosition());
                        } else {
                            // The callback is attached to the ad held now; the detail screen opens
                            // only when that ad's full-screen content is dismissed.
                            mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                @Override
                                public void onAdDismissedFullScreenContent() {
                                    detailInfoGame(getAdapterPosition());
                                    // Called when fullscreen content is dismissed.
                                }

                                @Override
                                public void onAdShowedFullScreenContent() {
                                    // Called when fullscreen content is shown.
                                    // Make sure to set your reference to null so you don't
                                    // show it a second time.
                                    mInterstitialAd = null;
                                }

                                @Override
                                public void onAdFailedToShowFullScreenContent(AdError adError) {
                                    // Called when fullscreen content failed to show.
                                }
                            });

                        }
                    } else {
                        // A true result means showISInterstitial has already called
                        // showInterstitial, and this listener is registered after that call.
                        if (!showISInterstitial()) {
                            detailInfoGame(getAdapterPosition());
                        } else {
                            // Each terminal outcome handled here, namely load failure, close and
                            // show failure, starts a fresh load and then opens the detail screen
                            // for this row.
                            IronSource.setInterstitialListener(new InterstitialListener() {
                                @Override
                                public void onInterstitialAdReady() {

                                }

                                @Override
                                public void onInterstitialAdLoadFailed(IronSourceError ironSourceError) {
                                    IronSource.loadInterstitial();
                                    detailInfoGame(getAdapterPosition());
                                }

                                @Override
                                public void onInterstitialAdOpened() {

                                }

                                @Override
                                public void onInterstitialAdClosed() {
                                    // The ad is done; a failed reload opens nothing.
                                    IronSource.setInterstitialListener(null);
                                    IronSource.loadInterstitial();
                                    detailInfoGame(getAdapterPosition());
                                }

                                @Override
                                public void onInterstitialAdShowSucceeded() {

                                }

                                @Override
                                public void onInterstitialAdShowFailed(IronSourceError ironSourceError) {
                                    // The listener is detached before reloading because its
                                    // onInterstitialAdLoadFailed also opens the detail screen, and
                                    // a failed reload would otherwise open it a second time.
                                    IronSource.setInterstitialListener(null);
                                    IronSource.loadInterstitial();
                                    detailInfoGame(getAdapterPosition());
                                }

                                @Override
                                public void onInterstitialAdClicked() {

                                }
                            });
                            // A second show is attempted only if IronSource still reports an
                            // interstitial ready after the listener is set.
                            if (IronSource.isInterstitialReady()) {
                                IronSource.showInterstitial();
                            }

                        }
                    }
                }
            });

        }
    }

    /**
     * For nameRom "mk4.zip" and the default folder, the path is <external root>/ARCADE GAMES
     * KOMBAT 2/roms/mk4.zip, and the result is File.exists, which is also true for a directory of
     * that name.
     */
    public boolean romsChekers(String nameRom, String folderMame) {

        File romFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/"
                + folderMame + "/roms/" + nameRom);


        if (romFile.exists()) {
            return true;
        } else {
            return false;
        }
    }
}
