/*
 * onDraw paints, in order, the background drawable, the template cells filled with photos and the
 * frame; the sticker canvas child draws over all of them. Cell rectangles are recomputed from the
 * template's unit cells, the dp spacing and the current size on every draw and every hit test, so
 * what is drawn and what is tapped always agree. Two parallel lists hold each cell's shown bitmap
 * and its unfiltered source. Filters always start from the source, and only a shown bitmap that
 * differs from its source is recycled. getOutputImage reuses the same drawing at export scale,
 * without the selection outline.
 */
package com.miribex.libcollage.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.miribex.libcollage.filter.LibCollageFilterBarView;
import com.miribex.libcollage.frame.res.FrameBorderRes;
import com.miribex.libcollage.manager.resource.TemplateRes;

import java.util.ArrayList;
import java.util.List;

import org.aurona.instafilter.GPUFilter;
import org.aurona.instafilter.resource.GPUFilterRes;
import org.aurona.instatextview.textview.ShowTextStickerView;
import org.aurona.lib.bitmap.BitmapUtil;
import org.aurona.lib.filter.listener.OnPostFilteredListener;
import org.aurona.lib.resource.WBImageRes;
import org.aurona.lib.resource.WBRes;
import org.aurona.lib.sticker.core.Sticker;
import org.aurona.lib.sticker.drawonview.StickerCanvasView;

/**
 * The collage canvas: a background, one cell per photo laid out by a template (spacing, rounded
 * corners, tilt and shadow), a frame over them, and a sticker canvas on top that carries stickers
 * and texts. A tap on a cell opens a filter strip for that cell; a long press and a tap on
 * another cell swap their photos.
 */
public class TemplateView extends FrameLayout {

    public List<Bitmap> bmps;
    public int imagecount;
    /**
     * Called after every tap, with a null file name.
     */
    public OnItemClickListener mItemlistener;
    public OnItemLongClickListener mItemLonglistener;

    public interface OnItemClickListener {
        void ItemClick(View vw, String strfilename);
    }

    public interface OnItemLongClickListener {
        void ItemLongClick(View vw, int mode, String strfilename);
    }

    public interface onFilterClickListener {
        void addFilterBar(RelativeLayout layout);

        void removeFilterBar(RelativeLayout layout);
    }

    public interface onOutputImageListener {
        void onOutputImageFinish(Bitmap bmp);
    }

    private StickerCanvasView sfcView_faces;
    private onFilterClickListener mFilterListener;
    private TemplateRes mTemplate;
    /**
     * Used as the size when the view has not been laid out yet.
     */
    private int mContainerWidth, mContainerHeight;
    // Shown bitmaps per cell, and the unfiltered photo each one was made from.
    private List<Bitmap> mImages = new ArrayList<Bitmap>();
    /**
     * Same indexes as mImages; an entry equals the shown bitmap until a filter result replaces the
     * shown one.
     */
    private List<Bitmap> mOrigins = new ArrayList<Bitmap>();

    private Drawable mBgDrawable = new ColorDrawable(Color.WHITE);
    /**
     * Bitmap behind an image background. This view recycles it when the background is replaced.
     */
    private Bitmap mBgBitmap;
    /**
     * Hue rotation in degrees; it is reset to 0 whenever the background changes.
     */
    private float mHue;

    // Spacing is kept as the adjust bar's slider values and as dp widths.
    private int mOuterProgress = 3, mInnerProgress = 3;
    /**
     * Default 6 dp each; converted to pixels with dp() at layout time.
     */
    private int mOuterDp = 6, mInnerDp = 6;
    /**
     * Corner radius in pixels, as passed to changeCornerRadius.
     */
    private int mRadius;
    /**
     * Tilt in degrees; each cell rotates about its own centre.
     */
    private int mRotation;
    private boolean mShadow;
    private int mShadowColor = Color.argb(160, 0, 0, 0);
    /**
     * Shadow blur radius in dp.
     */
    private int mShadowValue = 10;

    private FrameBorderRes mBorderRes;
    /**
     * Holds either one image frame or eight pieces in the order top-left, top, top-right, left,
     * right, bottom-left, bottom, bottom-right; drawFrame and pieceSize depend on this order.
     */
    private Bitmap[] mBorderBitmaps;

    /**
     * Cell whose filter strip is open, or -1 when none is.
     */
    private int mSelected = -1;
    /**
     * Long-pressed cell waiting for a swap target, or -1 when none is.
     */
    private int mSwapIndex = -1;
    /**
     * Set together with mFilterBar when a strip opens; both are null while no strip is open.
     */
    private RelativeLayout mFilterLayout;
    private LibCollageFilterBarView mFilterBar;

    /**
     * Shared paint; drawCollage sets a shader on it per cell and clears it afterwards.
     */
    private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private GestureDetector mGestureDetector;

    public TemplateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // FrameLayout skips onDraw by default; without this nothing but the stickers would show.
        setWillNotDraw(false);
        sfcView_faces = new StickerCanvasView(context);
        // As a child it draws after onDraw, so stickers and texts lie over cells and frame.
        addView(sfcView_faces, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        sfcView_faces.startRender();
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // cellAt gives -1 outside every cell, which closes the strip or ends swap mode.
                onCellTap(cellAt(e.getX(), e.getY()));
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                int index = cellAt(e.getX(), e.getY());
                if (index >= 0) {
                    // Any open strip is closed before swap mode starts.
                    resetPopupWindow();
                    mSwapIndex = index;
                    if (mItemLonglistener != null) {
                        mItemLonglistener.ItemLongClick(TemplateView.this, 0, null);
                    }
                }
            }
        });
        // Two quick taps are two taps, not a double tap.
        mGestureDetector.setOnDoubleTapListener(null);
    }

    public void setFilterOnClickListener(onFilterClickListener listener) {
        mFilterListener = listener;
    }

    /**
     * A null template keeps the current one and lays it out again at the new size.
     */
    public void setCollageStyle(TemplateRes res, int containerHeight, int containerWidth) {
        // The container size is still updated, so the same template is laid out again.
        if (res != null) {
            mTemplate = res;
        }
        // Note the parameter order: height comes before width.
        mContainerWidth = containerWidth;
        mContainerHeight = containerHeight;
        requestLayout();
        invalidate();
    }

    public void setBitmapList(List<Bitmap> list) {
        bmps = list;
    }

    public void setCollageImages(List<Bitmap> list, boolean isFirst) {
        // Both lists start with the same bitmaps, so no cell counts as filtered. Cells beyond the
        // list's size are drawn empty.
        mImages = new ArrayList<Bitmap>(list);
        mOrigins = new ArrayList<Bitmap>(list);
        invalidate();
    }

    /**
     * The cell keeps its place and layout; the bitmap becomes both what it shows and its source.
     */
    public void setViewBitmapWithKeepStat(int index, Bitmap bmp) {
        // An index outside the current list is ignored.
        if (index >= 0 && index < mImages.size()) {
            mImages.set(index, bmp);
            mOrigins.set(index, bmp);
            invalidate();
        }
    }

    /**
     * The field is cleared before removeFilterBar is called, so a re-entrant call through
     * onFilterBarDisappear finds no strip and does nothing. The swap mark is left as it is.
     */
    public void resetPopupWindow() {
        mSelected = -1;
        if (mFilterLayout != null) {
            RelativeLayout layout = mFilterLayout;
            mFilterLayout = null;
            mFilterBar.dispose();
            mFilterBar = null;
            if (mFilterListener != null) {
                mFilterListener.removeFilterBar(layout);
            }
        }
        invalidate();
    }

    public void restCollageViewAndClearBitmap() {
        resetPopupWindow();
        // Must run before the lists are cleared, because recycleFiltered compares both lists; only
        // filtered bitmaps are recycled, and the sources are left alone.
        for (int i = 0; i < mImages.size(); i++) {
            recycleFiltered(i);
        }
        mImages.clear();
        mOrigins.clear();
        // Recycles an image background's bitmap; the background drawable itself is kept.
        setBgBitmap(null);
        mBorderBitmaps = null;
    }

    public StickerCanvasView getSfcView_faces() {
        return sfcView_faces;
    }

    public void addStickerStateCallSpreader(ShowTextStickerView view) {
        sfcView_faces.setStickerCallBack(view);
    }

    public void clearStickerStateCallSpreader() {
        sfcView_faces.setStickerCallBack(null);
    }

    public int getStickerCount() {
        return sfcView_faces.getStickersCount();
    }

    /**
     * The sticker starts a third of the view wide, a sixth of the view in from the top-left.
     */
    public void addSticker(Bitmap bmp) {
        // With a 900-wide view and a 600-wide sticker, sc = 900 / 3 / 600 = 0.5: the sticker is
        // drawn 300 wide and moved 150 px in from each edge of a 900 x 900 view.
        Sticker sticker = new Sticker(getWidth());
        sticker.setBitmap(bmp);
        float sc = getWidth() / 3f / sticker.getWidth();
        Matrix scaleMatrix = new Matrix();
        scaleMatrix.postScale(sc, sc);
        Matrix moveMatrix = new Matrix();
        moveMatrix.postTranslate(getWidth() / 6f, getHeight() / 6f);
        sfcView_faces.addSticker(sticker, new Matrix(), moveMatrix, scaleMatrix);
        sfcView_faces.setVisibility(View.VISIBLE);
        sfcView_faces.onShow();
    }

    public void addFrame(FrameBorderRes res) {
        mBorderRes = res;
        String[] files;
        // Nine-piece frames take eight file names in the order that drawFrame places them; a null
        // name leaves that slot empty, and its size counts as 0.
        if (res.getBorderType() == FrameBorderRes.BorderType.IMAGE) {
            files = new String[]{res.getImageFileName()};
        } else {
            files = new String[]{res.getLeftTopCornorUri(), res.getTopUri(), res.getRightTopCornorUri(),
                    res.getLeftUri(), res.getRightUri(),
                    res.getLeftBottomCornorUri(), res.getBottomUri(), res.getRightBottomCornorUri()};
        }
        mBorderBitmaps = new Bitmap[files.length];
        for (int i = 0; i < files.length; i++) {
            if (files[i] != null) {
                mBorderBitmaps[i] = BitmapUtil.getImageFromAssetsFile(getResources(), files[i]);
            }
        }
        invalidate();
    }

    public void addFrame(FrameBorderRes res, int width, int height) {
        addFrame(res);
    }

    /**
     * Only redraws, so the current background drawable is painted as it now stands.
     */
    public void updateGradientBackground() {
        invalidate();
    }

    @Override
    public void setBackgroundColor(int color) {
        // Overrides the View method, so the colour becomes the collage background that onDraw and
        // the export paint, not the View's own background.
        setBgDrawable(new ColorDrawable(color), null);
    }

    public void setViewGradientBackground(Drawable drawable) {
        setBgDrawable(drawable, null);
    }

    /**
     * An image background from assets or a file: TITLE tiles it, SCALE stretches it over the view.
     */
    public void setBackground(int mode, WBImageRes res) {
        Bitmap bmp = res.getLocalImageBitmap();
        // A missing bitmap leaves the current background unchanged.
        if (bmp == null) {
            return;
        }
        BitmapDrawable drawable = new BitmapDrawable(getResources(), bmp);
        // Any other fit type is stretched by the setBounds call in drawCollage.
        if (res.getFitType() == WBImageRes.FitType.TITLE) {
            drawable.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
        }
        // The bitmap is handed to this view and recycled when the background is next replaced.
        setBgDrawable(drawable, bmp);
    }

    public void setBackgroundBitmapDrawable(BitmapDrawable drawable, Bitmap bmp) {
        setBgDrawable(drawable, bmp);
    }

    private void setBgDrawable(Drawable drawable, Bitmap bmp) {
        mBgDrawable = drawable;
        // A new drawable carries no colour filter, so the hue starts from 0 again.
        mHue = 0;
        setBgBitmap(bmp);
        invalidate();
    }

    private void setBgBitmap(Bitmap bmp) {
        // Recycles the old bitmap only if it differs from the new one and is still alive. Colour
        // and gradient backgrounds pass null, which releases the previous image.
        if (mBgBitmap != null && mBgBitmap != bmp && !mBgBitmap.isRecycled()) {
            mBgBitmap.recycle();
        }
        mBgBitmap = bmp;
    }

    /**
     * Only stores the value; applyHueToBackground applies it and redraws.
     */
    public void setHueValue(float value) {
        mHue = value;
    }

    /**
     * Turns the background's colours round the hue circle by the value set, in degrees.
     */
    public void applyHueToBackground() {
        // The matrix is built from the absolute angle, so repeated calls replace each other rather
        // than add up. At 0 degrees cos = 1 and sin = 0, so the first row is 0.213 + 0.787 = 1, 0
        // and 0, and the matrix is the identity.
        float r = 0.213f, g = 0.715f, b = 0.072f;
        float cos = (float) Math.cos(Math.toRadians(mHue));
        float sin = (float) Math.sin(Math.toRadians(mHue));
        ColorMatrix cm = new ColorMatrix(new float[]{
                r + cos * (1 - r) - sin * r, g - cos * g - sin * g, b - cos * b + sin * (1 - b), 0, 0,
                r - cos * r + sin * 0.143f, g + cos * (1 - g) + sin * 0.140f, b - cos * b - sin * 0.283f, 0, 0,
                r - cos * r - sin * (1 - r), g - cos * g + sin * g, b + cos * (1 - b) + sin * b, 0, 0,
                0, 0, 0, 1, 0});
        // The filter belongs to the current drawable and is lost when the background is replaced.
        mBgDrawable.setColorFilter(new ColorMatrixColorFilter(cm));
        invalidate();
    }

    public void setShadow(boolean shadow) {
        mShadow = shadow;
        invalidate();
    }

    public void setShadow(boolean shadow, int color) {
        // The colour is stored first, so the redraw inside setShadow already uses it.
        mShadowColor = color;
        setShadow(shadow);
    }

    public void setShadowValue(int value) {
        mShadowValue = value;
        invalidate();
    }

    /**
     * Sets the inner spacing and/or the outer margin in dp (-1 keeps it); progress is the adjust
     * bar's value for whichever is set.
     */
    public void Changelayout(int progress, int inner, int outer) {
        // Each part is set only when its value is not -1; if both are set they share the same
        // progress value.
        if (inner != -1) {
            mInnerProgress = progress;
            mInnerDp = inner;
        }
        if (outer != -1) {
            mOuterProgress = progress;
            mOuterDp = outer;
        }
        invalidate();
    }

    public int getOuterProgress() {
        return mOuterProgress;
    }

    public int getInnerProgress() {
        return mInnerProgress;
    }

    /**
     * The corner radius in dp, the adjust bar's unit.
     */
    public int getRadius() {
        // mRadius 30 px at density 3 gives 10.
        return Math.round(mRadius / getResources().getDisplayMetrics().density);
    }

    public void changeCornerRadius(int px) {
        mRadius = px;
        invalidate();
    }

    public void setRotationDegree(int degree) {
        mRotation = degree;
        invalidate();
    }

    public int getRotaitonDegree() {
        return mRotation;
    }

    /**
     * Renders background, cells, frame, stickers and texts into a new bitmap size wide, with the
     * view's aspect, and hands it over on the main thread.
     */
    public void getOutputImage(int size, final onOutputImageListener listener) {
        int w = viewWidth();
        int h = viewHeight();
        // With size 1080 and a 720x960 view, scale = 1.5 and the bitmap is 1080x1440. The collage
        // is drawn in view coordinates under that scale, so its layout matches the screen.
        float scale = (float) size / w;
        final Bitmap result = Bitmap.createBitmap(size, Math.round(h * scale), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.scale(scale, scale);
        // With showSelection false, the selection and swap outlines stay out of the export.
        drawCollage(canvas, w, h, false);
        // The sticker layer is drawn under the same scale, in view coordinates, and recycled here
        // right after.
        Bitmap stickers = sfcView_faces.getResultBitmap();
        if (stickers != null) {
            canvas.drawBitmap(stickers, 0, 0, mPaint);
            stickers.recycle();
        }
        // Drawing has already finished on the calling thread; only the hand-over is posted to the
        // main thread.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onOutputImageFinish(result);
            }
        });
    }

    private int viewWidth() {
        // getWidth is 0 before layout, so the stored container size is used instead.
        return getWidth() > 0 ? getWidth() : mContainerWidth;
    }

    private int viewHeight() {
        return getHeight() > 0 ? getHeight() : mContainerHeight;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        drawCollage(canvas, getWidth(), getHeight(), true);
    }

    private void drawCollage(Canvas canvas, int w, int h, boolean showSelection) {
        // Bounds are set on every draw because the size differs between screen and export.
        mBgDrawable.setBounds(0, 0, w, h);
        mBgDrawable.draw(canvas);
        List<RectF> cells = layoutCells(w, h);
        Paint shadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        shadowPaint.setColor(Color.WHITE);
        // The radius is kept at least 1, because Android removes the shadow layer when the radius
        // is 0.
        shadowPaint.setShadowLayer(Math.max(1, dp(mShadowValue)), 0, 0, mShadowColor);
        // Draws only as many cells as there are both layout cells and images; the rest stay as
        // background.
        for (int i = 0; i < cells.size() && i < mImages.size(); i++) {
            RectF rect = cells.get(i);
            Bitmap bmp = mImages.get(i);
            if (bmp == null || bmp.isRecycled()) {
                continue;
            }
            canvas.save();
            // Each cell rotates about its own centre; save and restore keep the rotations from
            // adding up.
            canvas.rotate(mRotation, rect.centerX(), rect.centerY());
            if (mShadow) {
                // The white rounded rectangle carries the shadow, and the photo drawn over it
                // hides the white, so only the shadow shows around the edges.
                canvas.drawRoundRect(rect, mRadius, mRadius, shadowPaint);
            }
            // Centre-crop the photo into the cell.
            float sc = Math.max(rect.width() / bmp.getWidth(), rect.height() / bmp.getHeight());
            Matrix m = new Matrix();
            m.postScale(sc, sc);
            // A 1000x500 photo in a 300x300 cell gives sc = max(0.3, 0.6) = 0.6, so 600x300,
            // shifted 150 px left; the rounded rectangle cuts off the overflow.
            m.postTranslate(rect.centerX() - bmp.getWidth() * sc / 2, rect.centerY() - bmp.getHeight() * sc / 2);
            BitmapShader shader = new BitmapShader(bmp, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            shader.setLocalMatrix(m);
            mPaint.setShader(shader);
            canvas.drawRoundRect(rect, mRadius, mRadius, mPaint);
            // Cleared so that later uses of mPaint, such as the frame and the sticker layer, draw
            // without this photo's shader.
            mPaint.setShader(null);
            // Both the cell with an open strip and the long-pressed cell get an outline.
            if (showSelection && (i == mSelected || i == mSwapIndex)) {
                Paint sel = new Paint(Paint.ANTI_ALIAS_FLAG);
                sel.setStyle(Paint.Style.STROKE);
                sel.setStrokeWidth(dp(3));
                sel.setColor(Color.rgb(255, 160, 0));
                canvas.drawRoundRect(rect, mRadius, mRadius, sel);
            }
            canvas.restore();
        }
        // Drawn last and without rotation, so the frame lies over the tilted cells.
        drawFrame(canvas, w, h);
    }

    /**
     * Image frames stretch over the view; nine-piece frames put the corners at the corners and
     * stretch the edges between them, each piece at its own size in dp.
     */
    private void drawFrame(Canvas canvas, int w, int h) {
        if (mBorderBitmaps == null) {
            return;
        }
        // A single image frame stretches over the whole view.
        if (mBorderBitmaps.length == 1) {
            if (mBorderBitmaps[0] != null) {
                canvas.drawBitmap(mBorderBitmaps[0], null, new RectF(0, 0, w, h), mPaint);
            }
            return;
        }
        // Widths come from the left (3) and right (4) pieces, heights from the top (1) and bottom
        // (6) pieces. A missing piece gives 0, and its neighbours then reach the edge.
        float l = pieceSize(3, true), r = pieceSize(4, true), t = pieceSize(1, false), b = pieceSize(6, false);
        // The same order as the files in addFrame: corners take the measured sizes, and the edges
        // stretch between them.
        RectF[] places = {new RectF(0, 0, l, t), new RectF(l, 0, w - r, t), new RectF(w - r, 0, w, t),
                new RectF(0, t, l, h - b), new RectF(w - r, t, w, h - b),
                new RectF(0, h - b, l, h), new RectF(l, h - b, w - r, h), new RectF(w - r, h - b, w, h)};
        for (int i = 0; i < places.length; i++) {
            if (mBorderBitmaps[i] != null) {
                canvas.drawBitmap(mBorderBitmaps[i], null, places[i], mPaint);
            }
        }
    }

    private float pieceSize(int index, boolean width) {
        Bitmap bmp = mBorderBitmaps[index];
        // The bitmap's pixel size is treated as dp: a 20 px wide piece at density 2 is drawn 40 px
        // wide.
        return bmp == null ? 0 : dp(width ? bmp.getWidth() : bmp.getHeight());
    }

    /**
     * The template's unit cells at this size: the outer margin around all of them, half the inner
     * spacing on each side that borders another cell.
     */
    private List<RectF> layoutCells(int w, int h) {
        List<RectF> result = new ArrayList<RectF>();
        if (mTemplate == null) {
            return result;
        }
        // Example at 1000 x 1000 and density 1 with 6 dp each: the content is 988 wide, and unit
        // cell (0, 0, 0.5, 1) maps to right = 500, minus 3 = 497. The cell to its right starts at
        // 503, leaving a 6 px gap.
        float outer = dp(mOuterDp);
        float half = dp(mInnerDp) / 2;
        float cw = w - 2 * outer;
        float ch = h - 2 * outer;
        for (RectF unit : mTemplate.getCells()) {
            RectF rect = new RectF(outer + unit.left * cw, outer + unit.top * ch,
                    outer + unit.right * cw, outer + unit.bottom * ch);
            // The 0.001 and 0.999 thresholds let edges that lie on the square's border, give or
            // take float error, skip the half spacing, so only the outer margin applies there.
            rect.left += unit.left > 0.001f ? half : 0;
            rect.top += unit.top > 0.001f ? half : 0;
            rect.right -= unit.right < 0.999f ? half : 0;
            rect.bottom -= unit.bottom < 0.999f ? half : 0;
            result.add(rect);
        }
        return result;
    }

    private float dp(float value) {
        return value * getResources().getDisplayMetrics().density;
    }

    /**
     * Returns the first cell that contains the point, or -1 when none does.
     */
    private int cellAt(float x, float y) {
        List<RectF> cells = layoutCells(getWidth(), getHeight());
        for (int i = 0; i < cells.size() && i < mImages.size(); i++) {
            RectF rect = cells.get(i);
            float[] pt = {x, y};
            Matrix m = new Matrix();
            // The touch point is rotated back by the tilt about the cell's centre, so it can be
            // tested against the unrotated rectangle.
            m.setRotate(-mRotation, rect.centerX(), rect.centerY());
            m.mapPoints(pt);
            if (rect.contains(pt[0], pt[1])) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every event goes to the detector; its true for the touch-down keeps the gesture here.
        return mGestureDetector.onTouchEvent(event);
    }

    /**
     * In swap mode the tapped cell trades photos with the long-pressed one; otherwise the tap
     * opens the filter strip for the cell.
     */
    private void onCellTap(final int index) {
        // Any tap ends swap mode, even one outside every cell or on the same cell.
        if (mSwapIndex >= 0) {
            if (index >= 0 && index != mSwapIndex) {
                // Both lists are swapped together, so each photo keeps its own source for later
                // filtering.
                swap(mImages, index, mSwapIndex);
                swap(mOrigins, index, mSwapIndex);
            }
            mSwapIndex = -1;
            invalidate();
        } else {
            // A second tap on the cell whose strip is open closes the strip.
            boolean close = index == mSelected;
            // Any open strip closes first, so at most one strip is open at a time.
            resetPopupWindow();
            if (index >= 0 && !close && mFilterListener != null) {
                RelativeLayout layout = new RelativeLayout(getContext());
                // The bar previews filters on the unfiltered photo.
                LibCollageFilterBarView bar = new LibCollageFilterBarView(getContext(), mOrigins.get(index));
                layout.addView(bar, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                bar.setOnFilterBarViewListener(new LibCollageFilterBarView.OnFilterBarViewListener() {
                    @Override
                    public void onFilterBarDisappear() {
                        resetPopupWindow();
                    }

                    @Override
                    public void resourceFilterChanged(WBRes res, String type, int count, int pos) {
                        // The index is captured when the strip opens, so the filter goes to that
                        // cell.
                        filterCell(index, (GPUFilterRes) res);
                    }
                });
                // The host adds the layout; this view keeps it so that resetPopupWindow can ask
                // the host to remove it later.
                mFilterListener.addFilterBar(layout);
                mFilterLayout = layout;
                mFilterBar = bar;
                mSelected = index;
            }
        }
        if (mItemlistener != null) {
            mItemlistener.ItemClick(this, null);
        }
    }

    /**
     * Filters the cell's unfiltered photo, so filters replace each other instead of stacking.
     */
    private void filterCell(final int index, GPUFilterRes res) {
        // The result arrives later, so the callback checks the index against the current list,
        // which may have been cleared meanwhile; a null result is ignored.
        GPUFilter.asyncFilterForType(getContext(), mOrigins.get(index), res.getFilterType(), new OnPostFilteredListener() {
            @Override
            public void postFiltered(Bitmap result) {
                if (index < mImages.size() && result != null) {
                    // The previous filtered bitmap is recycled before it is replaced; the source
                    // bitmap is never recycled here.
                    recycleFiltered(index);
                    mImages.set(index, result);
                    invalidate();
                }
            }
        });
    }

    private void recycleFiltered(int index) {
        Bitmap shown = mImages.get(index);
        // Recycles only a bitmap that is not the cell's source and is still alive, so an
        // unfiltered cell keeps its photo.
        if (shown != mOrigins.get(index) && shown != null && !shown.isRecycled()) {
            shown.recycle();
        }
    }

    private static void swap(List<Bitmap> list, int i, int j) {
        Bitmap t = list.get(i);
        list.set(i, list.get(j));
        list.set(j, t);
    }
}
