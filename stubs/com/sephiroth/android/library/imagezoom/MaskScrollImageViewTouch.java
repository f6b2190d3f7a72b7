// Stand-in for the pan-and-zoom image view of the image-zoom library, which cannot be had here: one
// photo that covers its panel and can be dragged and pinch-zoomed inside it without leaving an empty
// edge, optionally shown flipped. After every change it hands a new bitmap of what it shows to its
// move listener.
package com.sephiroth.android.library.imagezoom;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

public class MaskScrollImageViewTouch extends ImageView {

    public interface OnCustomeClickListener {
        void CustomeClick(int pos);
    }

    public interface OnMoveListener {
        /** bitmap: a new bitmap of what the view shows (the receiver owns it), or null without a photo */
        void onMove(Bitmap bitmap);
    }

    public OnCustomeClickListener mClickListener;
    public OnMoveListener mMoveListener;

    private Bitmap mBitmap;
    // the user's pan and zoom, in view coordinates before any flip
    private final Matrix mSuppMatrix = new Matrix();
    private float mMaxZoom = 2.5f;
    private boolean mFitToScreen = true;
    private boolean mDoubleTapToZoomEnabled = true;
    private boolean mHorizontalMirror;
    private boolean mVerticalMirror;
    private GestureDetector mGestureDetector;
    private ScaleGestureDetector mScaleDetector;

    public MaskScrollImageViewTouch(Context context) {
        super(context);
        init(context);
    }

    public MaskScrollImageViewTouch(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setScaleType(ScaleType.MATRIX);
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (!mScaleDetector.isInProgress()) {
                    PostTranslate(-distanceX, -distanceY);
                }
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (mClickListener != null) {
                    mClickListener.CustomeClick(0);
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (mDoubleTapToZoomEnabled) {
                    if (getScale() > 1f) {
                        resetDisplayMatrix();
                    } else {
                        zoomAt(2f, e.getX(), e.getY());
                    }
                }
                return true;
            }
        });
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                zoomAt(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
    }

    @Override
    public void setImageBitmap(Bitmap bitmap) {
        setImageBitmap(bitmap, true, null, mMaxZoom);
    }

    /** reset: start from the fitted view (or from matrix when given); maxZoom: the largest zoom. */
    public void setImageBitmap(Bitmap bitmap, boolean reset, Matrix matrix, float maxZoom) {
        mMaxZoom = maxZoom;
        if (reset) {
            mSuppMatrix.reset();
            if (matrix != null) {
                mSuppMatrix.set(matrix);
            }
        }
        setImageBitmapWithStatKeep(bitmap);
    }

    public void setImageBitmapWithStatKeep(Bitmap bitmap) {
        mBitmap = bitmap;
        super.setImageBitmap(bitmap);
        update();
    }

    public void setIsHorizontalMirror(boolean mirror) {
        mHorizontalMirror = mirror;
        update();
    }

    public void setIsVerticalMirror(boolean mirror) {
        mVerticalMirror = mirror;
        update();
    }

    public void setDoubleTapToZoomEnabled(boolean enabled) {
        mDoubleTapToZoomEnabled = enabled;
    }

    /** true: a photo smaller than the view is enlarged to cover it. */
    public void setFitToScreen(boolean fitToScreen) {
        mFitToScreen = fitToScreen;
        update();
    }

    public void ResetImageView() {
        mSuppMatrix.reset();
    }

    public void resetDisplayMatrix() {
        mSuppMatrix.reset();
        update();
    }

    /** Moves the photo by dx, dy as the view shows it. */
    public void PostTranslate(float dx, float dy) {
        mSuppMatrix.postTranslate(mHorizontalMirror ? -dx : dx, mVerticalMirror ? -dy : dy);
        update();
    }

    /** Zooms by scale (relative) about the view's centre. */
    public void Zoom(float scale) {
        zoomAt(scale, getWidth() / 2f, getHeight() / 2f);
    }

    private void zoomAt(float scale, float x, float y) {
        float target = Math.max(1f, Math.min(mMaxZoom, getScale() * scale));
        scale = target / getScale();
        mSuppMatrix.postScale(scale, scale, mHorizontalMirror ? getWidth() - x : x, mVerticalMirror ? getHeight() - y : y);
        update();
    }

    private float getScale() {
        float[] values = new float[9];
        mSuppMatrix.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    /** The current crop and zoom drawn at width x height, or null when there is nothing to draw. */
    public Bitmap getDispalyImage(int width, int height) {
        if (!hasPhoto() || getWidth() <= 0 || getHeight() <= 0 || width <= 0 || height <= 0) {
            return null;
        }
        Bitmap out = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Matrix matrix = getDisplayMatrix();
        matrix.postScale(width / (float) getWidth(), height / (float) getHeight());
        new Canvas(out).drawBitmap(mBitmap, matrix, new Paint(Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG));
        return out;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        mScaleDetector.onTouchEvent(event);
        mGestureDetector.onTouchEvent(event);
        return true;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        update();
    }

    private boolean hasPhoto() {
        return mBitmap != null && !mBitmap.isRecycled();
    }

    private Matrix getBaseMatrix() {
        Matrix base = new Matrix();
        float bw = mBitmap.getWidth();
        float bh = mBitmap.getHeight();
        float scale = Math.max(getWidth() / bw, getHeight() / bh);
        if (!mFitToScreen) {
            scale = Math.min(scale, 1f);
        }
        base.postScale(scale, scale);
        base.postTranslate((getWidth() - bw * scale) / 2f, (getHeight() - bh * scale) / 2f);
        return base;
    }

    private Matrix getDisplayMatrix() {
        Matrix matrix = getBaseMatrix();
        matrix.postConcat(mSuppMatrix);
        matrix.postScale(mHorizontalMirror ? -1f : 1f, mVerticalMirror ? -1f : 1f, getWidth() / 2f, getHeight() / 2f);
        return matrix;
    }

    /** Keeps the zoom within 1..max and the photo over every edge it can cover. */
    private void clamp() {
        float scale = getScale();
        if (scale < 1f || scale > mMaxZoom) {
            float target = Math.max(1f, Math.min(mMaxZoom, scale));
            mSuppMatrix.postScale(target / scale, target / scale, getWidth() / 2f, getHeight() / 2f);
        }
        Matrix matrix = getBaseMatrix();
        matrix.postConcat(mSuppMatrix);
        RectF rect = new RectF(0, 0, mBitmap.getWidth(), mBitmap.getHeight());
        matrix.mapRect(rect);
        mSuppMatrix.postTranslate(shift(rect.left, rect.right, getWidth()), shift(rect.top, rect.bottom, getHeight()));
    }

    private static float shift(float start, float end, int size) {
        if (end - start <= size) {
            return (size - start - end) / 2f;
        }
        if (start > 0) {
            return -start;
        }
        if (end < size) {
            return size - end;
        }
        return 0;
    }

    private void update() {
        if (!hasPhoto()) {
            if (mMoveListener != null) {
                mMoveListener.onMove(null);
            }
            return;
        }
        clamp();
        setImageMatrix(getDisplayMatrix());
        invalidate();
        if (mMoveListener != null && getWidth() > 0 && getHeight() > 0) {
            mMoveListener.onMove(getDispalyImage(getWidth(), getHeight()));
        }
    }
}
