/*
 * Checks where Splash_Screen leads: to MainActivity when the device is online and its ad loads, or
 * to internetCheck when the device is offline at the start or the ad fails. Connectivity is
 * switched through the shadow ConnectivityManager, which the ad loading also reads when it
 * answers.
 */
package app.PridaRo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.google.firebase.messaging.FirebaseMessaging;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    @Before
    public void setUp() throws Exception {
        Launch.freshGlide();
    }

    private static void setOnline(boolean online) {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Offline sets the active network to null; online reuses whatever network info is active
        // at that moment.
        shadowOf(connectivity).setActiveNetworkInfo(online ? connectivity.getActiveNetworkInfo() : null);
    }

    /** Runs the splash, then returns the screen it opened once it has finished. */
    private static String opened(ActivityController<Splash_Screen> splash) throws InterruptedException {
        // Polls until the splash is finishing, then reads the activity it started; if that is
        // null, the test fails with NullPointerException.
        assertTrue(Launch.until(() -> splash.get().isFinishing(), 3000));
        return shadowOf(splash.get()).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void onlineSubscribesShowsTheImageAndOpensTheListOnceTheAdLoads() throws Exception {
        ActivityController<Splash_Screen> splash = Robolectric.buildActivity(Splash_Screen.class).setup();
        assertEquals(MainActivity.class.getName(), opened(splash));
        ImageView image = splash.get().findViewById(R.id.imageView);
        // The splash image loads asynchronously, so it is polled even after the splash has
        // finished.
        assertTrue(Launch.until(() -> image.getDrawable() != null, 3000));
        // The assertion expects a false result when subscribing again to the same topic, which is
        // read here as the splash having already subscribed.
        assertFalse("topic kept", FirebaseMessaging.getInstance().subscribeToTopic("app.PridaRo"));
    }

    @Test
    public void offlineOpensInternetCheck() throws Exception {
        setOnline(false);
        assertEquals(internetCheck.class.getName(), opened(Robolectric.buildActivity(Splash_Screen.class).setup()));
    }

    @Test
    public void failedAdOpensInternetCheck() throws Exception {
        // Online when the splash checks, offline by the time the ad answers.
        new Handler(Looper.getMainLooper()).post(() -> setOnline(false));
        // The runnable is queued before setup, so it runs ahead of the ad's answer that is posted
        // during setup.
        assertEquals(internetCheck.class.getName(), opened(Robolectric.buildActivity(Splash_Screen.class).setup()));
    }
}
