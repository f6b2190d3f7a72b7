package com.miribex.libcollage.resource.background;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

import org.aurona.lib.resource.WBRes;

/**
 * A gradient background: its colours, its current orientation (rotated by the gradient bar), the
 * orientation it was made with, and its kind (0 linear, 1 radial).
 */
public class GradientRes extends WBRes {

    private int[] colors;
    private GradientDrawable.Orientation orientation = GradientDrawable.Orientation.TOP_BOTTOM;
    private GradientDrawable.Orientation originalOrientation = GradientDrawable.Orientation.TOP_BOTTOM;
    /**
     * Only 1 makes the drawable radial. Any other value leaves it linear.
     */
    private int graType = 0;

    public void setColors(int[] colors) {
        this.colors = colors;
    }

    public GradientDrawable.Orientation getOrientation() {
        return orientation;
    }

    public void setOrientation(GradientDrawable.Orientation orientation) {
        this.orientation = orientation;
    }

    public GradientDrawable.Orientation getOriginalOrientation() {
        return originalOrientation;
    }

    public void setOriginalOrientation(GradientDrawable.Orientation orientation) {
        this.originalOrientation = orientation;
    }

    public void setGraType(int graType) {
        this.graType = graType;
    }

    /** A new GradientDrawable of the colours in the current orientation. */
    public Drawable getGradientDrawable() {
        // Each call builds a new drawable, so an orientation change shows only in drawables made
        // after it.
        GradientDrawable drawable = new GradientDrawable(orientation, colors);
        if (graType == 1) {
            drawable.setGradientType(GradientDrawable.RADIAL_GRADIENT);
            // The radius is a fixed 300 px whatever the size of the view.
            drawable.setGradientRadius(300);
        }
        return drawable;
    }
}
