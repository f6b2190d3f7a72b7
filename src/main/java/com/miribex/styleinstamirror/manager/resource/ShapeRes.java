/*
 * Image resource that also records whether its shape is TRANSPARENT or OPAQUE; the mode stays null
 * until set.
 */
package com.miribex.styleinstamirror.manager.resource;

import org.aurona.lib.resource.WBImageRes;

public class ShapeRes extends WBImageRes {
    public enum ShapeMode{
        TRANSPARENT,OPAQUE
    }
    private ShapeMode mode;

    public ShapeMode getShapeMode() {
        return mode;
    }

    public void setShapeMode(ShapeMode mode) {
        this.mode = mode;
    }
}
