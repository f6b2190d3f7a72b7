// Stand-in for the maker's library image share to Weibo, which cannot be had here: it sends the
// image with ACTION_SEND to that app's package.
package org.aurona.lib.bitmap.output.share;

import android.app.Activity;
import android.net.Uri;

public class ShareToWeibo {

    public static void shareImageFromUri(Activity activity, Uri uri) {
        ShareToApp.shareImage(activity, "com.sina.weibo", null, null, uri);
    }
}
