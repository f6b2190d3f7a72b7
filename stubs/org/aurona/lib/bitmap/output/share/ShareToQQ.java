// Stand-in for the maker's library image share to QQ, which cannot be had here: it sends the
// image with ACTION_SEND to that app's package.
package org.aurona.lib.bitmap.output.share;

import android.app.Activity;
import android.net.Uri;

public class ShareToQQ {

    public static void shareImageFromUri(Activity activity, Uri uri) {
        ShareToApp.shareImage(activity, "com.tencent.mobileqq", null, null, uri);
    }
}
