/*
 * Drives RateItDialogFragment.show through repeated starts on an internetCheck activity and
 * presses each of the prompt's three buttons. start() counts one start and returns the prompt it
 * shows, or null, and fifthStart asserts that the first four starts give none.
 */
package app.PridaRo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class RateItDialogFragmentTest {

    private internetCheck activity;

    @Before
    public void setUp() {
        // The built activity serves only as the fragment's host and context.
        activity = Robolectric.buildActivity(internetCheck.class).setup().get();
    }

    /** One start of the app: the prompt it shows, or null. */
    private AlertDialog start() {
        RateItDialogFragment.show(activity, activity.getFragmentManager());
        // Fragment transactions commit asynchronously; idling the main looper lets the dialog
        // appear before the test looks it up.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The latest dialog may be one shown earlier and since dismissed, so it counts only while
        // it is showing.
        return dialog != null && dialog.isShowing() ? (AlertDialog) dialog : null;
    }

    private AlertDialog fifthStart() {
        for (int i = 1; i < 5; i++) {
            assertNull("no prompt on start " + i, start());
        }
        return start();
    }

    private void choose(AlertDialog prompt, int button) {
        prompt.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(prompt.isShowing());
    }

    @Test
    public void promptComesOnTheFifthStartAndLaterBringsItBack() {
        choose(fifthStart(), AlertDialog.BUTTON_NEUTRAL);
        assertNull(shadowOf(activity).getNextStartedActivity());
        // Later leaves done unset, and the count is now 6, so the next start prompts again.
        assertNotNull(start());
    }

    @Test
    public void rateOpensTheStorePageAndEndsThePrompts() {
        choose(fifthStart(), AlertDialog.BUTTON_POSITIVE);
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=app.PridaRo", store.getDataString());
        // Rate has set done, so show() returns before counting and shows no dialog.
        assertNull(start());
    }

    @Test
    public void noThanksEndsThePrompts() {
        choose(fifthStart(), AlertDialog.BUTTON_NEGATIVE);
        assertNull(start());
    }
}
