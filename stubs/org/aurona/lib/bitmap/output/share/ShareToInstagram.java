// Stand-in for the maker's library image share to Instagram, which cannot be had here: it sends the
// image with ACTION_SEND to that app's package, and when the app is missing it may open its store
// page instead.
package org.aurona.lib.bitmap.output.share;

import android.app.Activity;
import android.net.Uri;

import org.aurona.lib.otherapp.OtherApp;

public class ShareToInstagram {

    public static void shareImageFromUri(Activity activity, Uri uri, boolean toMarketWhenMissing) {
        if (!ShareToApp.shareImage(activity, "com.instagram.android", null, null, uri) && toMarketWhenMissing) {
            OtherApp.openIntentOrInMarket(activity, "com.instagram.android", null);
        }
    }
}
