// Stand-in for the image library's filter callback, which cannot be had here: GPUFilter hands
// the filtered bitmap over through it on the main thread.
package org.aurona.lib.filter.listener;

import android.graphics.Bitmap;

public interface OnPostFilteredListener {
    void postFiltered(Bitmap result);
}
