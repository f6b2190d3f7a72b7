/*
 * Resource entry that carries a single color int, set either directly or resolved from a color
 * resource id.
 */
package com.miribex.styleinstamirror.manager.resource.model;

import org.aurona.lib.resource.WBRes;

public class ColorRes extends WBRes {

    /**
     * 颜色值
     */
    private int colorValue;

    public int getColorValue() {
        return this.colorValue;
    }

    public void setColorValue(int colorValue) {
        this.colorValue = colorValue;
    }

    public void setColorID(int colorID) {
        // The resolved color is stored, not the id, so getColorValue returns a plain color int
        // whichever setter was used.
        this.colorValue = getResources().getColor(colorID);
    }
}
