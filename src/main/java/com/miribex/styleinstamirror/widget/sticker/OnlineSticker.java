/*
 * Sticker subtype, built with a width, that ISShowTextStickerView checks for with instanceof to
 * find bitmap stickers.
 */
package com.miribex.styleinstamirror.widget.sticker;

import org.aurona.lib.sticker.core.Sticker;

public class OnlineSticker extends Sticker {
	
	public OnlineSticker(int w){
		
		super(w);
		
	}


}
