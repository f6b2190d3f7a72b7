/*
 * Supplies the stickers of one group, chosen by mode, as an ordered list that callers read by
 * position or by name. Modes 0, 1 and 2 fill the list with fixed asset stickers: 20 emoji, 24
 * heart and 20 cute. Mode 3 and up reads one downloaded material from wbRes at index mode minus 3
 * and lists its numbered sticker folders from storage. The list is built once in the constructor
 * and not changed afterwards, so getCount and getRes reflect the mode given at construction.
 */
package com.miribex.libcollage.widget.sticker;

import android.content.Context;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.aurona.lib.onlinestore.resource.WBMaterialRes;
import org.aurona.lib.resource.WBImageRes;
import org.aurona.lib.resource.WBRes;
import org.aurona.lib.resource.manager.WBManager;

public class StickerManager implements WBManager{
	private Context mContext;
	/**
	 * Holds entries in display order; getRes(int) indexes straight into it.
	 */
	private List<WBRes> resList=new ArrayList<WBRes>();
	private int mMode;
	/**
	 * Modes 0 to 2 ignore wbRes entirely; for higher modes, a null or too short wbRes leaves the
	 * list empty, so getCount returns 0.
	 */
	public StickerManager(Context context,int mode,List<WBMaterialRes> wbRes){
		this.mContext=context;
		resList.clear();
		mMode=mode;
		if(mMode==0){
		// Each asset entry pairs a small icon under icons/ with the full image; entry k, counted
		// from 0, uses file number k+1, so emoji_0004 loads icon_5.png and 5.png.
		resList.add(initAssetItem(mContext, "emoji_0000", "stickers/emoji/icons/icon_1.png","stickers/emoji/1.png"));
		resList.add(initAssetItem(mContext, "emoji_0001", "stickers/emoji/icons/icon_2.png","stickers/emoji/2.png"));
		resList.add(initAssetItem(mContext, "emoji_0002", "stickers/emoji/icons/icon_3.png","stickers/emoji/3.png"));
		resList.add(initAssetItem(mContext, "emoji_0003", "stickers/emoji/icons/icon_4.png","stickers/emoji/4.png"));
		resList.add(initAssetItem(mContext, "emoji_0004", "stickers/emoji/icons/icon_5.png","stickers/emoji/5.png"));
		resList.add(initAssetItem(mContext, "emoji_0005", "stickers/emoji/icons/icon_6.png","stickers/emoji/6.png"));
		resList.add(initAssetItem(mContext, "emoji_0006", "stickers/emoji/icons/icon_7.png","stickers/emoji/7.png"));
		resList.add(initAssetItem(mContext, "emoji_0007", "stickers/emoji/icons/icon_8.png","stickers/emoji/8.png"));
		resList.add(initAssetItem(mContext, "emoji_0008", "stickers/emoji/icons/icon_9.png","stickers/emoji/9.png"));
		resList.add(initAssetItem(mContext, "emoji_0009", "stickers/emoji/icons/icon_10.png","stickers/emoji/10.png"));
		resList.add(initAssetItem(mContext, "emoji_0010", "stickers/emoji/icons/icon_11.png","stickers/emoji/11.png"));
		resList.add(initAssetItem(mContext, "emoji_0011", "stickers/emoji/icons/icon_12.png","stickers/emoji/12.png"));
		resList.add(initAssetItem(mContext, "emoji_0012", "stickers/emoji/icons/icon_13.png","stickers/emoji/13.png"));
		resList.add(initAssetItem(mContext, "emoji_0013", "stickers/emoji/icons/icon_14.png","stickers/emoji/14.png"));
		resList.add(initAssetItem(mContext, "emoji_0014", "stickers/emoji/icons/icon_15.png","stickers/emoji/15.png"));
		resList.add(initAssetItem(mContext, "emoji_0015", "stickers/emoji/icons/icon_16.png","stickers/emoji/16.png"));
		resList.add(initAssetItem(mContext, "emoji_0016", "stickers/emoji/icons/icon_17.png","stickers/emoji/17.png"));
		resList.add(initAssetItem(mContext, "emoji_0017", "stickers/emoji/icons/icon_18.png","stickers/emoji/18.png"));
		resList.add(initAssetItem(mContext, "emoji_0018", "stickers/emoji/icons/icon_19.png","stickers/emoji/19.png"));
		resList.add(initAssetItem(mContext, "emoji_0019", "stickers/emoji/icons/icon_20.png","stickers/emoji/20.png"));

		}
		else if( mMode==1){
			// The heart set runs to 24 entries, four more than each of the other two built-in
			// sets.
			resList.add(initAssetItem(mContext, "heart_0000", "stickers/heart/icons/icon_1.png","stickers/heart/1.png"));
			resList.add(initAssetItem(mContext, "heart_0001", "stickers/heart/icons/icon_2.png","stickers/heart/2.png"));
			resList.add(initAssetItem(mContext, "heart_0002", "stickers/heart/icons/icon_3.png","stickers/heart/3.png"));
			resList.add(initAssetItem(mContext, "heart_0003", "stickers/heart/icons/icon_4.png","stickers/heart/4.png"));
			resList.add(initAssetItem(mContext, "heart_0004", "stickers/heart/icons/icon_5.png","stickers/heart/5.png"));
			resList.add(initAssetItem(mContext, "heart_0005", "stickers/heart/icons/icon_6.png","stickers/heart/6.png"));
			resList.add(initAssetItem(mContext, "heart_0006", "stickers/heart/icons/icon_7.png","stickers/heart/7.png"));
			resList.add(initAssetItem(mContext, "heart_0007", "stickers/heart/icons/icon_8.png","stickers/heart/8.png"));
			resList.add(initAssetItem(mContext, "heart_0008", "stickers/heart/icons/icon_9.png","stickers/heart/9.png"));
			resList.add(initAssetItem(mContext, "heart_0009", "stickers/heart/icons/icon_10.png","stickers/heart/10.png"));
			resList.add(initAssetItem(mContext, "heart_0010", "stickers/heart/icons/icon_11.png","stickers/heart/11.png"));
			resList.add(initAssetItem(mContext, "heart_0011", "stickers/heart/icons/icon_12.png","stickers/heart/12.png"));
			resList.add(initAssetItem(mContext, "heart_0012", "stickers/heart/icons/icon_13.png","stickers/heart/13.png"));
			resList.add(initAssetItem(mContext, "heart_0013", "stickers/heart/icons/icon_14.png","stickers/heart/14.png"));
			resList.add(initAssetItem(mContext, "heart_0014", "stickers/heart/icons/icon_15.png","stickers/heart/15.png"));
			resList.add(initAssetItem(mContext, "heart_0015", "stickers/heart/icons/icon_16.png","stickers/heart/16.png"));
			resList.add(initAssetItem(mContext, "heart_0016", "stickers/heart/icons/icon_17.png","stickers/heart/17.png"));
			resList.add(initAssetItem(mContext, "heart_0017", "stickers/heart/icons/icon_18.png","stickers/heart/18.png"));
			resList.add(initAssetItem(mContext, "heart_0018", "stickers/heart/icons/icon_19.png","stickers/heart/19.png"));
			resList.add(initAssetItem(mContext, "heart_0019", "stickers/heart/icons/icon_20.png","stickers/heart/20.png"));
			resList.add(initAssetItem(mContext, "heart_0020", "stickers/heart/icons/icon_21.png","stickers/heart/21.png"));
			resList.add(initAssetItem(mContext, "heart_0021", "stickers/heart/icons/icon_22.png","stickers/heart/22.png"));
			resList.add(initAssetItem(mContext, "heart_0022", "stickers/heart/icons/icon_23.png","stickers/heart/23.png"));
			resList.add(initAssetItem(mContext, "heart_0023", "stickers/heart/icons/icon_24.png","stickers/heart/24.png"));
		}else if(mMode==2){
			resList.add(initAssetItem(mContext, "cute_0000", "stickers/cute/icons/icon_1.png","stickers/cute/1.png"));
			resList.add(initAssetItem(mContext, "cute_0001", "stickers/cute/icons/icon_2.png","stickers/cute/2.png"));
			resList.add(initAssetItem(mContext, "cute_0002", "stickers/cute/icons/icon_3.png","stickers/cute/3.png"));
			resList.add(initAssetItem(mContext, "cute_0003", "stickers/cute/icons/icon_4.png","stickers/cute/4.png"));
			resList.add(initAssetItem(mContext, "cute_0004", "stickers/cute/icons/icon_5.png","stickers/cute/5.png"));
			resList.add(initAssetItem(mContext, "cute_0005", "stickers/cute/icons/icon_6.png","stickers/cute/6.png"));
			resList.add(initAssetItem(mContext, "cute_0006", "stickers/cute/icons/icon_7.png","stickers/cute/7.png"));
			resList.add(initAssetItem(mContext, "cute_0007", "stickers/cute/icons/icon_8.png","stickers/cute/8.png"));
			resList.add(initAssetItem(mContext, "cute_0008", "stickers/cute/icons/icon_9.png","stickers/cute/9.png"));
			resList.add(initAssetItem(mContext, "cute_0009", "stickers/cute/icons/icon_10.png","stickers/cute/10.png"));
			resList.add(initAssetItem(mContext, "cute_0010", "stickers/cute/icons/icon_11.png","stickers/cute/11.png"));
			resList.add(initAssetItem(mContext, "cute_0011", "stickers/cute/icons/icon_12.png","stickers/cute/12.png"));
			resList.add(initAssetItem(mContext, "cute_0012", "stickers/cute/icons/icon_13.png","stickers/cute/13.png"));
			resList.add(initAssetItem(mContext, "cute_0013", "stickers/cute/icons/icon_14.png","stickers/cute/14.png"));
			resList.add(initAssetItem(mContext, "cute_0014", "stickers/cute/icons/icon_15.png","stickers/cute/15.png"));
			resList.add(initAssetItem(mContext, "cute_0015", "stickers/cute/icons/icon_16.png","stickers/cute/16.png"));
			resList.add(initAssetItem(mContext, "cute_0016", "stickers/cute/icons/icon_17.png","stickers/cute/17.png"));
			resList.add(initAssetItem(mContext, "cute_0017", "stickers/cute/icons/icon_18.png","stickers/cute/18.png"));
			resList.add(initAssetItem(mContext, "cute_0018", "stickers/cute/icons/icon_19.png","stickers/cute/19.png"));
			resList.add(initAssetItem(mContext, "cute_0019", "stickers/cute/icons/icon_20.png","stickers/cute/20.png"));

		}
		else{
			// Downloaded groups follow the three built-in modes, so mode 3 maps to wbRes.get(0)
			// and mode 4 to wbRes.get(1); the size check keeps the index below wbRes.size().
			if(wbRes!=null&&mMode<wbRes.size()+3)
			stickerResListAdapter(wbRes.get(mMode-3));
		}
		
	}

	/**
	 * A material whose content is absent adds nothing to the list.
	 */
	private void stickerResListAdapter(WBMaterialRes res){
		if(res.isContentExist()){
		 File file=new File(res.getContentFilePath());
		 // File.list returns null when the path is not a readable directory, and in that case no
		 // stickers are added.
		 String[] fileNames=file.list();
		 List<Integer> nameList=new ArrayList<Integer>();
		 if(fileNames!=null)
		 {
		 for(String name:fileNames)
		 {
			 // Only all-digit names count as sticker folders, so other files in the material
			 // folder are skipped; a digit string too large for an int makes Integer.valueOf throw
			 // NumberFormatException.
			 if(isNumeric(name)){
				nameList.add(Integer.valueOf(name));
			 }
		 }
		 // The directory listing comes back in no guaranteed order, and sorting the parsed
		 // integers gives numeric order: folders 1, 10 and 2 are listed as 1, 2 and 10, which
		 // string sorting would not give.
		 Collections.sort(nameList);
		 for(int name:nameList){
			 // Folder n yields an entry named uniqueName_name_n, with its icon at n/icon.pdata and
			 // its image at n/main.pdata under the material path. Both types are then set to CACHE
			 // so StickerRes decodes them from these file paths rather than from assets.
			 StickerRes stickerRes=initAssetItem(mContext, res.getUniqueName()+"_name_"+name, res.getContentFilePath()+"/"+name+"/"+"icon.pdata",res.getContentFilePath()+"/"+name+"/"+"main.pdata");
			 		stickerRes.setImageType(WBRes.LocationType.CACHE);
					stickerRes.setIconType(WBRes.LocationType.CACHE);
			resList.add(stickerRes);
		 }
		 }
		}
	
	}
	private boolean isNumeric(String str){
		   // Works the same as in the group manager: any non-digit fails the check, and an empty
		   // string passes.
		   for(int i=str.length();--i>=0;){
			      if(!Character.isDigit(str.charAt(i))){
			       return false;
			      }
			   }
			   return true;
			}
	/**
	 * Builds an asset-backed entry; icon and image both default to ASSERT, and callers switch them
	 * to CACHE for downloaded files.
	 */
	protected StickerRes initAssetItem(Context context,String name,String iconName,String imageName){
		StickerRes item=new StickerRes();
		item.setContext(mContext);
		item.setName(name);
		item.setIconFileName(iconName);
		item.setIconType(WBRes.LocationType.ASSERT);
		item.setImageFileName(imageName);
		item.setImageType(WBRes.LocationType.ASSERT);
		return item;
	}
	/**
	 * Works like the other builder but also stores a fit type through setScaleType.
	 */
	protected StickerRes initAssetItem(String name,WBImageRes.FitType type, String iconImage,String image){
		StickerRes item=new StickerRes();
		item.setContext(mContext);
		item.setName(name);
		item.setIconFileName(iconImage);
		item.setIconType(WBRes.LocationType.ASSERT);
		item.setImageFileName(image);
		item.setImageType(WBRes.LocationType.ASSERT);
		item.setScaleType(type);
		return item;
	}
	@Override
	public int getCount() {
		return resList.size();
	}
	@Override
	public WBRes getRes(int pos) {
		// Throws IndexOutOfBoundsException for positions outside 0 to getCount()-1, as
		// ArrayList.get does.
		return resList.get(pos);
	}
	@Override
	public WBRes getRes(String name) {
		// Linear search that keeps the first exact name match and returns null if none matches.
		WBRes res=null;
		for(int i=0;i<resList.size();i++)
		{
			WBRes newRes=resList.get(i);
			if(newRes.getName().compareTo(name)==0){
				res=newRes;
				break;
			}
		}
		return res;
	}
	@Override
	public boolean isRes(String name) {
		// Reports false for every name.
		return false;
	}
	public int getMode() {
		return mMode;
	}
	
}
