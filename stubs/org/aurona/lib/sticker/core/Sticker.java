/*
 * Stands in for the sticker library's org.aurona.lib.sticker.core.Sticker: one bitmap item that
 * the sticker canvas places, moves and scales.
 */
package org.aurona.lib.sticker.core;

import android.graphics.Bitmap;

public class Sticker {

	protected Bitmap bitmap;

	public Sticker(int w) {
	}

	public Bitmap getBitmap() {
		return bitmap;
	}

	public void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}

	public int getWidth() {
		return bitmap != null ? bitmap.getWidth() : 0;
	}

	public int getHeight() {
		return bitmap != null ? bitmap.getHeight() : 0;
	}
}
