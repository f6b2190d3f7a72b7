/*
 * Builds the list of sticker group entries shown as tabs, and records how many pages each group
 * spans. The constructor first adds three built-in asset entries, then adds one cache entry for
 * each downloaded material whose content exists. For each material folder it can list, it also
 * appends a page count to the static pagerCounts. Callers read entries through the WBManager
 * methods and page counts through getPagerCount, which sees the counts of whichever instance was
 * constructed last.
 */
package com.miribex.libcollage.widget.sticker;

import android.content.Context;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.aurona.lib.onlinestore.resource.WBMaterialRes;
import org.aurona.lib.resource.WBImageRes;
import org.aurona.lib.resource.WBRes;
import org.aurona.lib.resource.manager.WBManager;

public class StickerGroupManager implements WBManager{
	private Context mContext;
	private List<WBRes> resList=new ArrayList<WBRes>();
	/**
	 * Static and cleared by every constructor, so all instances share one list; the three seeded
	 * values are the page counts of the built-in groups, and index n is read by getPagerCount(n).
	 */
	private static List<Integer> pagerCounts=new ArrayList<Integer>();
	private int mMode;
	public StickerGroupManager(Context context,int mode,List<WBMaterialRes> wbRes){
		this.mContext=context;
		resList.clear();
		pagerCounts.clear();
		pagerCounts.add(2);
		pagerCounts.add(3);
		pagerCounts.add(2);
		if(mMode==0){
			resList.add(initAssetItem(mContext, "emoji_0000", "stickers/emoji/icons/icon_1.png","stickers/emoji/1.png"));
			resList.add(initAssetItem(mContext, "heart_0000", "stickers/heart/icons/icon_1.png","stickers/heart/1.png"));
			resList.add(initAssetItem(mContext, "cute_0000", "stickers/cute/icons/icon_1.png","stickers/cute/1.png"));

		}
		if(wbRes!=null){
			for(WBMaterialRes res:wbRes){
				stickerGroupResListAdapter(res);
				File file=new File(res.getContentFilePath());
				 String[] names=file.list();
				 if(names!=null){
				 int sum=0;
				 for(String name:names)
				 {
					 if(isNumeric(name)){
						 sum++;
					 }
				 }
				 // ten stickers per page, rounded up
				 float fpCount=sum/10.0f;
				 int pCount=(int)fpCount;
				 // Rounds up by hand: 23 numbered folders give 2.3, truncated to 2 and then raised
				 // to 3; exactly 20 gives 2.0 and stays 2; no folders give 0.
				 if(fpCount>pCount)
				 {
					 pCount++;
				 }
				 pagerCounts.add(pCount);
				 }
			}
		}
	}
	private void stickerGroupResListAdapter(WBMaterialRes res){
		if(res.isContentExist()){
			// The group tab uses the same group_icon.pdata file as both icon and image, addressed
			// by its full path under the material folder, which is why both types are switched
			// from the ASSERT default to CACHE below.
			StickerRes stickerRes=initAssetItem(mContext, res.getUniqueName()+"_group_icon", res.getContentFilePath()+"/"+"group_icon.pdata",res.getContentFilePath()+"/"+"group_icon.pdata");
			stickerRes.setImageType(WBRes.LocationType.CACHE);
			stickerRes.setIconType(WBRes.LocationType.CACHE);
			resList.add(stickerRes);
		}
	
	}
	private boolean isNumeric(String str){
		   // Scans from the last character back and fails on the first non-digit; an empty string
		   // has no characters and counts as numeric.
		   for(int i=str.length();--i>=0;){
			      if(!Character.isDigit(str.charAt(i))){
			       return false;
			      }
			   }
			   return true;
			}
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
	public static int getPagerCount(int mode){
		// A mode past the end of the list falls back to 2 pages.
		return pagerCounts.size()>mode?pagerCounts.get(mode):2;
	}
	@Override
	public int getCount() {
		return resList.size();
	}
	@Override
	public WBRes getRes(int pos) {
		return resList.get(pos);
	}
	@Override
	public WBRes getRes(String name) {
		WBRes res=null;
		for(int i=0;i<resList.size();i++)
		{
			WBRes newRes=resList.get(i);
			// Keeps the first entry whose name matches exactly; the method returns null when none
			// does.
			if(newRes.getName().compareTo(name)==0){
				res=newRes;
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
