/*
 * openGroup fills MainActivity's list from a local server, taps row 0 and builds youtube_player
 * from the intent that tap started, so every test works on that page. The tests cover the page's
 * images and banner, the join and share buttons, and sharing to a named app, installing packages
 * on the shadow package manager where needed.
 */
package app.PridaRo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The group page, reached as a user does: a tapped row of the list. */
@RunWith(RobolectricTestRunner.class)
public class GroupPageTest {

    private static final String STORE_LINK = "https://play.google.com/store/apps/details?id=app.PridaRo";

    private HttpServer server;
    private youtube_player page;

    @Before
    public void openGroup() throws Exception {
        // Called before anything loads an image, since both the list rows and the page wait on
        // drawables.
        Launch.freshGlide();
        server = Launch.serve("groups.json");
        MainActivity list = GroupListTest.openFilledList();
        ListView rows = list.findViewById(R.id.MessageList);
        rows.performItemClick(rows.getChildAt(0), 0, 0);
        // peekNextStartedActivity waits without consuming the intent, which getNextStartedActivity
        // takes on the next line.
        assertTrue(Launch.until(() -> shadowOf(list).peekNextStartedActivity() != null, 3000));
        page = Robolectric.buildActivity(youtube_player.class, shadowOf(list).getNextStartedActivity()).setup().get();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    private Intent click(int id) {
        View button = page.findViewById(id);
        button.performClick();
        // Each button must start an animation when clicked, and this is checked before the started
        // intent is read.
        assertNotNull("onvlk plays", button.getAnimation());
        // Returns null when the click started nothing.
        return shadowOf(page).getNextStartedActivity();
    }

    private void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        // From here on the page sees the package as installed; only its name is filled in.
        shadowOf(page.getPackageManager()).installPackage(info);
    }

    @Test
    public void pageShowsTheGroupImageTheArrowAndTheBanner() throws Exception {
        ImageView group = page.findViewById(R.id.profile_image);
        ImageView arrow = page.findViewById(R.id.down_arrow);
        View banner = page.findViewById(R.id.banner_addView_bottom);
        assertTrue(Launch.until(() -> group.getDrawable() != null && arrow.getDrawable() != null
                && banner.getVisibility() == View.VISIBLE, 3000));
        DrawerTest.assertDrawerToggles(page);
    }

    @Test
    public void joinOpensTheInviteOnlyWithWhatsAppInstalled() {
        // The first click runs before install, so the same page covers both outcomes in order.
        assertNull(click(R.id.btn_join));
        assertEquals("WhatsApp not Installed", ShadowToast.getTextOfLatestToast());

        install("com.whatsapp");
        Intent join = click(R.id.btn_join);
        assertEquals(Intent.ACTION_VIEW, join.getAction());
        assertEquals("https://chat.whatsapp.com/CricketTalk01", join.getDataString());
    }

    @Test
    public void shareOffersTheStoreLinkThroughTheChooser() {
        Intent chooser = click(R.id.share_btn);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Sharing Option", chooser.getStringExtra(Intent.EXTRA_TITLE));
        // The chooser wraps the actual share intent in its EXTRA_INTENT extra.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(STORE_LINK, share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void shareToAppSendsTheLinkOnlyWhenInstalled() {
        assertNull(click(R.id.fb));
        assertEquals("INSTALLED APPLICATION FIRST", ShadowToast.getTextOfLatestToast());

        install("com.facebook.katana");
        Intent send = click(R.id.fb);
        // The send intent is pinned to the package the fb button targets.
        assertEquals("com.facebook.katana", send.getPackage());
        assertEquals(STORE_LINK, send.getStringExtra(Intent.EXTRA_TEXT));
    }
}
