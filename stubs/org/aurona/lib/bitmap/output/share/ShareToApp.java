// Stand-in for the maker's library image share to a named app, which cannot be had here: it sends
// the image with ACTION_SEND to that app's package, or tells that the app is not installed.
package org.aurona.lib.bitmap.output.share;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import org.aurona.lib.otherapp.OtherApp;

public class ShareToApp {

    public static void shareImageFromUri(Activity activity, String packageName, String tag, String text, Uri uri) {
        shareImage(activity, packageName, null, text, uri);
    }

    static boolean shareImage(Activity activity, String packageName, String className, String text, Uri uri) {
        if (!OtherApp.isInstalled(activity, packageName)) {
            Toast.makeText(activity, "The app is not installed", Toast.LENGTH_SHORT).show();
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        if (text != null && text.length() > 0) {
            intent.putExtra(Intent.EXTRA_TEXT, text);
        }
        if (className != null) {
            intent.setComponent(new ComponentName(packageName, className));
        } else {
            intent.setPackage(packageName);
        }
        activity.startActivity(intent);
        return true;
    }
}
