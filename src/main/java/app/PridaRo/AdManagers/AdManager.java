/*
 * Gives the app one shared interstitial through getInstance. getAd hands the current ad to callers
 * so they can set a listener on it, and showbothAd shows it only once it has loaded.
 */
package app.PridaRo.AdManagers;

import android.content.Context;

import app.PridaRo.R;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Holds the one current interstitial: each createInterstitiak_Ad replaces it with a new, loading one.
 */
public class AdManager {

    private static final AdManager instance = new AdManager();

    private InterstitialAd interstitialAd;

    public static AdManager getInstance() {
        return instance;
    }

    public void createInterstitiak_Ad(Context context) {
        interstitialAd = new InterstitialAd(context);
        interstitialAd.setAdUnitId(context.getString(R.string.interstitial_ad_unit_id));
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }

    public InterstitialAd getAd() {
        return interstitialAd;
    }

    /**
     * Does nothing before the first createInterstitiak_Ad call, or while the current ad is still
     * loading or has failed to load.
     */
    public void showbothAd() {
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show();
        }
    }
}
