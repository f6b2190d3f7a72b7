/*
 * Extends the text sticker view so bitmaps can be placed on its surface view as OnlineSticker
 * objects, and so editing a selected OnlineSticker recycles its bitmap and removes it.
 */
package com.miribex.styleinstamirror.widget.label;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.View;

import com.miribex.styleinstamirror.widget.sticker.OnlineSticker;

import org.aurona.instatextview.textview.ShowTextStickerView;

public class ISShowTextStickerView extends ShowTextStickerView {


	
	public ISShowTextStickerView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public int getStickerCount() {
		// Reports 0 rather than failing when there is no surface view.
		return surfaceView != null ? surfaceView.getStickersCount() : 0; 
	}
	
	
	public void addSticker(Bitmap stickerBmp)
	{
		OnlineSticker sticker = new OnlineSticker(getWidth());
		sticker.setBitmap(stickerBmp);
		
		// Example: with a view 900 wide and a bitmap 300 wide, scale = 900 / 3 / 300 = 1.
		float scale = getWidth() / 3f / sticker.getWidth();
		Matrix mapMatrix = new Matrix();
		Matrix moveMatrix = new Matrix();
		Matrix scaleMatrix = new Matrix();
		scaleMatrix.postScale(scale, scale);
		// The sticker starts offset by one sixth of the surface's width and height, measured on
		// surfaceView, while the scale above uses this view's own width.
		float tdx = surfaceView.getWidth() / 6f;
		float tdy = surfaceView.getHeight() / 6f;
		moveMatrix.postTranslate(tdx, tdy);
		surfaceView.addSticker(sticker, mapMatrix, moveMatrix, scaleMatrix);
		
		// Makes the surface visible if needed and redraws it so the new sticker appears at once.
		if (surfaceView.getVisibility() != View.VISIBLE) {
			surfaceView.setVisibility(View.VISIBLE);
		}
		surfaceView.invalidate();
		surfaceView.onShow();
	}
	
	@Override
	public void editButtonClicked() {
		super.editButtonClicked();
		// Only OnlineStickers are removed here: the bitmap is recycled first, then the sticker is
		// removed and the selection cleared so the recycled bitmap is no longer referenced.
		if (seletedSticker != null && seletedSticker instanceof OnlineSticker) {
			Bitmap bmp = seletedSticker.getBitmap();
			if (bmp != null && !bmp.isRecycled()) {
				bmp.recycle();
			}
			surfaceView.removeCurSelectedSticker();
			seletedSticker = null;
		}
		System.gc();
	}
}
