/*
 * Describes a selectable font: where its file lives, the file name and an extra text height. It
 * turns these into a Typeface and a preview icon. getIconBitmap draws "Aa" with getFontTypeface,
 * so both return null while locationType is unset. Only the ASSERT location loads a font, and the
 * entry named "Default" uses the system default typeface instead of a file.
 */
package com.miribex.styleinstamirror.manager.resource.model;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;

import com.miribex.styleinstamirror.application.StyleInstaMirrorApplication;

import org.aurona.lib.resource.WBRes;

public class FontRes extends WBRes {

	/**
	 * Stored for callers only; nothing in this class reads it.
	 */
	private int mTextAddHeight = 0;

	public String getFontFileName() {
		return fontFileName;
	}

	public void setFontFileName(String fontFileName) {
		this.fontFileName = fontFileName;
	}

	/**
	 * 字体文件相对程序的位置
	 */
	private LocationType locationType;

	/**
	 * 字体文件名
	 */
	private String fontFileName;

	public LocationType getLocationType() {
		return locationType;
	}

	public void setLocationType(LocationType locationType) {
		this.locationType = locationType;
	}

	@Override
	public String getType() {
		return "FontRes";
	}

	@Override
	public Bitmap getIconBitmap() {
		Bitmap icon = null;
		if (locationType == null) {
			return null;
		}
		// 100x100 RGB_565 bitmap with no alpha channel; it starts black, so the white text shows
		// against a black square.
		icon = Bitmap.createBitmap(100, 100, Bitmap.Config.RGB_565);

		Canvas canvas = new Canvas(icon);
		Paint paint = new Paint();
		paint.setColor(Color.WHITE);
		paint.setTypeface(getFontTypeface());
		paint.setTextSize(50);
		// With size 50 and the baseline at y=70, the glyphs stay inside the 100-pixel square. A
		// null typeface makes Paint use its default typeface.
		canvas.drawText("Aa", 5, 70, paint);
		return icon;
	}

	public int getTextAddHeight() {
		return mTextAddHeight;
	}

	public void setTextAddHeight(int textAddHeight) {
		this.mTextAddHeight = textAddHeight;
	}

	public Typeface getFontTypeface() {
		Typeface typeface = null;
		if (locationType == null) {
			return null;
		}
		// Any other location type leaves typeface null. An exception from createFromAsset, such as
		// a missing asset, is caught, and null is returned.
		if (locationType == LocationType.ASSERT) {
			try {
				if ("Default".equals(getName())) {
					typeface = Typeface.DEFAULT;
				} else {
					typeface = Typeface.createFromAsset(StyleInstaMirrorApplication.getContext().getAssets(), fontFileName);
				}
			} catch (Exception e) {
			}
		}
		return typeface;
	}
}
