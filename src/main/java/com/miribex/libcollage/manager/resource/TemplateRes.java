package com.miribex.libcollage.manager.resource;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import java.util.List;

import org.aurona.lib.resource.WBRes;

/**
 * A collage template: one cell per photo, each a rectangle inside the unit square. The view
 * rescales the cells to its own size; the icon is drawn from the same cells.
 */
public class TemplateRes extends WBRes {

    private List<RectF> cells;

    public TemplateRes(String name, List<RectF> cells) {
        setName(name);
        this.cells = cells;
    }

    public List<RectF> getCells() {
        // This is the list passed to the constructor, not a copy.
        return cells;
    }

    @Override
    public Bitmap getIconBitmap() {
        // The icon is always 100x100 px.
        int size = 100;
        Bitmap icon = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(icon);
        canvas.drawColor(Color.WHITE);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.rgb(90, 160, 220));
        for (RectF cell : cells) {
            // The 3 px inset on each side leaves 6 px white gaps between neighbouring cells and 3
            // px along the icon's edges.
            canvas.drawRect(cell.left * size + 3, cell.top * size + 3, cell.right * size - 3,
                    cell.bottom * size - 3, paint);
        }
        return icon;
    }
}
