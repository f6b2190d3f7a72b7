/*
 * Builds sticker managers for a group from the "stickers" disk material and works out how many
 * ten-item pages a group fills. Each lookup constructs a new manager.
 */
package com.miribex.styleinstamirror.widget.sticker;

import android.content.Context;

import org.aurona.lib.onlinestore.resource.manager.MaterialResDiskManager;

public class StickerSelectOperation {
	private static final int per_page = 10;
	private Context mContext;
	private String group_name;

	public StickerSelectOperation(Context context)
	{
		mContext = context;
	}

	public int getPageCount(String group_name)
	{
		StickerManager manager = getManagerByPage(0, group_name);
		int count = manager.getCount();
		int remainder = count %per_page;
		int fullPages = count /per_page;
		// Rounds up: 23 stickers give 2 full pages plus 1, which is 3, while 20 give 2 and 0 give
		// 0.
		return remainder == 0 ? fullPages : (fullPages + 1);
	}

	public String getPageTitleByIndex(int i){
		return "";
	}

	/**
	 * position is not used. Only the group name selects the content.
	 */
	public StickerManager getManagerByPage(int position, String group_name){

		return new StickerManager(mContext, group_name, MaterialResDiskManager.getDisRess("stickers"));
	}

}
