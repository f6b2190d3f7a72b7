// Stand-in for the filter library's filter resource, which cannot be had here: an image resource
// with its filter type. Given a source bitmap, its icon is that bitmap filtered by its type.
package org.aurona.instafilter.resource;

import android.graphics.Bitmap;

import org.aurona.instafilter.GPUFilter;
import org.aurona.lib.filter.gpu.GPUFilterType;
import org.aurona.lib.resource.WBImageRes;

public class GPUFilterRes extends WBImageRes {
    private GPUFilterType filterType = GPUFilterType.NOFILTER;
    private Bitmap src;

    public GPUFilterType getFilterType() {
        return filterType;
    }

    public void setFilterType(GPUFilterType filterType) {
        this.filterType = filterType;
    }

    /** The bitmap the icon is made from; null leaves the icon file as the icon. */
    public void setSRC(Bitmap src) {
        this.src = src;
    }

    /** A new bitmap each call, as the list recycles the icons it is given. */
    @Override
    public Bitmap getIconBitmap() {
        if (src == null || src.isRecycled()) {
            return super.getIconBitmap();
        }
        Bitmap image = getLocalImageBitmap();
        Bitmap icon = GPUFilter.filterForType(context, src, filterType, image);
        if (image != null) {
            image.recycle();
        }
        return icon;
    }
}
