/*
 * Counts app starts in private shared preferences and, from the fifth start on, shows an alert
 * with rate, later and never choices. show() is meant to be called on each start. The rate and
 * never buttons set a done flag, and once it is set show() returns at once. Later sets nothing, so
 * the growing count brings the prompt back on the next start.
 */
package app.PridaRo;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;

/**
 * Asks the user to rate the app once it has been started LAUNCHES_UNTIL_PROMPT times, until the
 * user chooses to rate or declines.
 */
public class RateItDialogFragment extends DialogFragment {

    /**
     * With 5, starts one to four pass silently, and every later start shows the prompt because the
     * count keeps rising.
     */
    private static final int LAUNCHES_UNTIL_PROMPT = 5;
    private static final String PREFS = "rate_it";
    private static final String KEY_LAUNCHES = "launches";
    private static final String KEY_DONE = "done";

    /** Counts this start and shows the prompt when it is due. */
    public static void show(Context context, FragmentManager fragmentManager) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        if (prefs.getBoolean(KEY_DONE, false)) {
            return;
        }
        // The count is written before the check, so it grows on every start, including starts that
        // show the prompt; apply() saves it asynchronously.
        int launches = prefs.getInt(KEY_LAUNCHES, 0) + 1;
        prefs.edit().putInt(KEY_LAUNCHES, launches).apply();
        if (launches >= LAUNCHES_UNTIL_PROMPT) {
            // The preferences file name doubles as the fragment tag.
            new RateItDialogFragment().show(fragmentManager, PREFS);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Context context = getActivity();
        return new AlertDialog.Builder(context)
                .setTitle(R.string.rate_title)
                .setMessage(R.string.rate_message)
                .setPositiveButton(R.string.rate_now, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Done is saved before the store activity starts, so the prompts end even
                        // if starting that activity throws.
                        done(context);
                        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(
                                "https://play.google.com/store/apps/details?id=" + context.getPackageName())));
                    }
                })
                .setNeutralButton(R.string.rate_later, null)
                .setNegativeButton(R.string.rate_never, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        done(context);
                    }
                })
                .create();
    }

    private static void done(Context context) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean(KEY_DONE, true).apply();
    }
}
