/*
 * Mutable data holder for one piece's rotation, position, scale and alignment flag.
 */
package com.miribex.libcollage.manager.resource;

import android.graphics.Point;

public class ComposeLayoutInfo_Free {
    public float rotateRadius;

    public Point position;
    public float scale;
    public Boolean isCenterAlignMode;
}
