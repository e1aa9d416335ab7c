// Stand-in for the ad service's full-screen ad (the ad service is not rebuilt here): loads as
// AdLoader says; show() displays nothing.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd extends AdLoader {

    private final Context context;

    public InterstitialAd(Context context) {
        this.context = context;
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void loadAd(AdRequest request) {
        load(context);
    }

    public void show() {
    }
}
