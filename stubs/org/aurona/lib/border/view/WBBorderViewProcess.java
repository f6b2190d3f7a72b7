// Stand-in for the maker's border library view, which cannot be had here: it draws the chosen
// border over the picture it lies on, either one image stretched to the view or nine asset pieces
// (corners at their size, edges stretched between them), and hands out that border layer.
package org.aurona.lib.border.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import org.aurona.lib.bitmap.BitmapUtil;
import org.aurona.lib.border.res.WBBorderRes;

public class WBBorderViewProcess extends View {

    // the width that nine-piece borders are drawn for; pieces scale with the layer's width
    private static final float PIECE_BASE_WIDTH = 720f;

    private WBBorderRes borderRes;
    private boolean isLowMemory;
    private Bitmap borderBitmap;
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG);

    public WBBorderViewProcess(Context context) {
        super(context);
    }

    public WBBorderViewProcess(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** res: the border to draw, or null for none; isLowMemory: build the layer at half size. */
    public void changeRes(WBBorderRes res, boolean isLowMemory) {
        borderRes = res;
        this.isLowMemory = isLowMemory;
        rebuild();
    }

    /** The border layer at this view's size, or null when no border is chosen. */
    public Bitmap getBitmap() {
        return borderBitmap;
    }

    public void dispose() {
        borderRes = null;
        recycleLayer();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        rebuild();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (borderBitmap != null && !borderBitmap.isRecycled()) {
            canvas.drawBitmap(borderBitmap, null, new Rect(0, 0, getWidth(), getHeight()), paint);
        }
    }

    private void recycleLayer() {
        Bitmap old = borderBitmap;
        borderBitmap = null;
        invalidate();
        if (old != null && !old.isRecycled()) {
            old.recycle();
        }
    }

    private void rebuild() {
        recycleLayer();
        if (borderRes == null || getWidth() <= 0 || getHeight() <= 0) {
            return;
        }
        int width = isLowMemory ? getWidth() / 2 : getWidth();
        int height = isLowMemory ? getHeight() / 2 : getHeight();
        Bitmap layer = Bitmap.createBitmap(Math.max(1, width), Math.max(1, height), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(layer);
        boolean drawn;
        if (borderRes.getBorderType() == WBBorderRes.BorderType.IMAGE) {
            drawn = drawImage(canvas, width, height);
        } else {
            drawn = drawPieces(canvas, width, height);
        }
        if (drawn) {
            borderBitmap = layer;
            invalidate();
        } else {
            layer.recycle();
        }
    }

    private boolean drawImage(Canvas canvas, int width, int height) {
        Bitmap image = borderRes.getLocalImageBitmap();
        if (image == null) {
            return false;
        }
        canvas.drawBitmap(image, null, new Rect(0, 0, width, height), paint);
        image.recycle();
        return true;
    }

    private boolean drawPieces(Canvas canvas, int width, int height) {
        Bitmap lt = piece(borderRes.getLeftTopCornorUri());
        Bitmap rt = piece(borderRes.getRightTopCornorUri());
        Bitmap lb = piece(borderRes.getLeftBottomCornorUri());
        Bitmap rb = piece(borderRes.getRightBottomCornorUri());
        Bitmap l = piece(borderRes.getLeftUri());
        Bitmap r = piece(borderRes.getRightUri());
        Bitmap t = piece(borderRes.getTopUri());
        Bitmap b = piece(borderRes.getBottomUri());
        if (lt == null && rt == null && lb == null && rb == null && l == null && r == null && t == null && b == null) {
            return false;
        }
        float scale = width / PIECE_BASE_WIDTH;
        int ltW = size(lt, true, scale), ltH = size(lt, false, scale);
        int rtW = size(rt, true, scale), rtH = size(rt, false, scale);
        int lbW = size(lb, true, scale), lbH = size(lb, false, scale);
        int rbW = size(rb, true, scale), rbH = size(rb, false, scale);
        draw(canvas, t, ltW, 0, width - rtW, size(t, false, scale));
        draw(canvas, b, lbW, height - size(b, false, scale), width - rbW, height);
        draw(canvas, l, 0, ltH, size(l, true, scale), height - lbH);
        draw(canvas, r, width - size(r, true, scale), rtH, width, height - rbH);
        draw(canvas, lt, 0, 0, ltW, ltH);
        draw(canvas, rt, width - rtW, 0, width, rtH);
        draw(canvas, lb, 0, height - lbH, lbW, height);
        draw(canvas, rb, width - rbW, height - rbH, width, height);
        return true;
    }

    private Bitmap piece(String assetPath) {
        return assetPath == null ? null : BitmapUtil.getImageFromAssetsFile(getResources(), assetPath);
    }

    private static int size(Bitmap piece, boolean isWidth, float scale) {
        if (piece == null) {
            return 0;
        }
        return Math.max(1, Math.round((isWidth ? piece.getWidth() : piece.getHeight()) * scale));
    }

    private void draw(Canvas canvas, Bitmap piece, int left, int top, int right, int bottom) {
        if (piece == null) {
            return;
        }
        if (right > left && bottom > top) {
            canvas.drawBitmap(piece, null, new Rect(left, top, right, bottom), paint);
        }
        piece.recycle();
    }
}
