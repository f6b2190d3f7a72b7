// Stand-in for the maker's library rate prompt, which cannot be had here: after some uses it asks
// once to rate the app on its store page (or to send feedback), and that use is taken by the prompt.
package org.aurona.lib.rate;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;

import org.aurona.lib.feedback.Feedback;
import org.aurona.lib.otherapp.OtherApp;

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
                        OtherApp.openInMarket(activity, activity.getPackageName());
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
}
