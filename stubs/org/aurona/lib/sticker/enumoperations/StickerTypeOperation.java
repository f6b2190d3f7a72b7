/*
 * Stands in for the sticker library's org.aurona.lib.sticker.enumoperations.StickerTypeOperation:
 * gives the manager of the common stickers of one type.
 */
package org.aurona.lib.sticker.enumoperations;

import android.content.Context;

import java.util.Locale;

import org.aurona.lib.sticker.resource.manager.CommonStickersManager;

public class StickerTypeOperation {

	public enum StickerType {
		EMOJI, HEART, CUTE
	}

	public StickerTypeOperation(Context context) {
	}

	/** The type's stickers are the assets under common_sticker/<type in lower case>/. */
	public CommonStickersManager getCommonStickerManagerByStickType(StickerType type) {
		return new CommonStickersManager("common_sticker/" + type.name().toLowerCase(Locale.US));
	}
}
