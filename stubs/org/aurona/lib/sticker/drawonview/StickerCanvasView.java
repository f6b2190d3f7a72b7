/*
 * Stands in for the sticker library's org.aurona.lib.sticker.drawonview.StickerCanvasView: a
 * transparent layer that draws bitmap stickers, selects one by a touch, moves it with one finger,
 * scales it with two, and reports a tap on the selected sticker's edit control (top-left corner)
 * to its StickerStateCallback. Touches that hit no sticker pass on to the views below.
 */
package org.aurona.lib.sticker.drawonview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import org.aurona.lib.sticker.core.Sticker;

public class StickerCanvasView extends View {

	private static class DrawSticker {
		Sticker sticker;
		Matrix matrix;
	}

	private List<DrawSticker> stickers = new ArrayList<DrawSticker>();
	private DrawSticker selected;
	private StickerStateCallback callback;
	private Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG);
	private Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private Paint buttonPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private float buttonRadius;
	private boolean zooming;
	private float lastX;
	private float lastY;
	private float lastDist;

	public StickerCanvasView(Context context) {
		this(context, null);
	}

	public StickerCanvasView(Context context, AttributeSet attrs) {
		super(context, attrs);
		buttonRadius = 12 * context.getResources().getDisplayMetrics().density;
		framePaint.setStyle(Paint.Style.STROKE);
		framePaint.setStrokeWidth(buttonRadius / 6);
		framePaint.setColor(Color.WHITE);
		buttonPaint.setColor(Color.RED);
		buttonPaint.setStrokeWidth(buttonRadius / 4);
	}

	public void setStickerCallBack(StickerStateCallback callback) {
		this.callback = callback;
	}

	public void startRender() {
		invalidate();
	}

	public void onShow() {
		invalidate();
	}

	/**
	 * The sticker is mapped by map, then scaled by scale, then moved by move; it becomes the
	 * selected one.
	 */
	public void addSticker(Sticker sticker, Matrix map, Matrix move, Matrix scale) {
		DrawSticker ds = new DrawSticker();
		ds.sticker = sticker;
		ds.matrix = new Matrix(map);
		ds.matrix.postConcat(scale);
		ds.matrix.postConcat(move);
		stickers.add(ds);
		select(ds);
	}

	public int getStickersCount() {
		return stickers.size();
	}

	public void removeCurSelectedSticker() {
		if (selected != null) {
			stickers.remove(selected);
			selected = null;
			invalidate();
		}
	}

	/**
	 * All stickers, without selection marks, in a new bitmap of this view's size; null before
	 * layout.
	 */
	public Bitmap getResultBitmap() {
		if (getWidth() <= 0 || getHeight() <= 0) {
			return null;
		}
		Bitmap result = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
		drawStickers(new Canvas(result));
		return result;
	}

	private void drawStickers(Canvas canvas) {
		for (DrawSticker ds : stickers) {
			Bitmap bmp = ds.sticker.getBitmap();
			if (bmp != null && !bmp.isRecycled()) {
				canvas.drawBitmap(bmp, ds.matrix, paint);
			}
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		drawStickers(canvas);
		if (selected != null) {
			float[] pts = corners(selected);
			for (int i = 0; i < 8; i += 2) {
				canvas.drawLine(pts[i], pts[i + 1], pts[(i + 2) % 8], pts[(i + 3) % 8], framePaint);
			}
			canvas.drawCircle(pts[0], pts[1], buttonRadius, buttonPaint);
		}
	}

	/** Corners top-left, top-right, bottom-right, bottom-left in view coordinates. */
	private float[] corners(DrawSticker ds) {
		float w = ds.sticker.getWidth();
		float h = ds.sticker.getHeight();
		float[] pts = {0, 0, w, 0, w, h, 0, h};
		ds.matrix.mapPoints(pts);
		return pts;
	}

	private DrawSticker stickerAt(float x, float y) {
		for (int i = stickers.size() - 1; i >= 0; i--) {
			DrawSticker ds = stickers.get(i);
			Matrix inverse = new Matrix();
			if (ds.matrix.invert(inverse)) {
				float[] pt = {x, y};
				inverse.mapPoints(pt);
				if (pt[0] >= 0 && pt[1] >= 0 && pt[0] <= ds.sticker.getWidth() && pt[1] <= ds.sticker.getHeight()) {
					return ds;
				}
			}
		}
		return null;
	}

	private void select(DrawSticker ds) {
		selected = ds;
		if (callback != null) {
			callback.stickerSelected(ds.sticker);
		}
		invalidate();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		float x = event.getX();
		float y = event.getY();
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			zooming = false;
			lastX = x;
			lastY = y;
			if (selected != null) {
				float[] pts = corners(selected);
				if (Math.hypot(x - pts[0], y - pts[1]) <= buttonRadius * 1.5f) {
					if (callback != null) {
						callback.editButtonClicked();
					}
					invalidate();
					return true;
				}
			}
			DrawSticker hit = stickerAt(x, y);
			if (hit == null) {
				if (selected != null) {
					selected = null;
					if (callback != null) {
						callback.noStickerSelected();
					}
					invalidate();
				}
				return false;
			}
			stickers.remove(hit);
			stickers.add(hit);
			select(hit);
			return true;
		case MotionEvent.ACTION_POINTER_DOWN:
			if (selected != null && event.getPointerCount() == 2) {
				zooming = true;
				lastDist = spacing(event);
			}
			return true;
		case MotionEvent.ACTION_MOVE:
			if (selected == null) {
				return false;
			}
			if (zooming && event.getPointerCount() >= 2) {
				float dist = spacing(event);
				if (lastDist > 0 && dist > 0) {
					float s = dist / lastDist;
					selected.matrix.postScale(s, s, (event.getX(0) + event.getX(1)) / 2,
							(event.getY(0) + event.getY(1)) / 2);
				}
				lastDist = dist;
			} else if (!zooming) {
				selected.matrix.postTranslate(x - lastX, y - lastY);
				lastX = x;
				lastY = y;
			}
			invalidate();
			return true;
		default:
			return selected != null;
		}
	}

	private float spacing(MotionEvent event) {
		return (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
	}
}
