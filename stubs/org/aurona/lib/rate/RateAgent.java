// Stand-in for the maker's library rate prompt, which cannot be had here: after some uses it asks
// once to rate the app on its store page (or to send feedback), and that use is taken by the prompt.
package org.aurona.lib.rate;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import org.aurona.lib.feedback.Feedback;

public class RateAgent {

    static final int USES_BEFORE_PROMPT = 5;

    /** Counts a use; returns true when this use showed the prompt instead. */
    public static boolean active2(final Activity activity, final Feedback feedback) {
        SharedPreferences prefs = activity.getSharedPreferences("rate_agent", Activity.MODE_PRIVATE);
        if (prefs.getBoolean("shown", false)) {
            return false;
        }
        int uses = prefs.getInt("uses", 0) + 1;
        if (uses < USES_BEFORE_PROMPT) {
            prefs.edit().putInt("uses", uses).commit();
            return false;
        }
        prefs.edit().putInt("uses", uses).putBoolean("shown", true).commit();
        new AlertDialog.Builder(activity)
                .setMessage("Enjoying the app? Please rate it.")
                .setPositiveButton("Rate", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        openStorePage(activity);
                    }
                })
                .setNeutralButton("Feedback", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        feedback.startFeedback();
                    }
                })
                .setNegativeButton("Later", null)
                .show();
        return true;
    }

    private static void openStorePage(Activity activity) {
        String id = activity.getPackageName();
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + id)));
        } catch (ActivityNotFoundException e) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + id)));
        }
    }
}
