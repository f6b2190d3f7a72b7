// Stand-in for the maker's library decode callback, which cannot be had here.
package org.aurona.lib.bitmap;

import android.graphics.Bitmap;

public interface OnBitmapCropListener {

    /** The decoded bitmap, or null when the uri could not be decoded. */
    void onBitmapCropFinish(Bitmap bitmap);
}
