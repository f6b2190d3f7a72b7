/*
 * Declares an image resource type that adds nothing to WBImageRes.
 */
package com.miribex.libcollage.widget.sticker;

import org.aurona.lib.resource.WBImageRes;

public class StickerGroupRes extends WBImageRes {

}
