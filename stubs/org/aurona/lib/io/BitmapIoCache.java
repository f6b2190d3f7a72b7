// Stand-in for the image library's bitmap file cache, which cannot be had here: reads back a
// bitmap kept in a file.
package org.aurona.lib.io;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class BitmapIoCache {

    /** The bitmap stored at path, or null when there is none or it cannot be decoded. */
    public static Bitmap getBitmap(String path) {
        if (path == null) {
            return null;
        }
        try {
            return BitmapFactory.decodeFile(path);
        } catch (OutOfMemoryError e) {
            return null;
        }
    }
}
