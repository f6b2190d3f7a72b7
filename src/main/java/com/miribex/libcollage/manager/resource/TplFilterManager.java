/*
 * Builds seven filter resources in the constructor, all sharing one source bitmap loaded from
 * assets. Each resource's icon is produced on demand by running its GPU filter type on that
 * bitmap. Items are served by position in the order they were added.
 */
package com.miribex.libcollage.manager.resource;

import android.content.Context;
import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

import org.aurona.instafilter.GPUFilter;
import org.aurona.lib.bitmap.BitmapUtil;
import org.aurona.lib.filter.gpu.GPUFilterType;
import org.aurona.lib.resource.WBRes;

/**
 * The filters of the collage filter list; each icon is the asset filter/mm.jpg under its filter.
 */
public class TplFilterManager {

    private List<TplFilterRes> resList = new ArrayList<TplFilterRes>();
    private Context mContext;
    /**
     * Loaded before any item is built and shared by every item's icon.
     */
    private Bitmap mIconSrc;

    public TplFilterManager(Context context) {
        mContext = context;
        mIconSrc = BitmapUtil.getImageFromAssetsFile(context.getResources(), "filter/mm.jpg");
        resList.add(initItem("Original", GPUFilterType.NOFILTER));
        resList.add(initItem("B&W", GPUFilterType.GRAYSCALE));
        resList.add(initItem("Sepia", GPUFilterType.SEPIA));
        resList.add(initItem("Vivid", GPUFilterType.SATURATION));
        resList.add(initItem("Warm", GPUFilterType.WARM));
        resList.add(initItem("Cool", GPUFilterType.COOL));
        resList.add(initItem("Vignette", GPUFilterType.VIGNETTE));
    }

    protected TplFilterRes initItem(String name, GPUFilterType type) {
        // The anonymous subclass reads the manager's context and source bitmap, and reads
        // getGpuType at call time. Each getIconBitmap call therefore runs the filter again and
        // follows any later setGpuType.
        TplFilterRes res = new TplFilterRes() {
            @Override
            public Bitmap getIconBitmap() {
                return GPUFilter.filterForType(mContext, mIconSrc, getGpuType());
            }
        };
        res.setContext(mContext);
        res.setName(name);
        res.setGpuType(type);
        res.setIsShowText(true);
        res.setShowText(name);
        return res;
    }

    public int getCount() {
        return resList.size();
    }

    public WBRes getRes(int pos) {
        // An out-of-range position makes ArrayList throw IndexOutOfBoundsException.
        return resList.get(pos);
    }
}
