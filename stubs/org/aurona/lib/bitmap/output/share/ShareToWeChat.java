// Stand-in for the maker's library image share to WeChat, which cannot be had here: it sends the
// image with ACTION_SEND to WeChat's chat or moments share screen.
package org.aurona.lib.bitmap.output.share;

import android.app.Activity;
import android.net.Uri;

public class ShareToWeChat {

    public static void shareImageToWeChat(Activity activity, Uri uri, String text) {
        ShareToApp.shareImage(activity, "com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI", text, uri);
    }

    public static void shareImageToMoment(Activity activity, Uri uri, String text) {
        ShareToApp.shareImage(activity, "com.tencent.mm", "com.tencent.mm.ui.tools.ShareToTimeLineUI", text, uri);
    }
}
