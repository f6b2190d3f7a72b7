package com.miribex.lib.puzzle;

import android.graphics.RectF;

/**
 * One photo slot of a puzzle: a rectangle in the unit square and whether it shows the blurred
 * photo.
 */
public class PhotoPuzzlePiece {

    private RectF rect;

    private boolean isBlur;

    public PhotoPuzzlePiece(RectF rect, boolean isBlur) {
        this.rect = rect;
        this.isBlur = isBlur;
    }

    public RectF getRect() {
        // This is the stored rect itself, so changing it moves the piece wherever the piece is
        // used.
        return rect;
    }

    public boolean getIsBlur() {
        return isBlur;
    }
}
