/*
 * Shows a chosen group and lets the user join it or share the app. onCreate builds the drawer
 * layout first, because Method_View_Initialize looks up views inside it, then reads the url and
 * image_url extras that MainActivity puts on its intent. One click listener serves four buttons:
 * join opens the group's WhatsApp invite, share offers the store link through a chooser, and the
 * WhatsApp and Facebook buttons send that link straight to the named app when it is installed. A
 * bottom banner is loaded at start and follows the activity's pause, resume and destroy.
 */
package app.PridaRo;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import app.PridaRo.AdManagers.AdManager;
import app.PridaRo.NavigationDrawerManager.Navigation_drawer;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

public class youtube_player extends Navigation_drawer {

    String url;
    String image_url;
    TextView textView_title;

    ImageView whatsaap;
    ImageView fb;
    ImageView share_btn;
    ImageView btn_join;

    CircleImageView circleImageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Call_drawer();

        Method_View_Initialize();

        try {
            // An exception from showbothAd also skips BannerAd_Bottom, since both share one try.
            AdManager.getInstance().showbothAd();
            BannerAd_Bottom();
        }catch (Exception e)
        {}

    }

    private void Method_View_Initialize() {

        // Requires extras on the launching intent; getExtras returns null otherwise and getString
        // would throw.
        Bundle bundle = getIntent().getExtras();
        url = bundle.getString("url");
        image_url = bundle.getString("image_url");

        textView_title = (TextView) findViewById(R.id.title);

        whatsaap = (ImageView) findViewById(R.id.whatsapp);
        fb = (ImageView) findViewById(R.id.fb);
        share_btn = (ImageView) findViewById(R.id.share_btn);
        btn_join = (ImageView) findViewById(R.id.btn_join);

        ImageView imageView = (ImageView) findViewById(R.id.down_arrow);
        circleImageView = (CircleImageView) findViewById(R.id.profile_image);
        GlideDrawableImageViewTarget imageViewTarget = new GlideDrawableImageViewTarget(imageView);
        Glide.with(this).load(R.drawable.arrow_down).into(imageViewTarget);

        whatsaap.setOnClickListener(imgClk );
        fb.setOnClickListener(imgClk );
        share_btn.setOnClickListener(imgClk );
        btn_join.setOnClickListener(imgClk );

        // image_url is the row's link value from the category reply.
        Picasso.with(getApplicationContext()).load(image_url).into(circleImageView);

    }

    int i=0;

    public View.OnClickListener imgClk = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            // The press animation plays for every view; only the four known ids do anything else.
            v.startAnimation( AnimationUtils.loadAnimation(youtube_player.this.getApplicationContext(), R.anim.onvlk) );
            switch (v.getId()) {

                case R.id.btn_join:
                    // url here is the group's video_urls value, used as the invite code.
                    openWhatsApp(url);
                    break;

                case R.id.share_btn:

                    share();

                    break;

                case R.id.whatsapp:

                    SharingToSocialMedia("com.whatsapp");

                    break;

                case R.id.fb:

                    SharingToSocialMedia("com.facebook.katana");

                    break;
            }
        }
    };

    /**
     * Appends g_id to the WhatsApp chat invite address and opens it with ACTION_VIEW only when the
     * WhatsApp package is installed; otherwise a short toast is shown.
     */
    private void openWhatsApp(String g_id)
    {
        if (whatsappInstalledOrNot("com.whatsapp")) {

            Intent browserIntent = new Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("https://chat.whatsapp.com/" + g_id));
            startActivity(browserIntent);
        }
        else {

            CharSequence text = "WhatsApp not Installed";
            int duration = Toast.LENGTH_SHORT;
            Toast toast = Toast.makeText(youtube_player.this, text, duration);
            toast.show();
        }
    }

    /**
     * getPackageInfo throws NameNotFoundException for a package that is not installed, which maps
     * to false.
     */
    private boolean whatsappInstalledOrNot(String uri) {

        boolean app_installed = false;
        PackageManager pm = getPackageManager();
        try {
            pm.getPackageInfo(uri, PackageManager.GET_ACTIVITIES);
            app_installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            app_installed = false;
        }
        return app_installed ;
    }


    /**
     * The text is the store page for MainActivity.PACKAGE_NAME, which is set only once
     * MainActivity has been created.
     */
    private void share() {

        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");


        String shareBodyText = "https://play.google.com/store/apps/details?id="+MainActivity.PACKAGE_NAME;
        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "Jane Doe 2017 - 2018");
        sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBodyText);
        try {
            // The chooser lets any app that accepts plain text receive the link; if none can
            // start, a long toast is shown instead of an exception.
            startActivity(Intent.createChooser(sharingIntent, "Sharing Option"));
        } catch (ActivityNotFoundException ex) {
            Toast.makeText(getApplicationContext(), "NO WHATSAPP AVAILABLE", Toast.LENGTH_LONG).show();
        }
    }

    //Share the store link with the given app
    public void SharingToSocialMedia(String application)
    {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id="+MainActivity.PACKAGE_NAME);

        boolean installed  = checkAppInstall(application);

        if(installed){
            // setPackage sends the intent to that app alone, so it must be installed or
            // startActivity would throw ActivityNotFoundException.
            intent.setPackage(application);
            startActivity(intent);
        }
        else{
            Toast.makeText(getApplicationContext(), "INSTALLED APPLICATION FIRST", Toast.LENGTH_LONG).show();
        }
    }
    /**
     * Same check as whatsappInstalledOrNot: true when the package manager knows the package, false
     * on NameNotFoundException.
     */
    private boolean checkAppInstall(String uri)
    {
        PackageManager pm = getPackageManager();
        boolean installed;
        try{
            pm.getPackageInfo(uri, PackageManager.GET_ACTIVITIES);
            installed = true;
        }
        catch(PackageManager.NameNotFoundException e){
            installed = false;
        }
        return installed;
    }

  /*
         * Ad Section
         * */
    AdRequest adRequest;
    //Ads
    private AdView adViewBottom;

    /*
         * Banner ads
         *
         * */


    private void BannerAd_Bottom() {

        // Same banner setup as in MainActivity: initialise the ads SDK, load into
        // banner_addView_bottom, and reveal it on load if it was GONE.
        MobileAds.initialize(this, getString(R.string.app_id));
        adRequest = new AdRequest.Builder()
                .build();
        adViewBottom = (AdView) findViewById(R.id.banner_addView_bottom);
        adViewBottom.loadAd(adRequest);
        adViewBottom.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                if (adViewBottom.getVisibility() == View.GONE)
                    adViewBottom.setVisibility(View.VISIBLE);
            }
        });
    }


    /**
     * Called when leaving the activity
     */
    @Override
    public void onPause() {
        // adViewBottom stays null if BannerAd_Bottom threw before assigning it.
        if (adViewBottom != null) {
            adViewBottom.pause();
        }

        super.onPause();
    }

    /**
     * Called when returning to the activity
     */
    @Override
    public void onResume() {

        // Unlike MainActivity, no new interstitial is requested on resume.
        super.onResume();

        if (adViewBottom != null) {
            adViewBottom.resume();
        }

    }

    /**
     * Called before the activity is destroyed
     */
    @Override
    public void onDestroy() {

        if (adViewBottom != null) {
            adViewBottom.destroy();
        }

        super.onDestroy();
    }


    public void Call_drawer() {
        Toolbar mActionBarToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mActionBarToolbar);
        DrawerLayout mDrawer2 = (DrawerLayout) findViewById(R.id.drawer_layout);
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View contentView = inflater.inflate(R.layout.activity_youtube_player, null, false);
        mDrawer2.addView(contentView, 0);
        ActionBarDrawerToggle mDrawerToggle = new ActionBarDrawerToggle(this, mDrawer2, mActionBarToolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        mDrawer2.addDrawerListener(mDrawerToggle);
        mDrawerToggle.syncState();
    }



}
