/*
 * Shows a scrollable list of groups loaded from a remote category service and opens the group page
 * for a tapped row. onCreate builds the drawer layout first. Then, only when a network is
 * connected, it attaches CustomAdapter to the shared details list and starts GetCatogery1. That
 * task posts to the service off the UI thread, parses each JSON object into a MessageDetails and
 * appends them in onPostExecute. Completion is reported through OnTaskCompleted, which loads the
 * bottom banner. A row tap shows a progress dialog and leaves starting youtube_player to the
 * callbacks of the interstitial obtained from AdManager.
 */
package app.PridaRo;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import app.PridaRo.AdManagers.AdManager;
import app.PridaRo.NavigationDrawerManager.Navigation_drawer;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lists the groups fetched from the category service. Tapping a row opens youtube_player once an
 * interstitial ad has loaded or failed to load.
 */
public class MainActivity extends Navigation_drawer   implements   OnTaskCompleted {

    ListView simpleList;
    /**
     * Set on every row tap and read later by the ad callback, so the player receives the extras of
     * the most recent tap.
     */
    Intent intent;
    /**
     * Shared by the loading dialog from onPreExecute and the per-tap dialog; whichever was created
     * last is the one the next dismiss acts on.
     */
    private ProgressDialog pDialog;
    CustomAdapter adapter;
    /**
     * The single list behind the adapter: rows are added to it only in onPostExecute, and row taps
     * index into it by position.
     */
    ArrayList<MessageDetails> details = new ArrayList<>();

    /**
     * JSON keys read from each element of the reply; getString throws JSONException when one is
     * missing, which ends parsing for the rest of the array.
     */
    private static final String TAG_ID = "id";
    private static final String TAG_Title = "title";
    private static final String TAG_Image = "link";
    private static final String TAG_videoURL = "video_urls";
    private static final String TAG_time = "time";
    /**
     * The Des value is stored through setDes and shown after the words Group Release on.
     */
    private static final String TAG_date = "Des";

    /**
     * GetCatogery1 posts method=GetCategory here. The reply must be a JSON array of objects that
     * carry every TAG_ key above. The system property category.url points it elsewhere.
     */
    private static String url = System.getProperty("category.url", "http://www.groups-host.example/videosapp/whatsappx_groups_folder/category.php");

    /**
     * Holds the package name only after onCreate here has run; youtube_player builds its shared
     * store links from it.
     */
    public static String PACKAGE_NAME;
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Must come first: the list view lives in the layout that Call_drawer inflates into the
        // drawer.
        Call_drawer();

        try {
            // An exception from AdManager is swallowed so the list still loads.
            AdManager.getInstance().showbothAd();
        }catch (Exception e){}

        PACKAGE_NAME = getApplicationContext().getPackageName();

        // Checked once here; GetCatogery1 separately handles a null reply from makeServiceCall.
        if (isNetworkAvailable()) {

            RateItDialogFragment.show(this, getFragmentManager());

            simpleList = (ListView) findViewById(R.id.MessageList);
            adapter = new CustomAdapter(details, MainActivity.this);
            simpleList.setAdapter(adapter);
            simpleList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    pDialog = new ProgressDialog(MainActivity.this);
                    pDialog.setMessage("Group Loading wait...");
                    pDialog.setCancelable(false);
                    pDialog.show();

                    // position indexes details directly, which matches the adapter because getItem
                    // reads the same list.
                    MessageDetails msg = details.get(position);
                    intent = new Intent(MainActivity.this, youtube_player.class);
                    intent.putExtra("url", msg.getVideo_url());
                    intent.putExtra("image_url", msg.getImage_url());
                    // The player is started from the callbacks of the ad AdManager returns, never
                    // directly from the click.
                    loadbothAd();

                    AdManager adManager = AdManager.getInstance();
                    // The listener is set after loadbothAd returns, on whatever ad getAd hands
                    // back at that moment.
                    adManager.getAd().setAdListener(new AdListener() {
                        @Override
                        public void onAdLoaded() {

                            if (pDialog.isShowing())
                                pDialog.dismiss();

                            startActivity(intent);
                        }

                        // Without an ad the group opens all the same.
                        @Override
                        public void onAdFailedToLoad(int errorCode) {
                            onAdLoaded();
                        }

                        // Closing the ad does nothing here; the player was already started when
                        // the ad loaded.
                        @Override
                        public void onAdClosed() {

                        }


                    });

                }
            });

            //CallWebService
            new GetCatogery1(this).execute();

            registerForContextMenu(simpleList);



        }
        else{
            // Without a connection the user is sent to internetCheck and this activity is
            // finished, so back does not return to an empty list.
            Intent intent = new Intent(MainActivity.this, internetCheck.class);
            startActivity(intent);
            finish();
        }
    }

    @Override
    protected void onRestart() {
        // A fresh interstitial is requested with the activity as context when the user comes back
        // to this screen; onResume requests another right after.
        AdManager adManager = AdManager.getInstance();
        adManager.createInterstitiak_Ad(this);
        super.onRestart();
    }


    /**
     * True only when an active network exists and reports connected; a null NetworkInfo gives
     * false.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    //CallWebService
    private class GetCatogery1 extends AsyncTask<Void, Void, Void> {

        /**
         * Told once the rows are in the list; MainActivity passes itself.
         */
        private OnTaskCompleted listener;

        /**
         * Per-task buffer; AsyncTask runs an instance once, so each fetch needs a new
         * GetCatogery1.
         */
        private ArrayList<MessageDetails> rows = new ArrayList<>();

        public GetCatogery1(OnTaskCompleted listener)
        {
            this.listener = listener;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Showing progress dialog
            pDialog = new ProgressDialog(MainActivity.this);
            pDialog.setMessage("Please wait...");
            pDialog.setCancelable(false);
            pDialog.show();
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            // Creating service handler class instance
            ServiceHandler sh = new ServiceHandler();

            // Making a request to url and getting response
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            params.add(new BasicNameValuePair("method", "GetCategory"));

            // Blocking network call, allowed here because doInBackground runs on a worker thread.
            String jsonStr = sh.makeServiceCall(url, ServiceHandler.POST, params);

            Log.i("Response: ", "> " + jsonStr);
            if (jsonStr != null) {
                try {
                    // The reply must be a top-level array; an object or malformed text throws
                    // JSONException and leaves rows empty.
                    JSONArray array = new JSONArray(jsonStr);

                    for (int i = 0; i < array.length(); i++) {

                        JSONObject obj = array.getJSONObject(i);
                        String id = obj.getString(TAG_ID);
                        String title = obj.getString(TAG_Title);
                        String image = obj.getString(TAG_Image);
                        String Video_urls = obj.getString(TAG_videoURL);
                        String time = obj.getString(TAG_time);
                        String description = obj.getString(TAG_date);

                        MessageDetails messageDetails = new MessageDetails();

                        // id must be a decimal integer string, for example "42" becomes 42.
                        messageDetails.setId(Integer.parseInt(id));
                        messageDetails.setTitle(title);
                        messageDetails.setImage_url(image);
                        messageDetails.setVideo_url(Video_urls);
                        messageDetails.setTime(time);
                        messageDetails.setDes(description);

                        // Rows are collected here and reach the adapter's list only in
                        // onPostExecute, on the UI thread.
                        rows.add(messageDetails);

                    }
                } catch (JSONException e) {
                    // Rows parsed before the failing element stay in rows and are still shown; for
                    // example a bad fourth element leaves three rows.
                    e.printStackTrace();
                }
            } else {
                // No reply: the user is sent to internetCheck and the activity is finished, yet
                // onPostExecute still runs with an empty rows.
                Intent intent = new Intent(MainActivity.this, internetCheck.class);
                startActivity(intent);
                finish();
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);

            if (pDialog.isShowing())
                pDialog.dismiss();
            // Appended, not replaced, so running the task again would add the same rows a second
            // time.
            details.addAll(rows);
            adapter.notifyDataSetChanged();
            // Fires even when the reply was null or failed to parse, so the banner loads either
            // way.
            listener.onTaskCompleted();
        }
    }

    @Override
    public void onTaskCompleted() {
        // Any exception while setting up the banner is dropped, leaving the list usable.
        try {
            BannerAd_Bottom();
        } catch (Exception e) {}
    }

    /*
         * Ad Section
         * */
    private AdRequest adRequest;
    //Ads
    private AdView adViewBottom;

    /**
     * Any failure is ignored, and the click still waits on the ad's callbacks.
     */
    private void loadbothAd() {
        try {
            AdManager adManager = AdManager.getInstance();
            adManager.createInterstitiak_Ad(MainActivity.this.getApplicationContext());
        } catch (Exception e) {
        }
    }


    /**
     * Initialises the ads SDK with app_id, then requests an ad for the bottom banner view; that
     * view must be in the current view hierarchy, or findViewById returns null and loadAd throws,
     * which onTaskCompleted catches.
     */
    private void BannerAd_Bottom() {

        MobileAds.initialize(this, getString(R.string.app_id));
        adRequest = new AdRequest.Builder()
                .build();
        adViewBottom = (AdView) findViewById(R.id.banner_addView_bottom);
        adViewBottom.loadAd(adRequest);
        adViewBottom.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // If the layout starts the banner as GONE, it takes no space until an ad arrives.
                if (adViewBottom.getVisibility() == View.GONE)
                    adViewBottom.setVisibility(View.VISIBLE);
            }
        });
    }

    /** Called when leaving the activity */
    @Override
    public void onPause() {
        // adViewBottom is null until BannerAd_Bottom runs, which happens only after the fetch
        // completes.
        if (adViewBottom != null) {
            adViewBottom.pause();
        }

        super.onPause();
    }

    /** Called when returning to the activity */
    @Override
    public void onResume() {

        AdManager adManager = AdManager.getInstance();
        // Requested before super.onResume, with the activity as context, so an interstitial is
        // prepared each time the screen becomes visible.
        adManager.createInterstitiak_Ad(this);

        super.onResume();
        if (adViewBottom != null) {
            adViewBottom.resume();
        }

    }

    /** Called before the activity is destroyed */
    @Override
    public void onDestroy() {

        if (adViewBottom != null) {
            adViewBottom.destroy();
        }

        super.onDestroy();
    }

    /**
     * Requires the current content view to hold toolbar and drawer_layout. activity_main is
     * inflated without a parent and added at index 0, the position DrawerLayout treats as main
     * content, so the drawer pane stays above it; syncState then matches the toolbar icon to the
     * drawer's open state.
     */
    public void Call_drawer() {
        Toolbar mActionBarToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mActionBarToolbar);
        DrawerLayout mDrawer2 = (DrawerLayout) findViewById(R.id.drawer_layout);
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View contentView = inflater.inflate(R.layout.activity_main, null, false);
        mDrawer2.addView(contentView, 0);
        ActionBarDrawerToggle mDrawerToggle = new ActionBarDrawerToggle(this, mDrawer2, mActionBarToolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        mDrawer2.addDrawerListener(mDrawerToggle);
        mDrawerToggle.syncState();
    }




    /**
     * One parsed group row; getDes and setDes read and write the field named Date, and Video_url
     * holds the video_urls value later passed as the url extra.
     */
    public class MessageDetails {
        int id;
        String title;
        String image_url;
        String Video_url;

        String time;
        String Date;

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public String getDes() {
            return Date;
        }

        public void setDes(String des) {
            this.Date = des;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getImage_url() {
            return image_url;
        }

        public void setImage_url(String image_url) {
            this.image_url = image_url;
        }

        public String getVideo_url() {
            return Video_url;
        }

        public void setVideo_url(String video_url) {
            Video_url = video_url;
        }


    }

    /**
     * Adapter over the list it is given, which MainActivity passes as details, so
     * notifyDataSetChanged after details.addAll is enough to refresh.
     */
    public class CustomAdapter extends BaseAdapter {

        Context _c;
        private ArrayList<MessageDetails> _data;

        CustomAdapter(ArrayList<MessageDetails> data, Context c) {

            _data = data;
            _c = c;

        }

        @Override
        public int getCount() {
            return _data.size();
        }

        @Override
        public Object getItem(int position) {
            return _data.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the row id; rows carry no other id to the list view.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View v = convertView;

            // convertView is a recycled row; inflating only when it is null keeps scrolling from
            // creating a view per row.
            if (v == null) {
                LayoutInflater inflater =
                        (LayoutInflater) _c.getSystemService(
                                Context.LAYOUT_INFLATER_SERVICE
                        );

                v = inflater.inflate(R.layout.list_item_message2, null);

            }

            ImageView imageView = (ImageView) v.findViewById(R.id.icon);
            TextView tv_from = (TextView) v.findViewById(R.id.From);
            TextView tv_message = (TextView) v.findViewById(R.id.publish);
            TextView tv_date = (TextView) v.findViewById(R.id.tv_time);
            ImageView profile_image = (ImageView) v.findViewById(R.id.leftLayout);

            // The image is loaded from details rather than _data; both are the same list in this
            // activity.
            Picasso.with(getApplicationContext()).load(
                    details.get(position).getImage_url()
            ).into(profile_image);

            MessageDetails msg = _data.get(position);

            //Set Data values to controls
            tv_from.setText(msg.title);
            tv_date.setText(msg.time);
            // For example a Des of Sunday shows as Group Release on Sunday.
            tv_message.setText("Group Release on " + msg.Date);


            return v;
        }

    }
}
