/*
 * Checks the drawer shared by the app's screens: the toolbar acts as the action bar, and its
 * navigation button opens and closes the start drawer. The other screen tests also call
 * assertDrawerToggles once they have built their activity.
 */
package app.PridaRo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DrawerTest {

    /** The toolbar is the action bar and its toggle opens and closes the drawer pane. */
    static void assertDrawerToggles(AppCompatActivity activity) throws InterruptedException {
        assertNotNull(activity.getSupportActionBar());
        final DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        View toggle = null;
        // The last ImageButton among the toolbar's children is taken as the toggle; if there is
        // none, the click below throws NullPointerException.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) toggle = toolbar.getChildAt(i);
        }
        // Robolectric draws no frames: computeScroll stands in for the frames of the slide.
        toggle.performClick();
        assertTrue(Launch.until(() -> { drawer.computeScroll(); return drawer.isDrawerOpen(GravityCompat.START); }, 3000));
        toggle.performClick();
        // Closing is checked with isDrawerVisible, so the wait lasts until the slide out has fully
        // ended, not just begun.
        assertTrue(Launch.until(() -> { drawer.computeScroll(); return !drawer.isDrawerVisible(GravityCompat.START); }, 3000));
    }

    @Test
    public void internetCheckShowsItsMessageInsideTheDrawer() throws Exception {
        internetCheck activity = Robolectric.buildActivity(internetCheck.class).setup().get();
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        // Child 0 of drawer_layout is the screen's content, which for internetCheck is a TextView
        // holding the no_connection text.
        assertEquals(activity.getString(R.string.no_connection), ((TextView) drawer.getChildAt(0)).getText().toString());
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        assertDrawerToggles(activity);
    }
}
