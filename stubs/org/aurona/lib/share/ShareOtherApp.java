// Stand-in for the maker's library share helper, which cannot be had here: it asks the package
// manager which apps are installed, sends texts through the system chooser and saves pictures to
// the gallery.
package org.aurona.lib.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import org.aurona.lib.bitmap.output.save.SaveDIR;
import org.aurona.lib.bitmap.output.save.SaveToSD;
import org.aurona.lib.otherapp.OtherApp;

public class ShareOtherApp {

    public static boolean isAppInstall(Context context, String packageName) {
        return OtherApp.isInstalled(context, packageName);
    }

    public static boolean isInstagramInstall(Activity activity) {
        return isAppInstall(activity, "com.instagram.android");
    }

    /** Shares the text, with the image when one is given, through the system chooser. */
    public static void toOtherApp(Activity activity, Uri imageUri, String subject, String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        if (imageUri == null) {
            intent.setType("text/plain");
        } else {
            intent.setType("image/*");
            intent.putExtra(Intent.EXTRA_STREAM, imageUri);
        }
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, text);
        activity.startActivity(Intent.createChooser(intent, subject));
    }

    public static Boolean saveToCameraRoll(Activity activity, String folder, String fileName, Bitmap bitmap) {
        return saveToCameraRoll(activity, folder, fileName, bitmap, Bitmap.CompressFormat.JPEG);
    }

    public static Boolean saveToCameraRoll(Activity activity, String folder, String fileName, Bitmap bitmap,
            Bitmap.CompressFormat format) {
        try {
            SaveToSD.saveFile(activity, bitmap, SaveDIR.PICTURESAPPDIR, folder, fileName, format);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
