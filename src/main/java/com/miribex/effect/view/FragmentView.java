/*
 * Draws each puzzle piece's photo inside that piece's rectangle, scaled just enough to cover it,
 * then multiplied by a per-item zoom and shifted by a per-item offset. setPhotos must run before
 * setPuzzle, because setPuzzle pairs piece i with photo i at the moment it is called. onDraw and
 * getCollageBitmap share drawItems, so an exported bitmap has the same layout as the screen at
 * another size. On touch-down the piece under the finger is picked. Each later move adds the
 * finger's travel, in piece units, to that item's offset.
 */
package com.miribex.effect.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.miribex.lib.puzzle.PhotoPuzzlePiece;
import com.miribex.lib.puzzle.Puzzle;

import java.util.ArrayList;
import java.util.List;

import org.aurona.lib.sticker.drawonview.StickerCanvasView;

/**
 * Draws a puzzle over its square: each piece shows its photo centre-cropped into the piece, zoomed
 * and moved per item. A sticker canvas lies over the pieces; a drag that hits no sticker moves the
 * photo of the piece under the finger.
 */
public class FragmentView extends FrameLayout {

    /**
     * Pairs a piece with its photo and the user's own zoom and pan; scale multiplies the cover
     * scale computed in drawItems, so 1 means the photo just covers the piece.
     */
    private class PuzzleItem {
        PhotoPuzzlePiece piece;
        Bitmap photo;
        float scale = 1;
        // offset of the photo's centre, in piece widths and heights
        float offsetX = 0;
        float offsetY = 0;
    }

    /**
     * Order matters: entry i becomes the photo of piece i at the next setPuzzle.
     */
    private List<Bitmap> mPhotos = new ArrayList<Bitmap>();
    private List<PuzzleItem> mItems = new ArrayList<PuzzleItem>();
    /**
     * Item being dragged. It is set on ACTION_DOWN and cleared by setPuzzle and destroyPuzzle, so
     * a drag never moves an item that is no longer listed.
     */
    private PuzzleItem mTouchItem;
    /**
     * Position of the previous touch event; it is updated on every event, so each move gets only
     * the travel since the last one.
     */
    private float mLastX;
    private float mLastY;
    private Paint mPaint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG);
    private StickerCanvasView stickerCanvasView;

    public FragmentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // FrameLayout skips onDraw by default; without this the pieces would never be painted.
        setWillNotDraw(false);
        stickerCanvasView = new StickerCanvasView(context);
        // As a child it is drawn after onDraw, so stickers appear over the pieces.
        addView(stickerCanvasView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        stickerCanvasView.startRender();
    }

    /**
     * The bitmaps stay the caller's: this view never recycles them.
     */
    public void setPhotos(List<Bitmap> photos, List<Uri> photoUris, boolean isRefill) {
        // The list is copied, so later changes to the caller's list leave the pairing alone. Items
        // built earlier keep their photos until the next setPuzzle.
        mPhotos = new ArrayList<Bitmap>(photos);
    }

    /**
     * One item per piece, in drawing order; piece i shows photo i.
     */
    public void setPuzzle(Puzzle puzzle) {
        mItems.clear();
        mTouchItem = null;
        List<PhotoPuzzlePiece> pieces = puzzle.getPhotoPuzzlePieceArray();
        for (int i = 0; i < pieces.size(); i++) {
            PuzzleItem item = new PuzzleItem();
            item.piece = pieces.get(i);
            // With fewer photos than pieces, the extra pieces get no photo, and drawItems leaves
            // them empty.
            if (i < mPhotos.size())
                item.photo = mPhotos.get(i);
            mItems.add(item);
        }
        invalidate();
    }

    /**
     * Multiplies every item's zoom, so calls compound: 1.1 twice gives 1.21. Offsets are left as
     * they are.
     */
    public void viewItemScale(float scale) {
        for (PuzzleItem item : mItems)
            item.scale *= scale;
        invalidate();
    }

    public void destroyPuzzle() {
        mItems.clear();
        mTouchItem = null;
        invalidate();
    }

    public void destroy() {
        destroyPuzzle();
        mPhotos.clear();
    }

    public StickerCanvasView getStickerCanvasView() {
        return stickerCanvasView;
    }

    /**
     * A new size x size bitmap of the pieces, without stickers or text.
     */
    public Bitmap getCollageBitmap(int size) {
        // Pieces are mapped from the unit square onto size x size, and the pan is kept as a
        // fraction of each piece, so the export matches the screen.
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        drawItems(new Canvas(bitmap), size, size);
        return bitmap;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        drawItems(canvas, getWidth(), getHeight());
    }

    /**
     * Piece rectangles are fractions of the square. For example, (0, 0, 0.5, 1) at 800 x 800
     * becomes (0, 0, 400, 800). A new RectF is returned, so the piece's own rect is never changed.
     */
    private RectF pieceRect(PuzzleItem item, int width, int height) {
        RectF r = item.piece.getRect();
        return new RectF(r.left * width, r.top * height, r.right * width, r.bottom * height);
    }

    private void drawItems(Canvas canvas, int width, int height) {
        for (PuzzleItem item : mItems) {
            Bitmap photo = item.photo;
            if (photo == null || photo.isRecycled())
                continue;
            RectF rect = pieceRect(item, width, height);
            // Takes the larger ratio, so the photo fills the piece both ways. A 1000x500 photo in
            // a 400x800 piece gives max(0.4, 1.6) = 1.6, i.e. 1600x800, and the sides overflow.
            float scale = Math.max(rect.width() / photo.getWidth(), rect.height() / photo.getHeight()) * item.scale;
            Matrix matrix = new Matrix();
            // Order counts: the photo's centre goes to the origin, it is scaled about that point,
            // then it is moved to the piece centre plus the offset. An offset of 0.25 on a
            // 400-wide piece shifts it 100 px.
            matrix.postTranslate(-photo.getWidth() / 2f, -photo.getHeight() / 2f);
            matrix.postScale(scale, scale);
            matrix.postTranslate(rect.centerX() + item.offsetX * rect.width(), rect.centerY() + item.offsetY * rect.height());
            canvas.save();
            // Clipping keeps the overflow out of neighbouring pieces; save and restore stop the
            // clips from accumulating across items.
            canvas.clipRect(rect);
            canvas.drawBitmap(photo, matrix, mPaint);
            canvas.restore();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Cleared first, so a touch-down outside every piece starts no drag.
                mTouchItem = null;
                // the last piece drawn under the finger is the one seen there
                for (int i = mItems.size() - 1; i >= 0; i--) {
                    if (pieceRect(mItems.get(i), getWidth(), getHeight()).contains(x, y)) {
                        mTouchItem = mItems.get(i);
                        break;
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (mTouchItem != null) {
                    RectF rect = pieceRect(mTouchItem, getWidth(), getHeight());
                    // The finger's travel is divided by the piece size so the offset stays in
                    // piece units: 40 px on a 400-wide piece adds 0.1.
                    mTouchItem.offsetX += (x - mLastX) / rect.width();
                    mTouchItem.offsetY += (y - mLastY) / rect.height();
                    invalidate();
                }
                break;
        }
        // This is also recorded on ACTION_DOWN, so the first move is measured from the touch-down
        // point.
        mLastX = x;
        mLastY = y;
        // Returning false on ACTION_DOWN when no piece was hit means this view receives no more
        // events of that gesture.
        return mTouchItem != null;
    }
}
