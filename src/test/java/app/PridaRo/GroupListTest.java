/*
 * Runs MainActivity against a local category server fed by a data file and checks the group list
 * it builds. The tests cover the rows and their text, a reply that breaks off partway, the moment
 * parsed rows reach the adapter, no reply at all, and what a tapped row opens. Each test starts
 * its own server through Launch.serve, which records the server's address in the category.url
 * property, and stopServer shuts the server down after the test.
 */
package app.PridaRo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class GroupListTest {

    private HttpServer server;

    @After
    public void stopServer() {
        // noReplyOpensInternetCheck stops its own server and leaves this field null, hence the
        // check.
        if (server != null) server.stop(0);
    }

    /** Opens MainActivity and waits until its list is filled and the banner has shown. */
    static MainActivity openFilledList() throws InterruptedException {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        View banner = activity.findViewById(R.id.banner_addView_bottom);
        ListView list = activity.findViewById(R.id.MessageList);
        // Both conditions are polled together through Launch.until, which runs the main looper
        // between checks; if they are still false after 5 seconds, the test fails.
        assertTrue(Launch.until(() -> banner.getVisibility() == View.VISIBLE && list.getChildCount() > 0, 5000));
        return activity;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void listShowsOneRowPerGroupThenTheBanner() throws Exception {
        server = Launch.serve("groups.json");
        MainActivity activity = openFilledList();
        ListView list = activity.findViewById(R.id.MessageList);
        assertEquals(4, list.getAdapter().getCount());
        View row = list.getChildAt(1);
        assertEquals("Recipes and Cooking", text(row, R.id.From));
        assertEquals("09:40 AM", text(row, R.id.tv_time));
        assertEquals("Group Release on 14 Dec 2026", text(row, R.id.publish));
        ImageView image = row.findViewById(R.id.leftLayout);
        // The row image loads asynchronously, so the test polls for it rather than checking at
        // once.
        assertTrue(Launch.until(() -> image.getDrawable() != null, 3000));
        DrawerTest.assertDrawerToggles(activity);
    }

    @Test
    public void replyThatStopsParsingKeepsTheRowsBefore() throws Exception {
        server = Launch.serve("bad_groups.json");
        ListView list = openFilledList().findViewById(R.id.MessageList);
        // Only the two rows parsed before the reply stops being valid reach the adapter.
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("Second", text(list.getChildAt(1), R.id.From));
    }

    @Test
    public void parsedRowsReachTheListOnlyWithItsNotice() throws Exception {
        server = Launch.serve("groups.json");
        List<Runnable> tasks = new ArrayList<>();
        // Background tasks are queued in tasks instead of running, so the test decides when the
        // first task, the request and its parsing, runs.
        ShadowPausedAsyncTask.overrideExecutor(tasks::add);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.MessageList);
        Thread task = new Thread(tasks.get(0));
        task.start();
        task.join();
        // The reply is parsed; its result waits on the main looper, which has not run since.
        assertEquals(list.getCount(), list.getAdapter().getCount());
        assertTrue(Launch.until(() -> list.getCount() == 4, 3000));
    }

    @Test
    public void noReplyOpensInternetCheck() throws Exception {
        // Starting and stopping a server at once leaves category.url pointing at a port with
        // nothing listening, so the request is refused.
        Launch.serve("groups.json").stop(0);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(Launch.until(activity::isFinishing, 5000));
        assertEquals(internetCheck.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void tappedRowOpensItsGroupOnceTheAdLoads() throws Exception {
        server = Launch.serve("groups.json");
        MainActivity activity = openFilledList();
        ListView list = activity.findViewById(R.id.MessageList);
        list.performItemClick(list.getChildAt(2), 2, 2);
        ProgressDialog dialog = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Group Loading wait...", shadowOf(dialog).getMessage().toString());
        assertNull(shadowOf(activity).getNextStartedActivity());

        // Once the dialog is dismissed, the group page starts with the tapped row's url and
        // image_url extras.
        assertTrue(Launch.until(() -> !dialog.isShowing(), 3000));
        Intent group = shadowOf(activity).getNextStartedActivity();
        assertEquals(youtube_player.class.getName(), group.getComponent().getClassName());
        assertEquals("JobAlerts03", group.getStringExtra("url"));
        assertEquals("android.resource://app.PridaRo/drawable/loading", group.getStringExtra("image_url"));
    }

    @Test
    public void tappedRowOpensItsGroupWhenTheAdFails() throws Exception {
        server = Launch.serve("groups.json");
        MainActivity activity = openFilledList();
        ListView list = activity.findViewById(R.id.MessageList);
        // With no active network the ad fails to load, and the tapped row must still open its
        // group.
        shadowOf(activity.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        list.performItemClick(list.getChildAt(1), 1, 1);
        ProgressDialog dialog = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertTrue(Launch.until(() -> !dialog.isShowing(), 3000));
        assertEquals("RecipesShare02", shadowOf(activity).getNextStartedActivity().getStringExtra("url"));
    }
}
