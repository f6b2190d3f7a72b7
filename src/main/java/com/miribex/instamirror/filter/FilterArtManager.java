/*
 * Builds a fixed list of nine GPU filter resources in the constructor and serves them through
 * WBManager by position or by exact name. The position order is the order in which they are added.
 * Each resource carries the same string as its name and as its caption.
 */
package com.miribex.instamirror.filter;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import org.aurona.instafilter.resource.GPUFilterRes;
import org.aurona.lib.filter.gpu.GPUFilterType;
import org.aurona.lib.resource.WBRes;
import org.aurona.lib.resource.manager.WBManager;

/**
 * The filters of the filter bar; item 0 is the original picture.
 */
public class FilterArtManager implements WBManager {

    private List<GPUFilterRes> resList = new ArrayList<GPUFilterRes>();
    private Context mContext;

    public FilterArtManager(Context context) {
        mContext = context;
        // The order of these calls is the order of the filter bar.
        resList.add(initItem("Original", GPUFilterType.NOFILTER));
        resList.add(initItem("B&W", GPUFilterType.GRAYSCALE));
        resList.add(initItem("Sepia", GPUFilterType.SEPIA));
        resList.add(initItem("Vivid", GPUFilterType.SATURATION));
        resList.add(initItem("Warm", GPUFilterType.WARM));
        resList.add(initItem("Cool", GPUFilterType.COOL));
        resList.add(initItem("Contrast", GPUFilterType.CONTRAST));
        resList.add(initItem("Vignette", GPUFilterType.VIGNETTE));
        resList.add(initItem("Invert", GPUFilterType.INVERT));
    }

    /**
     * The name is both the key for getRes(String) and the caption text shown.
     */
    protected GPUFilterRes initItem(String name, GPUFilterType type) {
        GPUFilterRes res = new GPUFilterRes();
        res.setContext(mContext);
        res.setName(name);
        res.setFilterType(type);
        res.setIsShowText(true);
        res.setShowText(name);
        return res;
    }

    @Override
    public int getCount() {
        return resList.size();
    }

    @Override
    public WBRes getRes(int pos) {
        // An out-of-range position makes ArrayList throw IndexOutOfBoundsException.
        return resList.get(pos);
    }

    @Override
    public WBRes getRes(String name) {
        // Linear, case-sensitive search that returns the first match. When nothing matches it
        // returns null, which makes isRes false.
        for (int i = 0; i < resList.size(); i++) {
            if (resList.get(i).getName().equals(name)) {
                return resList.get(i);
            }
        }
        return null;
    }

    @Override
    public boolean isRes(String name) {
        return getRes(name) != null;
    }
}
