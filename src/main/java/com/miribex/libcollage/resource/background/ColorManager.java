/*
 * Builds twelve colour resources in the constructor from a fixed table and serves them by index or
 * by name through WBManager. The index order is the table order.
 */
package com.miribex.libcollage.resource.background;

import org.aurona.lib.resource.WBColorRes;
import org.aurona.lib.resource.WBRes;
import org.aurona.lib.resource.manager.WBManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Plain background colours, as colour values, since it is built without a context.
 */
public class ColorManager implements WBManager {

    /**
     * Opaque ARGB values; every entry has alpha FF, and the table order becomes the list order.
     */
    private static final int[] COLORS = {0xFFFFFFFF, 0xFF000000, 0xFF9E9E9E, 0xFFF44336, 0xFFFF9800,
            0xFFFFEB3B, 0xFF4CAF50, 0xFF00BCD4, 0xFF2196F3, 0xFF9C27B0, 0xFFE91E63, 0xFF795548};

    private List<WBColorRes> resList = new ArrayList<WBColorRes>();

    public ColorManager() {
        for (int i = 0; i < COLORS.length; i++) {
            WBColorRes res = new WBColorRes();
            // The name comes from the index, so getRes("color3") finds the fourth entry.
            res.setName("color" + i);
            res.setColorValue(COLORS[i]);
            resList.add(res);
        }
    }

    @Override
    public int getCount() {
        return resList.size();
    }

    @Override
    public WBRes getRes(int index) {
        return resList.get(index);
    }

    @Override
    public WBRes getRes(String name) {
        // Returns null for an unknown name, which makes isRes false.
        for (WBColorRes res : resList) {
            if (res.getName().equals(name)) {
                return res;
            }
        }
        return null;
    }

    @Override
    public boolean isRes(String name) {
        return getRes(name) != null;
    }
}
