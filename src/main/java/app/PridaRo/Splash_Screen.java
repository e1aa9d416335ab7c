/*
 * Startup screen that plays the loading animation while it prepares an interstitial and then
 * routes the user. With a connected network it subscribes to the messaging topic app.PridaRo,
 * shows the rate dialog, asks AdManager to create an interstitial and waits on that ad's
 * callbacks. A loaded ad opens MainActivity, a failed one opens internetCheck, and the splash
 * finishes in both cases. Without a network it goes straight to internetCheck.
 */
package app.PridaRo;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;

import app.PridaRo.AdManagers.AdManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.google.android.gms.ads.AdListener;
import com.google.firebase.messaging.FirebaseMessaging;

public class Splash_Screen extends AppCompatActivity {

    Intent intent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash__screen);

        ImageView imageView = (ImageView)findViewById(R.id.imageView);
        GlideDrawableImageViewTarget imageViewTarget = new GlideDrawableImageViewTarget(imageView);
        Glide.with(this).load(R.drawable.loading).into(imageViewTarget);

        if (isNetworkAvailable()) {
            // [START subscribe_topics]
            FirebaseMessaging.getInstance().subscribeToTopic("app.PridaRo");
            // [END subscribe_topics]

            RateItDialogFragment.show(this, getFragmentManager());

            loadbothAd();

            intent = new Intent(this, MainActivity.class);

            AdManager adManager = AdManager.getInstance();
            // Nothing moves the user on until one of these callbacks fires, so the splash stays up
            // while the ad loads.
            adManager.getAd().setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    // The ad is not shown here; MainActivity calls showbothAd when it starts.
                    startActivity(intent);
                    finish();
                }

                @Override
                public void onAdFailedToLoad(int i) {
                    super.onAdFailedToLoad(i);
                    // An ad failure is treated like a lost connection.
                    Intent intent = new Intent(Splash_Screen.this, internetCheck.class);
                    startActivity(intent);
                    finish();
                }
            });
        }
        else{

            Intent intent = new Intent(Splash_Screen.this, internetCheck.class);
            startActivity(intent);
            finish();
        }
    }

    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    private void loadbothAd() {
        try {
            AdManager adManager = AdManager.getInstance();
            adManager.createInterstitiak_Ad(Splash_Screen.this.getApplicationContext());
        } catch (Exception e) {
        }
    }
}
