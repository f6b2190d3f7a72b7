package com.miribex.libcollage.resource.background;

import org.aurona.lib.resource.WBImageRes;

/**
 * A background image, from the assets or, once downloaded, from a file (CACHE); its fit type tells
 * whether it is tiled or stretched.
 */
public class BgRes extends WBImageRes {
}
