/*
 * Builds the list of sticker groups that a WBManager consumer pages through: seven bundled asset
 * groups, followed by one entry for each downloaded material whose content is present. Each entry
 * is a StickerRes whose icon and image point to the same file. Entries are looked up by index or
 * by name, and the list is filled only in the constructor.
 */
package com.miribex.styleinstamirror.widget.sticker;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.aurona.lib.onlinestore.resource.WBMaterialRes;
import org.aurona.lib.resource.WBImageRes;
import org.aurona.lib.resource.WBRes;
import org.aurona.lib.resource.manager.WBManager;

public class StickerGroupManager implements WBManager {

	private HashMap<String, Integer> group_page_count=new HashMap<String, Integer>();
	private Context mContext;
	private int mMode ;
	private List<WBRes> resList = new ArrayList<WBRes>();	
	public final static int Sticker_Group_Type_Local=0;
	
	public StickerGroupManager(Context context, int type,List<WBMaterialRes> resList) 
	{  
		this.mContext = context;
		
		this.resList.clear();
		
		// mMode is not assigned before this check, so it holds its default 0, which equals
		// Sticker_Group_Type_Local, and the bundled groups are added.
		if (mMode == Sticker_Group_Type_Local ) {
			WBRes res;
						
			res = initAssetItem(mContext, "sticker_twEmoji", "sticker/twemojiface/icon/t4.png","sticker/twemojiface/icon/t4.png");
			this.resList.add(res);
			res = initAssetItem(mContext, "sticker_twTags", "sticker/5tag/7/icon.png","sticker/5tag/7/icon.png");
			this.resList.add(res);
			
			res = initAssetItem(mContext, "sticker_heart", "sticker/heart/1/icon.pdata","sticker/heart/1/icon.pdata");
			this.resList.add(res);
			res = initAssetItem(mContext, "sticker_bigbang", "sticker/bigbang/1/icon.png","sticker/bigbang/1/icon.png");
			this.resList.add(res);
			res = initAssetItem(mContext, "sticker_style", "sticker/style/1/icon.pdata","sticker/style/1/icon.pdata");
			this.resList.add(res);
			res = initAssetItem(mContext, "sticker_boy", "sticker/boy/1/icon.png","sticker/boy/1/icon.png");
			this.resList.add(res);
			res = initAssetItem(mContext, "sticker_dog", "sticker/dog/1/icon.png","sticker/dog/1/icon.png");
			this.resList.add(res);
			
		}
		
		// Here resList is the constructor parameter, which shadows the field; a null list adds no
		// downloaded groups.
		if (resList != null) {
			for (WBMaterialRes res:resList) {
				stickerGroupResListAdapter(res);
			}
		}
	}
	
	private void stickerGroupResListAdapter(WBMaterialRes res)
	{
		// Materials whose content is missing are skipped; for the rest, both icon and image types
		// are changed from ASSERT to CACHE and point to group_icon.pdata in the content folder.
		if (res.isContentExist()) {
			StickerRes stickerRes = initAssetItem(mContext, res.getUniqueName()+"_group_icon", res.getContentFilePath() + "/group_icon.pdata", res.getContentFilePath() + "/group_icon.pdata");
			stickerRes.setImageType(WBRes.LocationType.CACHE);						
			stickerRes.setIconType(WBRes.LocationType.CACHE);	
			resList.add(stickerRes);			
		}
	}
	
	/**
	 * Both icon and image are marked ASSERT; callers change the type afterwards for cached files.
	 */
	protected StickerRes initAssetItem(Context context, String name, String iconName, String imageName) {
		
		StickerRes item = new StickerRes();
		item.setContext(mContext);
		item.setName(name);
		item.setIconFileName(iconName);
		item.setIconType(WBRes.LocationType.ASSERT);
		item.setImageFileName(imageName);
		item.setImageType(WBRes.LocationType.ASSERT);
		return item;
	}
	
	protected StickerRes initAssetItem(String name, WBImageRes.FitType type, String iconName, String imageName) {
		StickerRes item = new StickerRes();
		item.setContext(mContext);
		item.setName(name);
		item.setIconFileName(iconName);
		item.setIconType(WBRes.LocationType.ASSERT);
		item.setImageFileName(imageName);
		item.setImageType(WBRes.LocationType.ASSERT);
		item.setScaleType(type);		
		return item;
	}

	public final static int Sticker_Type_Heart=0;
	
	@Override
	public int getCount() {
		
		return resList.size();
	}

	@Override
	public WBRes getRes(int pos) {
		
		// Throws IndexOutOfBoundsException when pos is outside 0 to getCount() - 1.
		return resList.get(pos);
 
	}

	@Override
	public WBRes getRes(String name) {
		
		WBRes res=null;
		
		// Searches the list in order and returns the first entry with an equal name, or null when
		// none matches.
		for(int i=0;i<resList.size();i++){
			
			WBRes r=resList.get(i);
			
			if(r.getName().compareTo(name)==0){			
				
				res=r;
				
				break;
				
			}			
		}
		return res;
	}

	@Override
	public boolean isRes(String name) {
		
		return false;
	}

	public int getMode() {
		return mMode;
	}



	

}
