// Stand-in for the maker's library feedback client, which cannot be had here: there is no feedback
// server, so feedback goes out as a mail that the user writes in their mail app.
package org.aurona.lib.feedback;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.widget.Toast;

public class Feedback {

    private final Activity activity;

    public Feedback(Activity activity) {
        this.activity = activity;
    }

    /** Would fetch the developer's replies; without a feedback server there are none to fetch. */
    public void getMessage() {
    }

    public void startFeedback() {
        String appName = activity.getApplicationInfo().loadLabel(activity.getPackageManager()).toString();
        String version = "";
        try {
            version = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
        } catch (Exception e) {
        }
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
        intent.putExtra(Intent.EXTRA_SUBJECT, appName + " Feedback");
        intent.putExtra(Intent.EXTRA_TEXT, "\n\n" + appName + " " + version + ", " + Build.MODEL + ", Android " + Build.VERSION.RELEASE);
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(activity, "No mail app installed", Toast.LENGTH_SHORT).show();
        }
    }
}
