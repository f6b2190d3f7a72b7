/*
 * Builds StickerManager instances over the "sticker" material list that MaterialResDiskManager
 * reads from disk, and reports the page count that StickerGroupManager gives for the stored mode.
 */
package com.miribex.libcollage.widget.sticker;

import android.content.Context;

import org.aurona.lib.onlinestore.resource.manager.MaterialResDiskManager;

public class StickerSelectOperation
{
	public StickerSelectOperation(Context context, int mode)
	{
		this.mContext = context;
		this.mMode = mode;
	}

	public StickerSelectOperation(Context context)
	{
		this.mContext = context;
	}

	/**
	 * Stays 0 when the single-argument constructor is used.
	 */
	private int mMode = 0;

	private Context mContext;

	public int getPageCount()
	{
		return StickerGroupManager.getPagerCount(mMode);
	}

	public String getPageTitleByIndex(int index)
	{
		return "";
	}

	/**
	 * The page argument is not used; every call creates a new manager for the mode passed in.
	 */
	public StickerManager getManagerByPage(int page, int mode)
	{
		return new StickerManager(mContext, mode, MaterialResDiskManager.getDisRess("sticker"));
	}

}
