// Stand-in for the maker's library image share to any app, which cannot be had here: it offers the
// image with ACTION_SEND through the system chooser.
package org.aurona.lib.bitmap.output.share;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public class ShareToNoTagApp {

    public static void shareImageFromUri(Activity activity, Uri uri) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        activity.startActivity(Intent.createChooser(intent, "Share"));
    }
}
