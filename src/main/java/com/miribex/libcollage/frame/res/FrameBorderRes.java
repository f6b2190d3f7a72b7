package com.miribex.libcollage.frame.res;

import android.graphics.drawable.GradientDrawable;

import java.util.List;

import org.aurona.lib.border.res.WBBorderRes;

/**
 * A collage border (one image, or nine asset pieces) together with the background laid under the
 * collage: a plain colour (NORMAL), a gradient of the colour list (GRADIENT) or an asset image
 * (BGIMAGE).
 */
public class FrameBorderRes extends WBBorderRes {

    public enum BackgroundType {
        NORMAL, GRADIENT, BGIMAGE
    }

    private BackgroundType backgroundType;
    private GradientDrawable.Orientation orientation = GradientDrawable.Orientation.LEFT_RIGHT;
    private String bgAssetPath;
    private int defaultColor = 0xFFFFFFFF;

    public BackgroundType getBackgroundType() {
        return backgroundType;
    }

    public void setBackgroundType(BackgroundType backgroundType) {
        this.backgroundType = backgroundType;
    }

    public GradientDrawable.Orientation getOrientation() {
        return orientation;
    }

    public void setOrientation(GradientDrawable.Orientation orientation) {
        this.orientation = orientation;
    }

    public String getBgAssetPath() {
        return bgAssetPath;
    }

    public void setBgAssetPath(String bgAssetPath) {
        this.bgAssetPath = bgAssetPath;
    }

    public int getDefaultColor() {
        return defaultColor;
    }

    public void setDefaultColor(int defaultColor) {
        this.defaultColor = defaultColor;
    }

    /**
     * The gradient of the colour list in this border's orientation; null when fewer than two
     * colours are given.
     */
    public GradientDrawable getGradientDrawable() {
        List<Integer> list = getGradientColorArray();
        if (list == null || list.size() < 2) {
            return null;
        }
        int[] colors = new int[list.size()];
        for (int i = 0; i < colors.length; i++) {
            colors[i] = list.get(i);
        }
        return new GradientDrawable(orientation, colors);
    }
}
