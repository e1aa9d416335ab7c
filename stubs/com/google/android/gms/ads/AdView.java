// Stand-in for the ad service's banner (the ad service is not rebuilt here): an empty View that
// layouts can hold; it loads as AdLoader says and shows no ad.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

    private final AdLoader loader = new AdLoader() {
    };

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest request) {
        loader.load(getContext());
    }

    public void setAdListener(AdListener listener) {
        loader.setAdListener(listener);
    }

    public void pause() {
    }

    public void resume() {
    }

    public void destroy() {
    }
}
