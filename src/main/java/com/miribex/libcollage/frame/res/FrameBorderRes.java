package com.miribex.libcollage.frame.res;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;

import org.aurona.lib.border.res.WBBorderRes;

/**
 * A collage border (one image, or nine asset pieces) and the background its manager describes
 * with it: a plain colour (NORMAL), a gradient of the colour list (GRADIENT) or an asset image
 * (BGIMAGE).
 */
public class FrameBorderRes extends WBBorderRes {

    public enum BackgroundType {
        NORMAL, GRADIENT, BGIMAGE
    }

    /**
     * This starts as null. Unlike orientation and colour, it has no default.
     */
    private BackgroundType backgroundType;
    /**
     * This matters for GRADIENT and runs left to right unless set.
     */
    private GradientDrawable.Orientation orientation = GradientDrawable.Orientation.LEFT_RIGHT;
    /**
     * This is the asset image used by BGIMAGE.
     */
    private String bgAssetPath;
    /**
     * White unless set.
     */
    private int defaultColor = Color.WHITE;

    public void setBackgroundType(BackgroundType backgroundType) {
        this.backgroundType = backgroundType;
    }

    public void setOrientation(GradientDrawable.Orientation orientation) {
        this.orientation = orientation;
    }

    public void setBgAssetPath(String bgAssetPath) {
        this.bgAssetPath = bgAssetPath;
    }

    public void setDefaultColor(int defaultColor) {
        this.defaultColor = defaultColor;
    }
}
