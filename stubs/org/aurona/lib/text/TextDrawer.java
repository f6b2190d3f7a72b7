/*
 * Stands in for the text library's org.aurona.lib.text.TextDrawer: one text with its typeface
 * and colour (an index into COLORS), rendered line by line into a bitmap for the sticker canvas.
 */
package org.aurona.lib.text;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;

public class TextDrawer {

	public static final int[] COLORS = {
			Color.WHITE, Color.BLACK, 0xFF9E9E9E, 0xFF607D8B, 0xFF795548, 0xFFF44336,
			0xFFE91E63, 0xFF9C27B0, 0xFF673AB7, 0xFF3F51B5, 0xFF2196F3, 0xFF03A9F4,
			0xFF00BCD4, 0xFF009688, 0xFF4CAF50, 0xFF8BC34A, 0xFFCDDC39, 0xFFFFEB3B,
			0xFFFFC107, 0xFFFF9800, 0xFFFF5722, 0xFFB71C1C, 0xFF880E4F, 0xFF4A148C,
			0xFF1A237E, 0xFF01579B, 0xFF004D40, 0xFF1B5E20, 0xFFF57F17, 0xFFE65100,
			0xFFFFCDD2, 0xFFF8BBD0, 0xFFBBDEFB, 0xFFFF4081, 0xFFC8E6C9, 0xFFFFF9C4};

	private String text;
	private Typeface typeface;
	private int typefaceIndex;
	private int paintColorIndex;
	private float textSize;

	public TextDrawer(Context context, String text) {
		this.text = text;
		textSize = 32 * context.getResources().getDisplayMetrics().density;
	}

	public String getTextString() {
		return text;
	}

	public void setTextString(String text) {
		this.text = text;
	}

	public Typeface getTypeface() {
		return typeface;
	}

	public void setTypeface(Typeface typeface) {
		this.typeface = typeface;
	}

	public int getTypefaceIndex() {
		return typefaceIndex;
	}

	public void setTypefaceIndex(int typefaceIndex) {
		this.typefaceIndex = typefaceIndex;
	}

	public int getPaintColorIndex() {
		return paintColorIndex;
	}

	public void setPaintColorIndex(int paintColorIndex) {
		this.paintColorIndex = paintColorIndex;
	}

	/** The text in its colour on a transparent bitmap just large enough; null for empty text. */
	public Bitmap getTextBitmap() {
		if (text == null || text.trim().length() == 0) {
			return null;
		}
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setTextSize(textSize);
		paint.setTypeface(typeface);
		paint.setColor(COLORS[paintColorIndex % COLORS.length]);
		String[] lines = text.split("\n");
		Paint.FontMetrics fm = paint.getFontMetrics();
		float lineHeight = fm.descent - fm.ascent;
		float pad = textSize / 4;
		float width = 0;
		for (String line : lines) {
			width = Math.max(width, paint.measureText(line));
		}
		Bitmap bmp = Bitmap.createBitmap((int) Math.ceil(width + 2 * pad),
				(int) Math.ceil(lineHeight * lines.length + 2 * pad), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bmp);
		for (int i = 0; i < lines.length; i++) {
			canvas.drawText(lines[i], pad, pad + i * lineHeight - fm.ascent, paint);
		}
		return bmp;
	}
}
