/*
 * Declares an image resource type for sticker groups, with no members beyond those of WBImageRes.
 */
package com.miribex.styleinstamirror.widget.sticker;

import org.aurona.lib.resource.WBImageRes;

public class StickerGroupRes extends WBImageRes{
	
}
