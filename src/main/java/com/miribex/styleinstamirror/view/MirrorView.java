/*
 * Composes a mirrored photo layout in which one touch-driven panel, mainTouchView, holds the
 * source or filtered picture and up to five plain ImageViews show the bitmap that panel reports,
 * flipped or rotated according to LayoutType. layoutCompose sizes and places the panels from the
 * width and height given to setMirrorStyle or updateMirrorSize. The panel's move listener feeds
 * setMirrorImageBitmap, and drags on the copies are turned back into translations of the main
 * panel. THREE_* layouts add an asset overlay, and createShapeFinal builds a shape layer
 * asynchronously. getOutputImage redraws the same arrangement into one bitmap, then adds the
 * overlay, the shape layer and the border bitmap.
 */
package com.miribex.styleinstamirror.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.FloatMath;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.RelativeLayout;

import com.miribex.styleinstamirror.R;
import com.miribex.styleinstamirror.activity.TemplateMirrorActivity;
import com.miribex.styleinstamirror.manager.resource.ShapeRes;
import com.miribex.styleinstamirror.manager.resource.TPhotoComposeInfo;
import com.sephiroth.android.library.imagezoom.MaskScrollImageViewTouch;

import org.aurona.instafilter.GPUFilter;
import org.aurona.instafilter.resource.GPUFilterRes;
import org.aurona.lib.bitmap.BitmapUtil;
import org.aurona.lib.border.res.WBBorderRes;
import org.aurona.lib.border.view.WBBorderViewProcess;
import org.aurona.lib.resource.WBColorRes;
import org.aurona.lib.resource.WBImageRes;
import org.aurona.lib.resource.WBRes;
import org.aurona.lib.sticker.drawonview.StickerCanvasView;

public class MirrorView extends RelativeLayout {

	/**
	 * Receives true when the main panel is clicked and on every touch event on a mirrored copy; no
	 * path in this class passes false.
	 */
	public interface OnfocusChangedListener{
		public void onFocusChange(boolean hasFocus);
	}
	public OnfocusChangedListener mFocusListener ;
	public AdapterView.OnItemClickListener mItemlistener;
	
	public interface OnXorImageListener{
		public void onXorImage(Bitmap fg);
	}
	/**
	 * Receives the result of createShapeFinal: a size×size bitmap, or null when the shape image
	 * fails to load. The receiver owns the bitmap: setShape and setForeground keep it as
	 * mShapeFinal, while getOutputImage draws it and recycles it.
	 */
	public interface OnShapeFinishedListener{
		public void onXorImage(Bitmap fg);
	}
	/**
	 * Forwarded from onSizeChanged once a callback is registered through setSizeChanged.
	 */
	public interface OnSizeChanged{
		public void onSizeChanged(int w, int h, int oldw, int oldh) ;
	}

	/**
	 * Two-panel kinds split the view in halves, FOUR* kinds use a 2x2 grid and SIX* kinds a 2x3
	 * grid. Each THREE_* kind lays out and mirrors like LEFTRIGHT, or like RIGHTLEFT when it ends
	 * in _R, and setShapeMask adds an asset overlay for it.
	 */
	public enum LayoutType {
	    LEFTRIGHT, RIGHTLEFT, TOPBOTTOM, BOTTOMTOP, LEFTBOTTOM,
	    TOPRIGHT, FOURLEFTRIGHT, FOURRIGHTLEFT, FOURTOPBOTTOM,
	    FOURBOTTOMTOP, FOURTOPTOP, FOURBOTTOMBOTTOM, SIXLEFTRIGHT, SIXRIGHTLEFT,
	    THREE_HEART, THREE_HEART_R, THREE_CIRCLE, THREE_CIRCLE_R,
	    THREE_DOUBLE_CIRCLE, THREE_DOUBLE_CIRCLE_R, THREE_TRIANGLE, THREE_TRIANGLE_R,
	    THREE_SCREEN, THREE_SCREEN_R, THREE_SHIELD, THREE_SHIELD_R,
	    THREE_APPLE, THREE_APPLE_R, THREE_PAGES, THREE_PAGES_R,
	    THREE_COVER, THREE_COVER_R, THREE_WINDOW, THREE_WINDOW_R,
	    THREE_SIYE, THREE_CLOCK, THREE_CLOCK_R, THREE_FLY, THREE_FLY_R, THREE_BOOK, THREE_BOOK_R,
	    THREE_HEART2, THREE_HEART2_R, THREE_DOUBLE_HEART, THREE_DOUBLE_HEART_R, THREE_YEZI, THREE_YEZI_R
	};

	/**
	 * Border overlay found in the inflated layout; when it holds a bitmap, getOutputImage draws
	 * that bitmap last, stretched over the whole output. dispose sets this to null, so
	 * setBorderRes and getOutputImage must not run after dispose.
	 */
	private WBBorderViewProcess mBorderView;
	private GPUFilterRes currentFilterRes;
	/**
	 * Foreground from setForeground; createShapeFinal casts it to WBImageRes when groundMode is 2.
	 */
	private WBRes currentForeRes;
	/**
	 * Shape chosen by setShape. While it is non-null, getOutputImage adds the shape layer.
	 * createShapeFinal dereferences it without a check, so it has to be set before that method
	 * runs.
	 */
	private ShapeRes currentShapeRes;
	/**
	 * Stays at -1 until changeCornerRadius is called; it is stored and returned here but not
	 * drawn.
	 */
	private float radius = -1;
	int finalRadius;
	/**
	 * Bitmap currently shown by the mirrored copies. It is recycled when setMirrorImageBitmap
	 * receives a different bitmap, and in dispose.
	 */
	Bitmap tmpBmpToRecycleSetMirrorImage;
	Bitmap changedsrcBitmap;
	/**
	 * Unfiltered picture owned by this view. Replacing it through setPictureImageBitmap recycles
	 * the previous one, so a caller must not reuse a bitmap after handing it over and then
	 * replacing it.
	 */
	Bitmap srcBitmap;
	/**
	 * Current filter output, chosen over srcBitmap wherever the picture is shown. It is null until
	 * setFilter runs and again after each new picture.
	 */
	private Bitmap filteredBmp;
	/**
	 * Set by setMirrorStyle; getFrameWidth reads it, so setMirrorStyle must run before that call.
	 */
	TPhotoComposeInfo mComposeInfo;
	/**
	 * Composition size last given to setMirrorStyle or updateMirrorSize. getForwardImage uses the
	 * ratio of mWidth to mHeight to pick its shrink factor.
	 */
	int mWidth;
	int mHeight;
	public String m_vOriginalfilename;
	/**
	 * setLayoutType only stores this value. setMirrorImageBitmap reads it on each call;
	 * layoutCompose reads it on the next setMirrorStyle or updateMirrorSize.
	 */
	LayoutType mlayouttype = LayoutType.LEFTRIGHT;
	/**
	 * Mirrored copies: m_iv1 is used by every layout, m_iv2 and m_iv3 only by the 2x2 and 2x3
	 * grids, and m_iv4 and m_iv5 only by the 2x3 grid.
	 */
	ImageView m_iv1;
	ImageView m_iv2;
	ImageView m_iv3;
	ImageView m_iv4;
	ImageView m_iv5;
	FrameLayout imgvwlayout;
	/**
	 * The only panel that holds the real picture and takes pan and zoom; every copy is derived
	 * from the bitmap it reports.
	 */
	MaskScrollImageViewTouch mainTouchView;
	public Boolean imgExchanger = false;
	Context mContext;
	/**
	 * Side in pixels of the square shape layer that setShape and setForeground build. It is also
	 * the destination size for the pattern branch of createShapeFinal.
	 */
	private int shapeSize=960;
    /**
     * Cached shape layer, shown in imgShapeMask and stretched over the output in getOutputImage.
     * It is rebuilt whenever the shape or the foreground changes.
     */
    private Bitmap mShapeFinal;
    /**
     * Source for the pattern branch of createShapeFinal; setForeground recycles it and sets it to
     * null.
     */
    private Bitmap mShapePattern;
    /**
     * When true, createBgImage tiles the source image; when false, it stretches it.
     */
    private boolean bgIsTile = true;
    /**
     * Sets how createShapeFinal fills the shape background: 1 fills with layerColor, 2 draws the
     * foreground image resource. setForeground sets it.
     */
    private int groundMode = 1;
    /**
     * Colour of the shape background. createShapeFinal paints it first in every ground mode.
     */
    public int layerColor=Color.WHITE;
    final float DEGREES = 0.0f;
    float degree = 0.0f;
	/**
	 * Overlay view shared by the THREE_* asset overlay and the shape layer; whichever was set last
	 * is what it shows.
	 */
	ImageView imgShapeMask;
    /**
     * Alpha for the shape layer, applied to imgShapeMask and to the paint in getOutputImage.
     * Because the field is static, all instances share it.
     */
    private static int viewAlpha = 255;
    public boolean bgIsBitmap = false;
    /**
     * Asset path of the last THREE_* overlay; getOutputImage reloads it from this path to draw the
     * overlay at output size.
     */
    String fgString;
    /**
     * Decoded overlay shown in imgShapeMask; setForwardImage recycles it before each reload.
     */
    Bitmap fgBitmap;
    private StickerCanvasView stickerCanvasView;

	// touch state shared by all mirrored image views
	float oldDist = 1.0f;
	/**
	 * Angle between the two pointers when a pinch starts; it is recorded but never applied.
	 */
	float oldDegree;
	/**
	 * Gesture mode shared by all five copy listeners. It starts at 0 and then takes
	 * ImageViewOnTouchListener's DRAG (1), JUMP (2) or ZOOM (3).
	 */
	int mode = 0;
	/**
	 * Anchor for drag deltas. It is moved after each applied move, so every delta covers only the
	 * distance since the previous event.
	 */
	PointF mStart = new PointF();
	/**
	 * Midpoint of the two pointers, recorded when a pinch begins.
	 */
	PointF mMid = new PointF();

	private OnSizeChanged sizeChanged;

	/**
	 * Each constructor stores the context and runs initView, so the panels and listeners are wired
	 * before the view is used.
	 */
	public MirrorView(Context context) {
		super(context);
		mContext = context;
		initView();
	}

	public MirrorView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		initView();
	}

	public MirrorView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;
		initView();
	}

	/**
	 * Takes ownership of bmp as the new source. The old source is detached from the touch view
	 * before it is recycled, so that view never draws a recycled bitmap. Any filtered result is
	 * dropped because it was derived from the old source. Passing the current source again keeps
	 * it but still discards the filtered copy. A null bmp recycles the source and clears the
	 * panel.
	 */
	public void setPictureImageBitmap(Bitmap bmp) {
		if (bmp != srcBitmap) {
			if (null!=srcBitmap && !srcBitmap.isRecycled()) {
				mainTouchView.setImageBitmap(null);
				srcBitmap.recycle();
				srcBitmap=null;
			}
		}
		
		// The identity check keeps this step from recycling srcBitmap through an alias.
		if (filteredBmp != null && filteredBmp != srcBitmap){
			if(!filteredBmp.isRecycled()){
				filteredBmp.recycle();
			}
		}
		 filteredBmp = null;
		srcBitmap = bmp;
		mainTouchView.setImageBitmap(bmp, true, null, 2.5f);
	}
	
	/**
	 * Sets bmp on the main panel after layoutCompose has resized it. Unlike setPictureImageBitmap,
	 * it recycles nothing and leaves the mirror flags as the caller set them.
	 */
	private void setPictureWithMirrStyleChange(Bitmap bmp){
		mainTouchView.setImageBitmap(bmp, true, null, 2.5f);
	}
	
	/**
	 * The argument is not read. The layout-aware overload picks filteredBmp, which setFilter has
	 * just assigned, and passes isKeepStat true.
	 */
	private void setFilterBitmapNoReset(Bitmap bmp) {
		mainTouchView.setImageBitmapWithStatKeep(null);
		setPictureImageBitmap(mlayouttype, true);
		mainTouchView.invalidate();
	}
	
	/**
	 * Releases the border resources and every bitmap field, setting each field to null so a later
	 * recycle check finds nothing. Afterwards mBorderView is null, so no method that uses the
	 * border may be called.
	 */
	public void dispose(){
		if(mBorderView != null){
			mBorderView.changeRes(null, false);
			mBorderView.dispose();
		}
		mBorderView=null;
		if (null!=srcBitmap && !srcBitmap.isRecycled()) {
			srcBitmap.recycle();
		}
		srcBitmap=null;
		mainTouchView.setImageBitmap(changedsrcBitmap, true, null, 2.5f);
		if (null!=changedsrcBitmap && !changedsrcBitmap.isRecycled()) {
			changedsrcBitmap.recycle();
		}
		changedsrcBitmap=null;
		if (null!=tmpBmpToRecycleSetMirrorImage && !tmpBmpToRecycleSetMirrorImage.isRecycled()) {
			tmpBmpToRecycleSetMirrorImage.recycle();
		}
		tmpBmpToRecycleSetMirrorImage=null;
		
		// srcBitmap is already null at this point, so this recycles any filteredBmp that is still
		// alive.
		if (filteredBmp != null && filteredBmp != srcBitmap){
			if(!filteredBmp.isRecycled()){
				filteredBmp.recycle();
			}
		}
		filteredBmp = null;
		// Detaches the overlay view before mShapeFinal, which it may be showing, is recycled.
		imgShapeMask.setImageBitmap(null);
		if (mShapeFinal != null && !mShapeFinal.isRecycled()) {
			mShapeFinal.recycle();
		}
	    mShapeFinal = null;
	        
		if (mShapePattern != null && !mShapePattern.isRecycled()) {
			mShapePattern.recycle();
		}
		mShapePattern = null;
	}

	/**
	 * Reapplies the picture for layoutType with isKeepStat false.
	 */
	public void setPictureImageBitmap(LayoutType layoutType) {
		setPictureImageBitmap(layoutType, false);
	}


	/**
	 * Uses filteredBmp if present, else srcBitmap, and returns without changes when neither is
	 * usable. Both mirror flags are cleared first and then set per layout, so a flag from an
	 * earlier layout does not carry over: FOURBOTTOMTOP sets both flags, FOURTOPBOTTOM sets the
	 * vertical one, and FOURRIGHTLEFT and SIXRIGHTLEFT set the horizontal one. isKeepStat reaches
	 * the panel inverted.
	 */
	private void setPictureImageBitmap(LayoutType layoutType, boolean isKeepStat) {
		Bitmap oper_bmp=srcBitmap;
		if(filteredBmp != null){
			oper_bmp=filteredBmp;
		}
		if(oper_bmp == null || oper_bmp.isRecycled()){
			return;
		}
		mainTouchView.setIsHorizontalMirror(false);
		mainTouchView.setIsVerticalMirror(false);
		if(layoutType == LayoutType.FOURRIGHTLEFT || mlayouttype == LayoutType.FOURBOTTOMBOTTOM){
			mainTouchView.setIsHorizontalMirror(true);
		}else if(layoutType == LayoutType.FOURTOPBOTTOM){
			mainTouchView.setIsVerticalMirror(true);
		}else if(layoutType == LayoutType.FOURBOTTOMTOP){
			mainTouchView.setIsHorizontalMirror(true);
			mainTouchView.setIsVerticalMirror(true);
		}else if(layoutType == LayoutType.FOURLEFTRIGHT || layoutType == LayoutType.FOURTOPTOP){
		}else if(layoutType == LayoutType.SIXLEFTRIGHT){
		}else if(layoutType == LayoutType.SIXRIGHTLEFT){
			mainTouchView.setIsHorizontalMirror(true);
		}
		mainTouchView.setImageBitmap(oper_bmp, !isKeepStat, null, 2.5f);
	}

	/**
	 * True for the 17 THREE_* layouts without the _R suffix; these lay out, mirror and drag like
	 * LEFTRIGHT.
	 */
	private boolean isLeftRightWith3D() {
		return mlayouttype == LayoutType.THREE_HEART || mlayouttype == LayoutType.THREE_CIRCLE ||
		mlayouttype == LayoutType.THREE_DOUBLE_CIRCLE ||
		mlayouttype == LayoutType.THREE_TRIANGLE ||
		mlayouttype == LayoutType.THREE_SCREEN ||
		mlayouttype == LayoutType.THREE_SHIELD ||
		mlayouttype == LayoutType.THREE_APPLE ||
		mlayouttype == LayoutType.THREE_PAGES ||
		mlayouttype == LayoutType.THREE_COVER ||
		mlayouttype == LayoutType.THREE_WINDOW ||
		mlayouttype == LayoutType.THREE_SIYE ||
		mlayouttype == LayoutType.THREE_CLOCK ||
		mlayouttype == LayoutType.THREE_FLY ||
		mlayouttype == LayoutType.THREE_BOOK ||
		mlayouttype == LayoutType.THREE_HEART2 ||
		mlayouttype == LayoutType.THREE_DOUBLE_HEART ||
		mlayouttype == LayoutType.THREE_YEZI;
	}
	
	/**
	 * True for the 16 _R layouts, which behave like RIGHTLEFT; THREE_SIYE has no _R counterpart.
	 */
	private boolean isRightLeftWith3D() {
		return mlayouttype == LayoutType.THREE_HEART_R || mlayouttype == LayoutType.THREE_CIRCLE_R ||
		mlayouttype == LayoutType.THREE_DOUBLE_CIRCLE_R ||
		mlayouttype == LayoutType.THREE_TRIANGLE_R ||
		mlayouttype == LayoutType.THREE_SCREEN_R ||
		mlayouttype == LayoutType.THREE_SHIELD_R ||
		mlayouttype == LayoutType.THREE_APPLE_R ||
		mlayouttype == LayoutType.THREE_PAGES_R ||
		mlayouttype == LayoutType.THREE_COVER_R ||
		mlayouttype == LayoutType.THREE_WINDOW_R ||
		mlayouttype == LayoutType.THREE_CLOCK_R ||
		mlayouttype == LayoutType.THREE_FLY_R ||
		mlayouttype == LayoutType.THREE_BOOK_R ||
		mlayouttype == LayoutType.THREE_HEART2_R ||
		mlayouttype == LayoutType.THREE_DOUBLE_HEART_R ||
		mlayouttype == LayoutType.THREE_YEZI_R;
	}
	
	/**
	 * Receives the bitmap from the touch view's move listener and shows it in each copy in use,
	 * each with a matrix built around the bitmap centre. The previous bitmap is detached from all
	 * five views before it is recycled, so no view keeps a recycled bitmap. The same bitmap passed
	 * twice is not recycled.
	 */
	public void setMirrorImageBitmap(Bitmap bmp) {
		if (tmpBmpToRecycleSetMirrorImage != bmp) {
			if (tmpBmpToRecycleSetMirrorImage != null && !tmpBmpToRecycleSetMirrorImage.isRecycled()) {
				m_iv1.setImageBitmap(null);
				m_iv2.setImageBitmap(null);
				m_iv3.setImageBitmap(null);
				m_iv4.setImageBitmap(null);
				m_iv5.setImageBitmap(null);
				tmpBmpToRecycleSetMirrorImage.recycle();
			}
		}
		tmpBmpToRecycleSetMirrorImage=null;

		if (bmp != null) {
			tmpBmpToRecycleSetMirrorImage=bmp;

			int width = bmp.getWidth();
			int height = bmp.getHeight();

			// Scaling y by -1 and then turning 180° about the centre is a left-right flip: in a
			// 100×60 bitmap, point (10,20) becomes (10,40) and then (90,20).
			if (mlayouttype == LayoutType.LEFTRIGHT || isLeftRightWith3D()) {
				Matrix matrix = new Matrix();
				matrix.postScale(1.0f, -1.0f, width / 2.0f, height / 2.0f);
				matrix.postRotate(180, width / 2.0f, height / 2.0f);
				m_iv1.setScaleType(ScaleType.MATRIX);
				m_iv1.setImageMatrix(matrix);
				m_iv1.setImageBitmap(bmp);
			} else if (mlayouttype == LayoutType.RIGHTLEFT || isRightLeftWith3D()) {
				Matrix matrix = new Matrix();
				matrix.postScale(1.0f, -1.0f, width / 2.0f, height / 2.0f);
				matrix.postRotate(180, width / 2.0f, height / 2.0f);
				m_iv1.setScaleType(ScaleType.MATRIX);
				m_iv1.setImageMatrix(matrix);
				m_iv1.setImageBitmap(bmp);
			} else if (mlayouttype == LayoutType.TOPBOTTOM) {
				Matrix matrix = new Matrix();
				matrix.postScale(1.0f, -1.0f, width / 2.0f, height / 2.0f);
				m_iv1.setScaleType(ScaleType.MATRIX);
				m_iv1.setImageMatrix(matrix);
				m_iv1.setImageBitmap(bmp);
			}else if (mlayouttype == LayoutType.BOTTOMTOP) {
				Matrix matrix = new Matrix();
				matrix.postScale(1.0f, -1.0f, width / 2.0f, height / 2.0f);
				m_iv1.setScaleType(ScaleType.MATRIX);
				m_iv1.setImageMatrix(matrix);
				m_iv1.setImageBitmap(bmp);
			}else if (mlayouttype == LayoutType.LEFTBOTTOM) {
				Matrix matrix = new Matrix();
				matrix.postRotate(180, width / 2.0f, height / 2.0f);
				m_iv1.setScaleType(ScaleType.MATRIX);
				m_iv1.setImageMatrix(matrix);
				m_iv1.setImageBitmap(bmp);
			}else if (mlayouttype == LayoutType.TOPRIGHT) {
				Matrix matrix = new Matrix();
				matrix.postRotate(180, width / 2.0f, height / 2.0f);
				m_iv1.setScaleType(ScaleType.MATRIX);
				m_iv1.setImageMatrix(matrix);
				m_iv1.setImageBitmap(bmp);
			}else if (mlayouttype == LayoutType.FOURLEFTRIGHT || mlayouttype == LayoutType.FOURRIGHTLEFT
					|| mlayouttype == LayoutType.FOURTOPBOTTOM || mlayouttype == LayoutType.FOURBOTTOMTOP) {
				Matrix matrix = new Matrix();
				matrix.postScale(1.0f, -1.0f, width / 2.0f, height / 2.0f);
				matrix.postRotate(180, width / 2.0f, height / 2.0f);
				m_iv1.setScaleType(ScaleType.MATRIX);
				m_iv1.setImageMatrix(matrix);
				m_iv1.setImageBitmap(bmp);

				matrix = new Matrix();
				matrix.postScale(1.0f, -1.0f, width / 2.0f, height / 2.0f);
				m_iv2.setScaleType(ScaleType.MATRIX);
				m_iv2.setImageMatrix(matrix);
				m_iv2.setImageBitmap(bmp);

				matrix = new Matrix();
				matrix.postRotate(180, width / 2.0f, height / 2.0f);
				m_iv3.setScaleType(ScaleType.MATRIX);
				m_iv3.setImageMatrix(matrix);
				m_iv3.setImageBitmap(bmp);

			}else if (mlayouttype == LayoutType.FOURTOPTOP || mlayouttype == LayoutType.FOURBOTTOMBOTTOM) {
				Matrix matrix = new Matrix();
				matrix.postScale(1.0f, -1.0f, width / 2.0f, height / 2.0f);
				matrix.postRotate(180, width / 2.0f, height / 2.0f);
				m_iv1.setScaleType(ScaleType.MATRIX);
				m_iv1.setImageMatrix(matrix);
				m_iv1.setImageBitmap(bmp);

				m_iv2.setScaleType(ScaleType.MATRIX);
				m_iv2.setImageMatrix(matrix);
				m_iv2.setImageBitmap(bmp);

				matrix = new Matrix();
				m_iv3.setScaleType(ScaleType.MATRIX);
				m_iv3.setImageMatrix(matrix);
				m_iv3.setImageBitmap(bmp);

			}else if (mlayouttype == LayoutType.SIXLEFTRIGHT) {
				Matrix matrix = new Matrix();
				matrix.postScale(1.0f, -1.0f, width / 2.0f, height / 2.0f);
				matrix.postRotate(180, width / 2.0f, height / 2.0f);
				m_iv1.setScaleType(ScaleType.MATRIX);
				m_iv1.setImageMatrix(matrix);
				m_iv1.setImageBitmap(bmp);

				matrix = new Matrix();
				m_iv2.setScaleType(ScaleType.MATRIX);
				m_iv2.setImageMatrix(matrix);
				m_iv2.setImageBitmap(bmp);

				matrix = new Matrix();
				matrix.postScale(1.0f, -1.0f, width / 2.0f, height / 2.0f);
				matrix.postRotate(180, width / 2.0f, height / 2.0f);
				m_iv3.setScaleType(ScaleType.MATRIX);
				m_iv3.setImageMatrix(matrix);
				m_iv3.setImageBitmap(bmp);

				matrix = new Matrix();
				m_iv4.setScaleType(ScaleType.MATRIX);
				m_iv4.setImageMatrix(matrix);
				m_iv4.setImageBitmap(bmp);

				matrix = new Matrix();
				matrix.postScale(1.0f, -1.0f, width / 2.0f, height / 2.0f);
				matrix.postRotate(180, width / 2.0f, height / 2.0f);
				m_iv5.setScaleType(ScaleType.MATRIX);
				m_iv5.setImageMatrix(matrix);
				m_iv5.setImageBitmap(bmp);
			}else if (mlayouttype == LayoutType.SIXRIGHTLEFT) {
				Matrix matrix = new Matrix();
				matrix.postScale(1.0f, -1.0f, width / 2.0f, height / 2.0f);
				matrix.postRotate(180, width / 2.0f, height / 2.0f);
				m_iv1.setScaleType(ScaleType.MATRIX);
				m_iv1.setImageMatrix(matrix);
				m_iv1.setImageBitmap(bmp);

				matrix = new Matrix();
				m_iv2.setScaleType(ScaleType.MATRIX);
				m_iv2.setImageMatrix(matrix);
				m_iv2.setImageBitmap(bmp);

				matrix = new Matrix();
				matrix.postScale(1.0f, -1.0f, width / 2.0f, height / 2.0f);
				matrix.postRotate(180, width / 2.0f, height / 2.0f);
				m_iv3.setScaleType(ScaleType.MATRIX);
				m_iv3.setImageMatrix(matrix);
				m_iv3.setImageBitmap(bmp);

				matrix = new Matrix();
				m_iv4.setScaleType(ScaleType.MATRIX);
				m_iv4.setImageMatrix(matrix);
				m_iv4.setImageBitmap(bmp);

				matrix = new Matrix();
				matrix.postScale(1.0f, -1.0f, width / 2.0f, height / 2.0f);
				matrix.postRotate(180, width / 2.0f, height / 2.0f);
				m_iv5.setScaleType(ScaleType.MATRIX);
				m_iv5.setImageMatrix(matrix);
				m_iv5.setImageBitmap(bmp);
			}
		}else{
			m_iv1.setImageBitmap(null);
			m_iv2.setImageBitmap(null);
			m_iv3.setImageBitmap(null);
			m_iv4.setImageBitmap(null);
			m_iv5.setImageBitmap(null);
		}
	}

	/**
	 * Only records the type; the panels are not laid out again until setMirrorStyle or
	 * updateMirrorSize runs layoutCompose.
	 */
	public void setLayoutType(LayoutType layouttype) {
		
		mlayouttype = layouttype;
	}
	
	public LayoutType getLayoutType(){
		return mlayouttype;
	}
	/**
	 * Inflates the mirror layout into this view and looks up the panels. Each copy gets its own
	 * listener instance, but all listeners share MirrorView's gesture fields. The touch view's
	 * click callback reports focus, and its move callback feeds setMirrorImageBitmap, which links
	 * the main panel to its copies.
	 */
	private void initView() {
		LayoutInflater inflater = (LayoutInflater) this.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		inflater.inflate(R.layout.view_mirror, this, true);

		imgvwlayout = (FrameLayout)findViewById(R.id.imgvwlayout);

		imgShapeMask = (ImageView)findViewById(R.id.imgShapeMask);
		
		m_iv1 = (ImageView) findViewById(R.id.img_try_use);
		m_iv1.setOnTouchListener(new ImageViewOnTouchListener());
		
		m_iv2 = (ImageView) findViewById(R.id.imageView2);
		m_iv2.setOnTouchListener(new ImageViewOnTouchListener());
		
		m_iv3 = (ImageView) findViewById(R.id.imageView3);
		m_iv3.setOnTouchListener(new ImageViewOnTouchListener());
		
		m_iv4 = (ImageView) findViewById(R.id.imageView4);
		m_iv4.setOnTouchListener(new ImageViewOnTouchListener());
		
		m_iv5 = (ImageView) findViewById(R.id.imageView5);
		m_iv5.setOnTouchListener(new ImageViewOnTouchListener());
		
		mainTouchView = (MaskScrollImageViewTouch) findViewById(R.id.mainTouchView);
		mainTouchView.mClickListener = new MaskScrollImageViewTouch.OnCustomeClickListener() {
			
			@Override
			public void CustomeClick(int pos) {
				if(mFocusListener != null){
					mFocusListener.onFocusChange(true);
				}
			}
		};
		
		mainTouchView.mMoveListener = new MaskScrollImageViewTouch.OnMoveListener() {
			
			@Override
			public void onMove(Bitmap bitmap) {
				MirrorView.this.setMirrorImageBitmap(bitmap);
				
			}
		};
		
		mainTouchView.setDoubleTapToZoomEnabled(false);
		mBorderView = (WBBorderViewProcess) findViewById(R.id.frame_fv);
		stickerCanvasView = (StickerCanvasView)findViewById(R.id.sticker_canvas_view);
		stickerCanvasView.startRender();
		stickerCanvasView.setVisibility(View.VISIBLE);
	}

	public float getRadius() {
		return radius;
	}

	/**
	 * Stores the value as the float radius; nothing here redraws.
	 */
	public void changeCornerRadius(int radius) {
		this.radius = radius;
	}


	/**
	 * Full re-layout for a new compose size. It resets rotation and both mirror flags, resizes the
	 * panels through layoutCompose, sets the picture again (the filtered one when present) and
	 * reloads the THREE_* overlay. The overlay is hidden first, and setShapeMask shows it again
	 * only for THREE_* layouts.
	 */
	public void setMirrorStyle(TPhotoComposeInfo photoInfo, int width, int height) {
		mComposeInfo = photoInfo;
		degree = 0f;
		mainTouchView.ResetImageView();
		mainTouchView.setIsHorizontalMirror(false);
		mainTouchView.setIsVerticalMirror(false);

		mHeight = height;
		mWidth = width;

		layoutCompose(mWidth, mHeight);
		
		requestLayout();
		mainTouchView.resetDisplayMatrix();
		mainTouchView.setFitToScreen(true);
		mainTouchView.setVisibility(View.VISIBLE);
		
		imgShapeMask.setVisibility(View.INVISIBLE);
		invalidate();
		Bitmap bmp = srcBitmap;
		if (filteredBmp != null) {
			bmp = filteredBmp;
		}
		setPictureWithMirrStyleChange(bmp);
		this.setShapeMask();
	}

	/**
	 * Maps each THREE_* layout, with or without _R, to one asset overlay. Any other layout leaves
	 * the overlay as it is, which is hidden when this is reached from setMirrorStyle.
	 */
	public void setShapeMask() {
		if(	mlayouttype == LayoutType.THREE_HEART||
			mlayouttype == LayoutType.THREE_HEART_R){
		setForwardImage("shape/img_3d_heart.png");
		}else 
		if(	mlayouttype == LayoutType.THREE_APPLE){
		setForwardImage("shape/img_3d_apple.png");
		}else 
		if(	mlayouttype == LayoutType.THREE_APPLE_R){
		setForwardImage("shape/img_3d_apple.png");
		
		}else 
		if(	mlayouttype == LayoutType.THREE_PAGES){
		setForwardImage("shape/img_3d_pages.png");
		}else 
		if(	mlayouttype == LayoutType.THREE_PAGES_R){
		setForwardImage("shape/img_3d_pages.png");
		}else 
		if(	mlayouttype == LayoutType.THREE_COVER){
		setForwardImage("shape/img_3d_cover.png");
		}else 
		if(	mlayouttype == LayoutType.THREE_COVER_R){
		setForwardImage("shape/img_3d_cover.png");
		}else 
		if(	mlayouttype == LayoutType.THREE_WINDOW){
		setForwardImage("shape/img_3d_window.png");
		}else 
		if(	mlayouttype == LayoutType.THREE_WINDOW_R){
		setForwardImage("shape/img_3d_window.png");
		}else 
		if(	mlayouttype == LayoutType.THREE_SIYE){
		setForwardImage("shape/img_3d_siye.png");
		}
		else if(mlayouttype == LayoutType.THREE_CLOCK){
			setForwardImage("shape/img_3d_clock.png");
		}
		else if(mlayouttype == LayoutType.THREE_CLOCK_R){
			setForwardImage("shape/img_3d_clock.png");
		}
		else if(mlayouttype == LayoutType.THREE_FLY){
			setForwardImage("shape/img_3d_fly.png");
		}
		else if(mlayouttype == LayoutType.THREE_FLY_R){
			setForwardImage("shape/img_3d_fly.png");
		}
		else if(mlayouttype == LayoutType.THREE_BOOK){
			setForwardImage("shape/img_3d_book.png");
		}
		else if(mlayouttype == LayoutType.THREE_BOOK_R){
			setForwardImage("shape/img_3d_book.png");
		}
		else if(mlayouttype == LayoutType.THREE_HEART2){
			setForwardImage("shape/img_3d_heart2.png");
		}
		else if(mlayouttype == LayoutType.THREE_HEART2_R){
			setForwardImage("shape/img_3d_heart2.png");
		}
		else if(mlayouttype == LayoutType.THREE_DOUBLE_HEART || mlayouttype == LayoutType.THREE_DOUBLE_HEART_R){
			setForwardImage("shape/img_3d_double_heart.png");
		}
		else if(mlayouttype == LayoutType.THREE_YEZI || mlayouttype == LayoutType.THREE_YEZI_R){
			setForwardImage("shape/img_3d_yezi.png");
		}
		else if(mlayouttype == LayoutType.THREE_CIRCLE || mlayouttype == LayoutType.THREE_CIRCLE_R){
			setForwardImage("shape/img_3d_circle.png");
		}
		else if(mlayouttype == LayoutType.THREE_DOUBLE_CIRCLE  || mlayouttype == LayoutType.THREE_DOUBLE_CIRCLE_R){
			setForwardImage("shape/img_3d_double_circle.png");
		}
		else if(mlayouttype == LayoutType.THREE_TRIANGLE  || mlayouttype == LayoutType.THREE_TRIANGLE_R){
			setForwardImage("shape/img_3d_triangle.png");
		}
		else if(mlayouttype == LayoutType.THREE_SCREEN  || mlayouttype == LayoutType.THREE_SCREEN_R){
			setForwardImage("shape/img_3d_screen.png");
		}
		else if(mlayouttype == LayoutType.THREE_SHIELD  || mlayouttype == LayoutType.THREE_SHIELD_R){
			setForwardImage("shape/img_3d_shield.png");
		}
		
	}
	/**
	 * Loads an asset, makes a mutable ARGB_8888 copy, passes it through
	 * BitmapUtil.sampeMinZoomFromBitmap with this view's width, and shows the result. Each
	 * intermediate bitmap is recycled only when the next step returned a different object.
	 * getOutputImage also calls this for THREE_* layouts.
	 */
	private void setForwardImage(String imgname) {
		
		fgString = imgname;
		
		// Detaches the bitmap before recycling it, so the overlay view never draws a recycled
		// bitmap.
		imgShapeMask.setImageBitmap(null);
		if (fgBitmap != null && !fgBitmap.isRecycled()) {
			fgBitmap.recycle();
			fgBitmap = null;
		}
		 Bitmap bitmap = BitmapUtil.getImageFromAssetsFile(this.getResources(), imgname);
		
		 Bitmap fgBitmap1 = bitmap.copy(Bitmap.Config.ARGB_8888, true);
		 if(fgBitmap1 != bitmap){
			 bitmap.recycle();
		 }
		
		fgBitmap = BitmapUtil.sampeMinZoomFromBitmap(fgBitmap1, this.getWidth());
		if(fgBitmap1 != fgBitmap && fgBitmap1 != null && !fgBitmap1.isRecycled()){
			fgBitmap1.recycle();
		}
		imgShapeMask.setImageBitmap(fgBitmap);
		imgShapeMask.setVisibility(View.VISIBLE);
	}
	
	/**
	 * Builds a width×height card. The asset is fitted, rotated by degree and shrunk by a factor
	 * taken from the compose ratio. A light grey ground is laid down with the card's inset outline
	 * cleared, the tilted card is drawn over it, and the result is centre-cropped to width×height.
	 */
	public Bitmap getForwardImage(int width, int height,float degree, String imgname){
		//load image
		 Bitmap fgbBitmap1 = BitmapUtil.getImageFromAssetsFile(this.getResources(), imgname);
		 Bitmap fgbBitmap = BitmapUtil.sampeMinZoomFromBitmap(fgbBitmap1, width);
		 if(fgbBitmap != fgbBitmap1 && fgbBitmap1 != null && !fgbBitmap1.isRecycled()){
			 fgbBitmap1.recycle();
		 }
		 
		 Bitmap  bmp= zoomImg(fgbBitmap, width, height);
		 
		 if(fgbBitmap != bmp){
			 fgbBitmap.recycle();
		 }
		 
		 // A ratio closer to square keeps more of the size: 1.05 gives 0.999, 1.15 gives 0.96,
		 // 1.25 gives 0.94, and anything 0.3 or more away from 1 gives 0.92. An mHeight of 0 makes
		 // the ratio infinite, which also selects 0.92.
		 float aspectRatio = (float)mWidth/mHeight ;
		 float scale = 1.0f;
		 if(Math.abs(aspectRatio - 1.0f) < 0.1){
			 scale = 0.999f;
		 }else if(Math.abs(aspectRatio-1.0f) < 0.2){
			 scale = 0.96f;
		 }else if(Math.abs(aspectRatio-1.0f) < 0.3){
			 scale = 0.94f;
		 }else{
			 scale = 0.92f;
		 }
		 
		 // setRotate and then postScale rotate about the origin before shrinking. createBitmap
		 // with a matrix sizes its result to the bounding box of the transformed bitmap.
		 Matrix matrix=new Matrix();   
		 matrix.setRotate(degree);
		 matrix.postScale(scale, scale);
		 
		 Bitmap tiltBitmap = Bitmap.createBitmap (bmp,0, 0, bmp.getWidth(), bmp.getHeight(), matrix, true);
		
		 float tiltWidth = bmp.getWidth()*scale;
		 float tiltHeight = bmp.getHeight()*scale;
				 
		 // The corners of the unrotated scaled card, inset by 2 px, and its centre shifted by 1
		 // px, are rotated by getPoint to follow the card's tilt.
		 PointF pa = new PointF(2.0f,2.0f);
		 PointF pb = new PointF(2.0f,tiltHeight-2.0f);
		 PointF pc = new PointF(tiltWidth-2.0f, tiltHeight-2.0f);
		 PointF pd = new PointF(tiltWidth-2.0f, 2.0f);
		 PointF po = new PointF(tiltWidth/2.0f-1.0f, tiltHeight/2.0f-1.0f);
		 
		 Point pa1= getPoint(pa,po,degree);
		 Point pb1= getPoint(pb,po,degree);
		 Point pc1= getPoint(pc,po,degree);
		 Point pd1= getPoint(pd,po,degree);
		 
		 // pg1 takes x from the rotated top-left corner and y from the rotated top-right corner.
		 // Each corner is shifted by pg1 and then moved 5 px inward: top-left by (+5,+5),
		 // bottom-left by (+5,-5), bottom-right by (-5,-5) and top-right by (-5,+5).
		 PointF pg1=new PointF(pa1.x, pd1.y);
		 Path path = new Path(); 
		 
		 path.moveTo(5, pa1.y-pg1.y+5);
		 path.lineTo(pb1.x-pg1.x+5.0f, pb1.y-pg1.y-5.0f);
		 path.lineTo(pc1.x-pg1.x-5.0f, pc1.y-pg1.y-5.0f);
		 path.lineTo(pd1.x-pg1.x-5.0f, pd1.y-pg1.y+5.0f);
		 
		 path.close();
		 
		 if(bmp != tiltBitmap){
			 bmp.recycle();
		 }
		 
		 Paint paint = new Paint();
		 paint.setAntiAlias(true);
		 paint.setFilterBitmap(true);
		 paint.setStyle(Paint.Style.FILL);
		 paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
		 // Grey remains only outside the cleared quad and where the tilted card is transparent,
		 // such as the corners that rotation adds.
		 Bitmap  tiltBitmap1 = Bitmap.createBitmap(tiltBitmap.getWidth(),tiltBitmap.getHeight(),Bitmap.Config.ARGB_8888);
		 Canvas c = new Canvas(tiltBitmap1);
		 c.drawColor(Color.rgb(234, 233, 233));
		 
		 c.drawPath(path, paint);
		 paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
		 
		 c.drawBitmap(tiltBitmap,0, 0, paint);
		 
		 if(tiltBitmap != tiltBitmap1){
			 tiltBitmap.recycle();
		 }
		 
		 
		 Bitmap  finalBitmap = Bitmap.createBitmap(width, height,Bitmap.Config.ARGB_8888);
		 Canvas canvas = new Canvas(finalBitmap);
		 paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
		 
		 // Centres the tilted card on the output: a card 1100 px wide with width 1000 is drawn at
		 // x = -50, cropping 50 px on each side.
		 float startx=(tiltBitmap1.getWidth() -width)/2.0f;
		 float starty=(tiltBitmap1.getHeight() -height)/2.0f;
		 canvas.drawBitmap(tiltBitmap1,-startx, -starty,paint);
		 
		 if(finalBitmap != tiltBitmap1){
			 tiltBitmap1.recycle();
		 }
		 
		 return finalBitmap;
	}
	/**
	 * Stretches to exactly newWidth×newHeight with independent x and y scales, so the aspect ratio
	 * is not kept: 200×100 to 100×100 uses scales 0.5 and 1.0.
	 */
	public static Bitmap zoomImg(Bitmap bm, int newWidth, int newHeight) {
	   
	   int width = bm.getWidth();
	   int height = bm.getHeight();
	   
	   float scaleWidth = ((float) newWidth) / width;
	   float scaleHeight = ((float) newHeight) / height;
	   
	   Matrix matrix = new Matrix();
	   
	   matrix.postScale(scaleWidth, scaleHeight);   
	   return Bitmap.createBitmap(bm, 0, 0, width, height, matrix, true);
	}
	
	/**
	 * Rotates point about org by degree with the standard 2D rotation and truncates to int: (10,0)
	 * about (0,0) by 90 gives (0,10).
	 */
	private Point getPoint(PointF point,PointF org,double degree){
			   double arc = Math.toRadians(degree);
			   float x1 = point.x;
			   float y1 = point.y;
			   float x0=org.x;
			   float y0=org.y;
			   float x2 = (x1-x0) * (float) Math.cos(arc) - (y1-y0) * (float) Math.sin(arc) + x0;
			   float y2 = (x1-x0) * (float) Math.sin(arc) + (y1-y0) * (float) Math.cos(arc) + y0;
			   return new Point((int)x2, (int)y2);   
			}
	/**
	 * Lighter re-layout than setMirrorStyle: rotation, mirror flags and overlay stay as they are,
	 * and only the panels are resized and the picture set again.
	 */
	public void updateMirrorSize(int width, int height) {
		mainTouchView.ResetImageView();
		mHeight = height;
		mWidth = width;
		layoutCompose(mWidth, mHeight);
		Bitmap bmp = srcBitmap;
		if (filteredBmp != null) {
			bmp = filteredBmp;
		}
		setPictureWithMirrStyleChange(bmp);
	}

	/**
	 * A null resource is stored but leaves the current picture unchanged. Otherwise the old
	 * filtered result is recycled and the filter runs on the unfiltered srcBitmap, so filters
	 * never stack. The result is shown through setFilterBitmapNoReset.
	 */
	public void setFilter(GPUFilterRes gpuFilterRes) {
		currentFilterRes = gpuFilterRes;
		if (currentFilterRes != null) {
			if (filteredBmp != null && filteredBmp != srcBitmap){
				if(!filteredBmp.isRecycled()){
					filteredBmp.recycle();
				}
			}
			filteredBmp = null;
			filteredBmp = GPUFilter.filterForType(getContext(), srcBitmap, gpuFilterRes.getFilterType());
			setFilterBitmapNoReset(filteredBmp);
		}
	}

	/**
	 * A resource named "ori" (exact compareTo match) is treated like null, and both clear the
	 * border.
	 */
	public void setBorderRes(WBBorderRes borderRes, boolean isLowMemDevice) {
		if (borderRes != null) {
			if (borderRes.getName().compareTo("ori") == 0) {
				mBorderView.changeRes(null,isLowMemDevice);
			} else {
				mBorderView.changeRes(borderRes,isLowMemDevice);
			}				
		}
		else{
			mBorderView.changeRes(null,isLowMemDevice);
		}
	}

	/**
	 * Renders the composition offscreen, squaresize wide, with the height taken from the
	 * activity's ratio: 1000 wide at a 4:3 width-to-height ratio gives (int)(750 + 0.5) = 750. The
	 * main panel's bitmap is requested at panel size and drawn with flipped copies where
	 * layoutCompose places the panels. After that come the THREE_* overlay, the shape layer at
	 * viewAlpha and the border, each stretched over the whole output.
	 */
	public Bitmap getOutputImage(int squaresize) {
		Paint paint = new Paint();
		int widthRatio= TemplateMirrorActivity.getMirrorRatioWidth();
		int heightRatio= TemplateMirrorActivity.getMirrorRatioHeight();
		
		float ratioHW = (float)heightRatio / widthRatio;
		int out_width = squaresize;
		int out_height = (int)(out_width * ratioHW+0.5);
		Bitmap result = Bitmap.createBitmap(out_width, out_height,
				Bitmap.Config.ARGB_8888);
		Canvas c = new Canvas(result);

		 paint.setFilterBitmap(true);
		 paint.setAntiAlias(true);
		 
		// Half width, rounded: 1001 gives 501. The copy is drawn at x equal to b1's width, so the
		// halves meet where the returned bitmap ends.
		if (mlayouttype == LayoutType.LEFTRIGHT || mlayouttype == LayoutType.RIGHTLEFT 
				|| isLeftRightWith3D() || isRightLeftWith3D()) {
			int width = (int)(out_width / 2.0f + 0.5f);
			int height = out_height;
			Bitmap b1 = mainTouchView.getDispalyImage(width, height);

			if (b1 != null) {
				if(mlayouttype == LayoutType.LEFTRIGHT || isLeftRightWith3D()){
					c.drawBitmap(b1, 0, 0, paint);

					// Scaling y by -1 and turning 180° about the origin flips left-right.
					// createBitmap moves the result back into positive coordinates.
					Matrix matrix = new Matrix();
					matrix.postScale(1.0f, -1.0f);
					matrix.postRotate(180);
					width = b1.getWidth();
					height = b1.getHeight();
					Bitmap bmp_a = null;
					// If the full-size flip throws, for example when memory runs out, a half-size
					// and then a quarter-size crop of b1's top-left corner is tried. A smaller
					// crop fills only part of the half.
					try {
						bmp_a = Bitmap.createBitmap(b1, 0, 0, width, height, matrix, true);
					} catch (Throwable e1) {
						e1.printStackTrace();
						try {
							bmp_a = Bitmap.createBitmap(b1, 0, 0, width / 2, height / 2, matrix, true);
						} catch (Throwable e2) {
							try {
								bmp_a = Bitmap.createBitmap(b1, 0, 0, width / 4, height / 4, matrix, true);
							} catch (Throwable e3) {
								e3.printStackTrace();
							}
						}
					}
					if (bmp_a != null) {
						c.drawBitmap(bmp_a, width, 0, paint);
						
						b1.recycle();
						bmp_a.recycle();
					}
				}else{
					c.drawBitmap(b1, width, 0, paint);

					Matrix matrix = new Matrix();
					matrix.postScale(1.0f, -1.0f);
					matrix.postRotate(180);
					width = b1.getWidth();
					height = b1.getHeight();
					Bitmap bmp_a = null;
					try {
						bmp_a = Bitmap.createBitmap(b1, 0, 0, width, height, matrix, true);
					} catch (Throwable e1) {
						e1.printStackTrace();
						try {
							bmp_a = Bitmap.createBitmap(b1, 0, 0, width / 2, height / 2, matrix, true);
						} catch (Throwable e2) {
							e2.printStackTrace();
							try {
								bmp_a = Bitmap.createBitmap(b1, 0, 0, width / 4, height / 4, matrix, true);
							} catch (Throwable e3) {
								e3.printStackTrace();
								try {
									bmp_a = Bitmap.createBitmap(b1, 0, 0, 100, 100, matrix, true);
								} catch (Throwable e4) {
									e4.printStackTrace();
								}
							}
						}
					}
					if (bmp_a != null) {
						c.drawBitmap(bmp_a, 0, 0, paint);
					}
					b1.recycle();
					if (bmp_a != null) {
						bmp_a.recycle();
					}
				}
			}
			// Reloads the THREE_* overlay into fgBitmap, which also replaces what imgShapeMask
			// shows, and scales it to the output with BitmapUtil.zoomImg.
			if(isLeftRightWith3D() || isRightLeftWith3D()){
				setForwardImage(fgString);
				Bitmap fwBitmap = BitmapUtil.zoomImg(fgBitmap, out_width, out_height, false, 0);
				c.drawBitmap(fwBitmap, 0, 0, paint);
				if(fgBitmap != fwBitmap && fwBitmap != null && !fwBitmap.isRecycled()){
					fwBitmap.recycle();
				}
			}
		} else if (mlayouttype == LayoutType.TOPBOTTOM) {
			int width = out_width;
			int height = (int)(out_height / 2.0f + 0.5f);
			Bitmap b1=mainTouchView.getDispalyImage(width, height);
			if (b1 != null) {
				c.drawBitmap(b1, 0, 0,paint);
				
				Matrix matrix = new Matrix();
				matrix.postScale(1.0f, -1.0f);
				
				width = b1.getWidth();
				height = b1.getHeight();
				
				Bitmap bmp_a = Bitmap.createBitmap(b1, 0, 0, width, height, matrix, true);
				c.drawBitmap(bmp_a, 0, height, paint);
				
				b1.recycle();
				bmp_a.recycle();
			}
		} else if (mlayouttype == LayoutType.BOTTOMTOP) {
			int width = out_width;
			int height = (int)(out_height / 2.0f + 0.5f);
			Bitmap b1=mainTouchView.getDispalyImage(width, height);
			if (b1 != null) {
				c.drawBitmap(b1, 0, height, paint);
				
				Matrix matrix = new Matrix();
				matrix.postScale(1.0f, -1.0f);
				
				width = b1.getWidth();
				height = b1.getHeight();
				
				Bitmap bmp_a = Bitmap.createBitmap(b1, 0, 0, width, height, matrix, true);
				c.drawBitmap(bmp_a, 0, 0, paint);
				
				b1.recycle();
				bmp_a.recycle();
			}
		} else if (mlayouttype == LayoutType.LEFTBOTTOM) {
			int width = (int) (out_width / 2.0f + 0.5f);
			int height = out_height;
			Bitmap b1=mainTouchView.getDispalyImage(width, height);
			if (b1 != null) {
				c.drawBitmap(b1, 0, 0,paint);
				
				Matrix matrix = new Matrix();
				matrix.postRotate(180);
				
				width = b1.getWidth();
				height = b1.getHeight();
				
				Bitmap bmp_a = Bitmap.createBitmap(b1, 0, 0, width, height, matrix, true);
				c.drawBitmap(bmp_a, width, 0, paint);
				
				b1.recycle();
				bmp_a.recycle();
			}
		} else if (mlayouttype == LayoutType.TOPRIGHT) {
			int width = out_width;
			int height = (int) (out_height / 2.0f + 0.5f);
			Bitmap b1=mainTouchView.getDispalyImage( width, height);
			if (b1 != null) {
				c.drawBitmap(b1, 0, 0,paint);
				
				Matrix matrix = new Matrix();
				matrix.postRotate(180);
				
				width = b1.getWidth();
				height = b1.getHeight();
				
				Bitmap bmp_a = Bitmap.createBitmap(b1, 0, 0, width, height, matrix, true);
				c.drawBitmap(bmp_a,0, height, paint);
				
				b1.recycle();
				bmp_a.recycle();
			}
		} else if (mlayouttype == LayoutType.FOURLEFTRIGHT || mlayouttype == LayoutType.FOURRIGHTLEFT
				|| mlayouttype == LayoutType.FOURTOPBOTTOM || mlayouttype == LayoutType.FOURBOTTOMTOP) {
			int width = (int) (out_width / 2.0f + 0.5f);
			int height = (int) (out_height / 2.0f + 0.5f);
			Bitmap b1 = mainTouchView.getDispalyImage(width, height);
			if (b1 != null) {
				c.drawBitmap(b1, 0, 0, paint);
				
				Matrix matrix = new Matrix();
				matrix.postScale(1.0f, -1.0f);
				matrix.postRotate(180);
				
				width = b1.getWidth();
				height = b1.getHeight();
				
				Bitmap bmp_a = Bitmap.createBitmap(b1, 0, 0, width, height, matrix, true);
				c.drawBitmap(bmp_a, width, 0, paint);
				bmp_a.recycle();
				
				Matrix matrix1 = new Matrix();
				matrix1.postScale(1.0f, -1.0f);
				bmp_a = Bitmap.createBitmap(b1, 0, 0, width, height, matrix1, true);
				c.drawBitmap(bmp_a, 0, height, paint);
				bmp_a.recycle();
				
				Matrix matrix2 = new Matrix();
				matrix2.postRotate(180);
				bmp_a = Bitmap.createBitmap(b1, 0, 0, width, height, matrix2, true);
				c.drawBitmap(bmp_a, width, height, paint);
				bmp_a.recycle();
				
				b1.recycle();
			}
		} else if (mlayouttype == LayoutType.FOURTOPTOP || mlayouttype == LayoutType.FOURBOTTOMBOTTOM) {
			int width = (int) (out_width / 2.0f + 0.5f);
			int height = (int) (out_height / 2.0f + 0.5f);
			Bitmap b1=mainTouchView.getDispalyImage( width, height);
			if (b1 != null) {
				c.drawBitmap(b1, 0, 0,paint);
				
				Matrix matrix = new Matrix();
				matrix.postScale(1.0f, -1.0f);
				matrix.postRotate(180);
				
				width = b1.getWidth();
				height = b1.getHeight();
				
				Bitmap bmp_a = Bitmap.createBitmap(b1, 0, 0, width, height, matrix, true);
				c.drawBitmap(bmp_a, width, 0, paint);
				c.drawBitmap(bmp_a, 0, height, paint);
				bmp_a.recycle();
				
				c.drawBitmap(b1, width, height, paint);

				b1.recycle();
			}
		} else if (mlayouttype == LayoutType.SIXLEFTRIGHT || mlayouttype == LayoutType.SIXRIGHTLEFT) {
			int width = (int) (out_width / 2.0f + 0.5f);
			int height = (int) (out_height / 3.0f + 0.5f);
			Bitmap b1 = mainTouchView.getDispalyImage(width, height);
			if (b1 != null) {
				c.drawBitmap(b1, 0, 0, paint);
				
				Matrix matrix = new Matrix();
				matrix.postScale(-1.0f, 1.0f);
				
				width = b1.getWidth();
				height = b1.getHeight();
				
				Bitmap bmp_a = Bitmap.createBitmap(b1, 0, 0, width, height, matrix, true);
				c.drawBitmap(bmp_a, width, 0, paint);

				c.drawBitmap(b1, 0, height, paint);
				c.drawBitmap(bmp_a, width, height, paint);
				
				c.drawBitmap(b1, 0, height * 2, paint);
				c.drawBitmap(bmp_a, width, height * 2, paint);
				
				bmp_a.recycle();
				b1.recycle();
			}
		} 
		
		// Uses the cached shape layer when present. Otherwise it builds one at squaresize, draws
		// it from the callback and recycles it instead of caching it.
		if(this.currentShapeRes != null){
			paint.setAlpha(viewAlpha);
			if(mShapeFinal != null && !mShapeFinal.isRecycled())
			{
				
			    c.drawBitmap(mShapeFinal, null, new Rect(0,0,out_width,out_height),paint);
			}else{
				
				createShapeFinal(squaresize,new OnShapeFinishedListener() {
					
					@Override
					public void onXorImage(Bitmap fg) {
						if(fg != null){
						    c.drawBitmap(fg, null, new Rect(0,0,out_width,out_height),paint);
						    if(!fg.isRecycled()){
						    	fg.recycle();
						    }
						}
					}
				});
			}
		}
		
		// Drawn last at full alpha; the alpha is reset because the shared paint may still carry
		// viewAlpha.
		if(this.mBorderView.getBitmap() != null){
			paint.setAlpha(255);
			c.drawBitmap(mBorderView.getBitmap(), null, new Rect(0,0,out_width,out_height),paint);
		}
		return result;
	}

	/**
	 * Forces v's layout to width×height before drawing it into a new bitmap, so v keeps those
	 * bounds until its parent lays it out again. The log line reads v's LayoutParams, so v must
	 * have them.
	 */
	public static Bitmap loadBitmapFromView(View v,int width,int height) {
		 Log.v("lb", "LayoutParams width = "+ v.getLayoutParams().width +" height = "+ v.getLayoutParams().height);
		  Bitmap b = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		  Canvas c = new Canvas(b);
		  v.layout(0, 0, width, height);
		  v.draw(c);
		  
		  return b;
		 }
	
	/**
	 * Sizes and places the panels with left/top margins in a FrameLayout. Halves are rounded to
	 * the nearest pixel, so 721 px wide gives 361 px panels. The extra panels are hidden at the
	 * start. The 2x2 and 2x3 branches make the panels they use visible.
	 */
	private void layoutCompose(int width, int height) {
		m_iv2.setVisibility(View.INVISIBLE);
		m_iv3.setVisibility(View.INVISIBLE);
		m_iv4.setVisibility(View.INVISIBLE);
		m_iv5.setVisibility(View.INVISIBLE);
		
		// Every panel uses LEFT gravity, with its position given by its margins. The second half
		// starts where the first ends, with a margin equal to panelWidth.
		if (mlayouttype == LayoutType.LEFTRIGHT || isLeftRightWith3D()) {
			int panelWidth = (int) (width / 2.0f + 0.5f);
			int panelHeight = height;
			
			FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(panelWidth, panelHeight);
			lp.setMargins(0, 0, 0, 0);
			lp.gravity = Gravity.LEFT;
			mainTouchView.setLayoutParams(lp);
			mainTouchView.resetDisplayMatrix();
			mainTouchView.setFitToScreen(true);

			FrameLayout.LayoutParams lp1 = new FrameLayout.LayoutParams(panelWidth, panelHeight);
			lp1.setMargins(panelWidth, 0, 0, 0);
			lp1.gravity = Gravity.LEFT;
			m_iv1.setLayoutParams(lp1);
		} else if (mlayouttype == LayoutType.RIGHTLEFT || isRightLeftWith3D()) {
			int panelWidth = (int) (width / 2.0f + 0.5f);
			int panelHeight = height;
			
			FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(panelWidth, panelHeight);
			lp.setMargins(panelWidth, 0, 0, 0);
			lp.gravity = Gravity.LEFT;
			mainTouchView.setLayoutParams(lp);
			mainTouchView.resetDisplayMatrix();
			mainTouchView.setFitToScreen(true);

			FrameLayout.LayoutParams lp1 = new FrameLayout.LayoutParams(panelWidth, panelHeight);
			lp1.setMargins(0, 0, 0, 0);
			lp1.gravity = Gravity.LEFT;
			m_iv1.setLayoutParams(lp1);
		}else if (mlayouttype == LayoutType.TOPBOTTOM) {
			int panelWidth = width;
			int panelHeight = (int)(height / 2.0f + 0.5f);
			FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(panelWidth, panelHeight);
			lp.setMargins(0, 0, 0, 0);
			lp.gravity = Gravity.LEFT;
			mainTouchView.setLayoutParams(lp);
			mainTouchView.resetDisplayMatrix();
			mainTouchView.setFitToScreen(true);

			FrameLayout.LayoutParams lp1 = new FrameLayout.LayoutParams(panelWidth, panelHeight);
			lp1.setMargins(0, panelHeight, 0, 0);
			lp1.gravity = Gravity.LEFT;
			m_iv1.setLayoutParams(lp1);
		}else if (mlayouttype == LayoutType.BOTTOMTOP) {
			int panelWidth = width;
			int panelHeight = (int) (height / 2.0f + 0.5f);
			FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(panelWidth, panelHeight);
			lp.setMargins(0, panelHeight, 0, 0);
			lp.gravity = Gravity.LEFT;
			mainTouchView.setLayoutParams(lp);
			mainTouchView.resetDisplayMatrix();
			mainTouchView.setFitToScreen(true);

			FrameLayout.LayoutParams lp1 = new FrameLayout.LayoutParams(panelWidth, panelHeight);
			lp1.setMargins(0, 0, 0, 0);
			lp1.gravity = Gravity.LEFT;
			m_iv1.setLayoutParams(lp1);
		}else if (mlayouttype == LayoutType.LEFTBOTTOM) {
			int panelWidth = (int) (width / 2.0f + 0.5f);
			int panelHeight = height;
			FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(panelWidth, panelHeight);
			lp.setMargins(0, 0, 0, 0);
			lp.gravity = Gravity.LEFT;
			mainTouchView.setLayoutParams(lp);
			mainTouchView.resetDisplayMatrix();
			mainTouchView.setFitToScreen(true);

			FrameLayout.LayoutParams lp1 = new FrameLayout.LayoutParams(panelWidth, panelHeight);
			lp1.setMargins(panelWidth, 0, 0, 0);
			lp1.gravity = Gravity.LEFT;
			m_iv1.setLayoutParams(lp1);
		}else if (mlayouttype == LayoutType.TOPRIGHT) {
			int panelWidth = width;
			int panelHeight = (int) (height / 2.0f + 0.5f);
			FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(panelWidth, panelHeight);
			lp.setMargins(0, 0, 0, 0);
			lp.gravity = Gravity.LEFT;
			mainTouchView.setLayoutParams(lp);
			mainTouchView.resetDisplayMatrix();
			mainTouchView.setFitToScreen(true);

			FrameLayout.LayoutParams lp1 = new FrameLayout.LayoutParams(panelWidth, panelHeight);
			lp1.setMargins(0, panelHeight, 0, 0);
			lp1.gravity = Gravity.LEFT;
			m_iv1.setLayoutParams(lp1);
		} else if (mlayouttype == LayoutType.FOURLEFTRIGHT || mlayouttype == LayoutType.FOURRIGHTLEFT || mlayouttype == LayoutType.FOURTOPBOTTOM
			|| mlayouttype == LayoutType.FOURBOTTOMTOP || mlayouttype == LayoutType.FOURTOPTOP || mlayouttype == LayoutType.FOURBOTTOMBOTTOM ) {
			m_iv2.setVisibility(View.VISIBLE);
			m_iv3.setVisibility(View.VISIBLE);
			
			int panelWidth = (int) (width / 2.0f + 0.5f);
			int panelHeight = (int) (height / 2.0f + 0.5f);
			FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(panelWidth, panelHeight);
			lp.setMargins(0, 0, 0, 0);
			lp.gravity = Gravity.LEFT;
			mainTouchView.setLayoutParams(lp);
			mainTouchView.resetDisplayMatrix();
			mainTouchView.setFitToScreen(true);
			FrameLayout.LayoutParams lp1 = new FrameLayout.LayoutParams(panelWidth, panelHeight);
			lp1.setMargins(panelWidth, 0, 0, 0);
			lp1.gravity = Gravity.LEFT;
			m_iv1.setLayoutParams(lp1);
			FrameLayout.LayoutParams lp2 = new FrameLayout.LayoutParams(panelWidth, panelHeight);
			lp2.setMargins(0, panelHeight, 0, 0);
			lp2.gravity = Gravity.LEFT;
			m_iv2.setLayoutParams(lp2);
			FrameLayout.LayoutParams lp3 = new FrameLayout.LayoutParams(panelWidth, panelHeight);
			lp3.setMargins(panelWidth, panelHeight, 0, 0);
			lp3.gravity = Gravity.LEFT;
			m_iv3.setLayoutParams(lp3);
		} else if (mlayouttype == LayoutType.SIXLEFTRIGHT || mlayouttype == LayoutType.SIXRIGHTLEFT) {
			m_iv2.setVisibility(View.VISIBLE);
			m_iv3.setVisibility(View.VISIBLE);
			m_iv4.setVisibility(View.VISIBLE);
			m_iv5.setVisibility(View.VISIBLE);
			
			int panelWidth = (int) (width / 2.0f + 0.5f);
			int panelHeight = (int) (height / 3.0f + 0.5f);
			FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(panelWidth, panelHeight);
			lp.setMargins(0, 0, 0, 0);
			lp.gravity = Gravity.LEFT;
			mainTouchView.setLayoutParams(lp);
			mainTouchView.resetDisplayMatrix();
			mainTouchView.setFitToScreen(true);

			FrameLayout.LayoutParams lp1 = new FrameLayout.LayoutParams(panelWidth, panelHeight);
			lp1.setMargins(panelWidth, 0, 0, 0);
			lp1.gravity = Gravity.LEFT;
			m_iv1.setLayoutParams(lp1);
			FrameLayout.LayoutParams lp2 = new FrameLayout.LayoutParams(panelWidth, panelHeight);
			lp2.setMargins(0, panelHeight, 0, 0);
			lp2.gravity = Gravity.LEFT;
			m_iv2.setLayoutParams(lp2);
			FrameLayout.LayoutParams lp3 = new FrameLayout.LayoutParams(panelWidth, panelHeight);
			lp3.setMargins(panelWidth, panelHeight, 0, 0);
			lp3.gravity = Gravity.LEFT;
			m_iv3.setLayoutParams(lp3);
			FrameLayout.LayoutParams lp4 = new FrameLayout.LayoutParams(panelWidth, panelHeight);
			lp4.setMargins(0, panelHeight * 2, 0, 0);
			lp4.gravity = Gravity.LEFT;
			m_iv4.setLayoutParams(lp4);
			FrameLayout.LayoutParams lp5 = new FrameLayout.LayoutParams(panelWidth, panelHeight);
			lp5.setMargins(panelWidth, panelHeight * 2, 0, 0);
			lp5.gravity = Gravity.LEFT;
			m_iv5.setLayoutParams(lp5);
		}
	}

	/**
	 * The paint colour's alpha of 240 applies to the background draw. src is then drawn with XOR,
	 * so where both are opaque the pixels cancel and only areas without overlap remain. The output
	 * takes src's size, and background is neither scaled nor cropped to fit.
	 */
	public Bitmap createXORImage(Bitmap src, Bitmap background) {
		
        int width = src.getWidth();
        int height = src.getHeight();
        Bitmap output = Bitmap.createBitmap(width, height,
                Bitmap.Config.ARGB_8888);

        Paint paint = new Paint();

        paint.setColor(Color.argb(240, 255, 255, 255));

        paint.setDither(false);
        Canvas canvas = new Canvas(output);
        paint.setAntiAlias(true);

        canvas.drawBitmap(background, 0, 0, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.XOR));

        canvas.drawBitmap(src, 0, 0, paint);

        return output;
    }
	

	public int getFrameWidth() {
		return mComposeInfo.getFrameWidth();
	}
	
	
	public void ImageMove(float deltaX, float deltaY){
		mainTouchView.PostTranslate(deltaX,deltaY);
	}
	
	public void Zoom(float scale){
		mainTouchView.Zoom(scale);
	}
	
	/**
	 * Euclidean distance between pointers 0 and 1: 3 px apart in x and 4 px in y gives 5.
	 */
	private float spacing(MotionEvent event) {
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);
		return FloatMath.sqrt(x * x + y * y);
	}

	/**
	 * Writes the average of the first two pointers' positions into the given point.
	 */
	private void midPoint(PointF point, MotionEvent event) {
		float x = event.getX(0) + event.getX(1);
		float y = event.getY(0) + event.getY(1);
		point.set(x / 2, y / 2);
	}
	
	/**
	 * Angle in degrees, from -180 to 180 by atan2, of the line from pointer 1 to pointer 0: dx 1
	 * and dy 1 give 45.
	 */
	private float rotation(MotionEvent event) {
		double deltax = (event.getX(0) - event.getX(1));
		double deltay = (event.getY(0) - event.getY(1));
		double radians = Math.atan2(deltay, deltax);
		return (float) Math.toDegrees(radians);
	}
	
	/**
	 * Turns drags on a mirrored copy into translations of the main panel. A copy shows the picture
	 * flipped, so each delta's sign is chosen per layout and per copy to make the picture follow
	 * the finger. A left-right copy negates x, an up-down copy negates y, a 180° copy negates
	 * both, and an unflipped copy keeps both signs.
	 */
	private class ImageViewOnTouchListener implements OnTouchListener {
		int DRAG = 1;
		int JUMP = 2;
		int ZOOM = 3;
		
		/**
		 * Reports focus on every event and always returns true. ACTION_DOWN starts a drag, and a
		 * move in DRAG translates by the distance since the previous event. POINTER_UP sets JUMP,
		 * so the next move re-anchors on the remaining finger instead of jumping by its distance
		 * from the old anchor.
		 */
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			if(mFocusListener != null){
				mFocusListener.onFocusChange(true);
			}
			try {
				switch (event.getAction()&MotionEvent.ACTION_MASK) {
					case MotionEvent.ACTION_DOWN:	//只有一个手指按下
						mode = DRAG;
						mStart.set(event.getX(), event.getY());
						break;
					case MotionEvent.ACTION_MOVE://移动
						if (mode == DRAG) {
							if (mlayouttype == LayoutType.LEFTRIGHT || isLeftRightWith3D()) {
								// Example: the finger moves from x 100 to 120 on this left-right
								// copy, and the main panel gets -20, which appears as +20 on the
								// flipped copy.
								mainTouchView.PostTranslate(mStart.x - event.getX(), event.getY() - mStart.y);
							}else if (mlayouttype == LayoutType.RIGHTLEFT || isRightLeftWith3D()) {
								mainTouchView.PostTranslate(mStart.x - event.getX(), event.getY() - mStart.y);
							}else if (mlayouttype == LayoutType.TOPBOTTOM) {
								mainTouchView.PostTranslate(event.getX() - mStart.x, mStart.y - event.getY());
							}else if (mlayouttype == LayoutType.BOTTOMTOP) {
								mainTouchView.PostTranslate(event.getX() - mStart.x, mStart.y - event.getY());
							}else if (mlayouttype == LayoutType.LEFTBOTTOM) {
								mainTouchView.PostTranslate(mStart.x - event.getX(), mStart.y - event.getY());
							}else if (mlayouttype == LayoutType.TOPRIGHT) {
								mainTouchView.PostTranslate(mStart.x - event.getX(), mStart.y - event.getY());
							} else if (mlayouttype == LayoutType.FOURLEFTRIGHT || mlayouttype == LayoutType.FOURRIGHTLEFT || mlayouttype == LayoutType.FOURTOPBOTTOM
									|| mlayouttype == LayoutType.FOURBOTTOMTOP) {
								if (v == m_iv1) {
									mainTouchView.PostTranslate(mStart.x - event.getX(), event.getY() - mStart.y);
								} else if (v == m_iv2) {
									mainTouchView.PostTranslate(event.getX() - mStart.x, mStart.y - event.getY() );
								} else if (v == m_iv3) {
									mainTouchView.PostTranslate(mStart.x - event.getX(), mStart.y - event.getY());
								}
							} else if (mlayouttype == LayoutType.FOURTOPTOP || mlayouttype == LayoutType.FOURBOTTOMBOTTOM) {
								if (v == m_iv1) {
									mainTouchView.PostTranslate(mStart.x - event.getX(), event.getY() - mStart.y);
								} else if (v == m_iv2) {
									mainTouchView.PostTranslate(mStart.x - event.getX(), event.getY() - mStart.y);
								} else if (v == m_iv3) {
									mainTouchView.PostTranslate(event.getX() - mStart.x, event.getY() - mStart.y);
								}
							} else if (mlayouttype == LayoutType.SIXLEFTRIGHT || mlayouttype == LayoutType.SIXRIGHTLEFT) {
								if (v == m_iv1) {
									mainTouchView.PostTranslate(mStart.x - event.getX(), event.getY() - mStart.y);
								} else if (v == m_iv2) {
									mainTouchView.PostTranslate(event.getX() - mStart.x, event.getY() - mStart.y);
								} else if (v == m_iv3) {
									mainTouchView.PostTranslate(mStart.x - event.getX(), event.getY() - mStart.y);
								} else if (v == m_iv4) {
									mainTouchView.PostTranslate(event.getX() - mStart.x, event.getY() - mStart.y);
								} else if (v == m_iv5) {
									mainTouchView.PostTranslate(mStart.x - event.getX(), event.getY() - mStart.y);
								}
							}
							// Re-anchoring after each move keeps every delta incremental rather
							// than cumulative.
							mStart.set(event.getX(), event.getY());
						}
						// The first move after a finger lifts only re-anchors, so the picture does
						// not jump.
						if (mode == JUMP) {
							mode = DRAG;
							mStart.set(event.getX(), event.getY());
						}
						// Zooms by the ratio of successive spacings: 200 px and then 220 px gives
						// 1.1. Falling to one pointer switches back to DRAG.
						if (mode == ZOOM) {
							float newDist = spacing(event);
							float scale = newDist / oldDist;
							if (event.getPointerCount() > 1) {
								mainTouchView.Zoom(scale);
							} else {
								mode = DRAG;
							}
							oldDist = newDist;

							return true;
						}
						// falls through into the pinch setup; with a single pointer spacing() throws and is caught below
					case MotionEvent.ACTION_POINTER_DOWN:	//有两个手指按下
						oldDist = spacing(event);
						oldDegree = rotation(event);
						mode = ZOOM;
						midPoint(mMid, event);
						break;
					case MotionEvent.ACTION_UP: {
						break;
					}
					case MotionEvent.ACTION_POINTER_UP:	//有手指抬起,但还有手指按在屏幕上
						mode = JUMP;
						break;
				}
				
				
			} catch (Exception e) {
				// Any exception in a gesture step is printed, and the event still counts as
				// handled.
				System.out.println("error:"+e.getMessage());
			}
			return true;
		}
	}

	/**
	 * res is cast to ShapeRes, so only that type may be passed; type is not read, and a null res
	 * changes nothing. The old layer is detached and recycled before an asynchronous rebuild at
	 * shapeSize, whose result becomes mShapeFinal and is shown in imgShapeMask.
	 */
	public void setShape(WBRes res,String type) {
		if(res != null){
			currentShapeRes = (ShapeRes)res;
			imgShapeMask.setImageBitmap(null);
			if(mShapeFinal != null && !mShapeFinal.isRecycled()){
				mShapeFinal.recycle();
				mShapeFinal = null;
			}
			createShapeFinal(shapeSize,new OnShapeFinishedListener() {
				
				@Override
				public void onXorImage(Bitmap fg) {
					mShapeFinal = fg;
					imgShapeMask.setImageBitmap(mShapeFinal);
				}
			});
		}
	}

	/**
	 * A colour resource sets groundMode 1 and copies its colour into layerColor, and an image
	 * resource sets groundMode 2. The pattern bitmap is dropped, and when a shape is active its
	 * layer is rebuilt so the new foreground fills it.
	 */
	public void setForeground(WBRes res,String type) {
		if(res != null){
			currentForeRes = res;
			if(type == "ColorRes"){
				groundMode = 1;
				layerColor = ((WBColorRes)currentForeRes).getColorValue();
			}else 
			if(type == "ImageRes"){
				groundMode = 2;
			} 
			
			if(mShapePattern != null && !mShapePattern.isRecycled())
			{
				mShapePattern.recycle();
				mShapePattern = null;
			}
			if(currentShapeRes != null){
				imgShapeMask.setImageBitmap(null);
				if(mShapeFinal != null && !mShapeFinal.isRecycled()){
					mShapeFinal.recycle();
					mShapeFinal = null;
				}
			
				createShapeFinal(shapeSize,new OnShapeFinishedListener() {
					@Override
					public void onXorImage(Bitmap fg) {
						mShapeFinal = fg;
						imgShapeMask.setImageBitmap(mShapeFinal);
					}
				});
			}
		}
	}
	
	/**
	 * Makes a squareside×squareside ground from src, either tiled or stretched, and stretching
	 * ignores the aspect ratio.
	 */
	public Bitmap createBgImage(Bitmap src, int squareside) {
		return bgIsTile ? createTileBgImage(src, squareside) : Bitmap.createScaledBitmap(src, squareside, squareside, false);
	}
	
	/**
	 * Ceiling division gives enough tiles to cover the square: a 960 side with a 300 px tile gives
	 * (960 + 299) / 300 = 4 columns, and the last is cut off at the edge. The outer loop draws row
	 * 0 of each column and the inner loop the remaining rows.
	 */
	private Bitmap createTileBgImage(Bitmap src, int squareside) {
		int srcWidth = src.getWidth();
		int srcHeight = src.getHeight();
		int wcount = (squareside+srcWidth-1)/srcWidth;
		int hcount = (squareside+srcHeight-1)/srcHeight;

		Bitmap bitmap = Bitmap.createBitmap(squareside, squareside, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		
		int idx;
		for (idx=0; idx<wcount; ++idx) {
			canvas.drawBitmap(src, idx*srcWidth, 0, null);
			for (int idy=1; idy<hcount; ++idy) {
				canvas.drawBitmap(src, idx*srcWidth, idy*srcHeight, null);
			}
		}
		
		return bitmap;
	}

	/**
	 * Sets the static alpha, 0 to 255, used by imgShapeMask and by the shape layer in
	 * getOutputImage.
	 */
	public void setShapeAlpha(int alpha)
	{
		viewAlpha = alpha;
		imgShapeMask.setAlpha(viewAlpha);
	}
	
	/**
	 * Loads the current shape's image through its resource and builds a size×size layer. It paints
	 * a ground chosen by groundMode, then draws the shape, scaled to size, over it. OPAQUE shapes
	 * use XOR, which clears the ground where the shape is opaque. Other shapes use DST_IN, which
	 * keeps the ground only where the shape is opaque. The listener receives the layer, or null if
	 * loading fails.
	 */
	public void createShapeFinal(final int size,final OnShapeFinishedListener listener){
		currentShapeRes.getImageBitmap(MirrorView.this.getContext(),
				new WBImageRes.OnResImageLoadListener() {			
			WBImageRes ires;
			Bitmap baseImage;
			@Override
			public void onImageLoadFinish(Bitmap shape) {
				Bitmap xorBg;
				Bitmap output = Bitmap.createBitmap(size, size,
		                Bitmap.Config.ARGB_8888);
				  // With no shape image, the blank output goes to the listener here, once.
				  if (shape == null) {
					  	if(listener != null){
					  		listener.onXorImage(output);
					  	}
					  	return;
				    }
				  
				  Paint paint = new Paint();
				  paint.setDither(false);
				  paint.setAntiAlias(true);
		        Canvas canvas = new Canvas(output);
		        // layerColor is laid down first in every mode, so a foreground image with
		        // transparency shows the colour beneath it.
		        canvas.drawColor(layerColor);
		        
		        if (groundMode == 1) {
					canvas.drawColor(layerColor);
				} else if (groundMode == 2) {
					if(currentForeRes != null){
						ires = (WBImageRes)currentForeRes;
						baseImage = ires.getLocalImageBitmap();
						// baseImage and the tiled copy are both recycled after drawing, so the
						// resource must not hand back a bitmap that is held elsewhere.
						xorBg = createBgImage(baseImage, size);
						baseImage.recycle();
						canvas.drawBitmap(xorBg, 0, 0, paint);
						xorBg.recycle();
					}
				}else{
					
					int width = mShapePattern.getWidth();
					int height = mShapePattern.getHeight();
					
					int left = 0, right = 0 , top = 0, bottom = 0;
					
					// crop the pattern to a centered square
					if(width >= height){
						left = (width-height)/2;
						right = left + height;
						top = 0;
						bottom = height;
					}else
				    {
				    	top = (height-width)/2;
				    	bottom = top + width;
				    	left = 0;
				    	right = width;
				    }
				    canvas.drawBitmap(mShapePattern,new Rect(left, top, right, bottom), new Rect(0,0, shapeSize, shapeSize), paint);
					
				}
				
				if(currentShapeRes != null && shape != null)
		        {
					// Scaled without filtering to exactly size×size; the loaded shape is recycled
					// unless scaling returned it unchanged.
					Bitmap xorShape = Bitmap.createScaledBitmap(shape, size, size, false);
					if(xorShape != shape){
						shape.recycle();
					}
			        if (currentShapeRes.getShapeMode() == ShapeRes.ShapeMode.OPAQUE) {
			        	paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.XOR));
					} else {
						paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
					}
					canvas.drawBitmap(xorShape, 0, 0, paint);
					
					xorShape.recycle();
		        }
				if(listener != null){
					listener.onXorImage(output);
				}
			}
			
			@Override
			public void onImageLoadFaile() {
				if(listener != null){
					listener.onXorImage(null);
				}
			}


		});

	}

	public OnSizeChanged getSizeChanged() {
		return sizeChanged;
	}

	public void setSizeChanged(OnSizeChanged sizeChanged) {
		this.sizeChanged = sizeChanged;
	}

	/**
	 * Passes the new size only to the registered callback.
	 */
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		if(sizeChanged != null){
			sizeChanged.onSizeChanged(w, h, oldw, oldh);
		}
	}

	public StickerCanvasView getStickerCanvasView() {
		return stickerCanvasView;
	}

	public void setStickerCanvasView(StickerCanvasView stickerCanvasView) {
		this.stickerCanvasView = stickerCanvasView;
	}
	
}
