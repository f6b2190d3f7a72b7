/*
 * Stands in for the sticker library's callback of the sticker canvas
 * (org.aurona.lib.sticker.drawonview.StickerCanvasView): tells its owner which sticker the user
 * selected and when the selected sticker's edit control was tapped.
 */
package org.aurona.lib.sticker.drawonview;

import org.aurona.lib.sticker.core.Sticker;

public interface StickerStateCallback {

	void stickerSelected(Sticker sticker);

	void noStickerSelected();

	void editButtonClicked();
}
