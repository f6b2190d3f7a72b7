/*
 * Builds an in-memory list of sticker resources for one sticker group and serves it through the
 * WBManager lookups. The constructor compares group_name against fixed built-in names, and each
 * match fills resList from asset paths, either in a loop or entry by entry. Any other name is
 * matched against downloaded materials, whose numbered folders on disk are scanned and added. Both
 * paths build items through initAssetItem, which marks icon and image as asset-located, and
 * downloaded entries are switched to cache location afterwards. The list is only filled during
 * construction, so getCount, getRes and the name lookup always reflect the group chosen then.
 */
package com.miribex.styleinstamirror.widget.sticker;

import android.content.Context;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.aurona.lib.onlinestore.resource.WBMaterialRes;
import org.aurona.lib.resource.WBImageRes;
import org.aurona.lib.resource.WBRes;
import org.aurona.lib.resource.manager.WBManager;

/**
 * Holds the stickers of a single group; resList is only added to from the constructor, so showing
 * another group needs a new manager.
 */
public class StickerManager implements WBManager {
	/**
	 * Assigned before any group branch runs, because initAssetItem reads this field to give each
	 * StickerRes its context.
	 */
	private Context mContext;
	/**
	 * Stickers in the order they were added; getRes(int) positions follow this order exactly, and
	 * the list stays empty when no branch matches.
	 */
	private List<WBRes> resList = new ArrayList<WBRes>();

	/**
	 * group_name must not be null, since compareTo is called on it. wbResList may be null, in
	 * which case an unknown group name leaves the list empty. Material groups are only reached
	 * when no built-in name matches.
	 */
	public StickerManager(Context context,String group_name,List<WBMaterialRes> wbResList) {
		super();
		this.mContext = context;
		resList.clear();
		
		if(group_name.compareTo("sticker_twEmoji") == 0){
			// Runs for indexes 1 to 66 because the upper bound is exclusive, giving 66 stickers.
			for (int index = 1; index < 67; index++)
			{
				// Names get a three-digit number: index 7 becomes "twEmoji_0" + "0" + "7" =
				// "twEmoji_007", while index 12 becomes "twEmoji_012".
				String name = "twEmoji_0";
				if(index < 10){
					name += "0" + String.valueOf(index);
				}else{
					name += String.valueOf(index);
				}
				
				// Asset paths use the bare index without padding, for example t7.png under
				// sticker/twemojiface/icon for the icon and directly under sticker/twemojiface for
				// the full image.
				String iconName = "sticker/twemojiface/icon/t"+String.valueOf(index)+".png";
				String fileName = "sticker/twemojiface/t"+String.valueOf(index)+".png";
				resList.add(initAssetItem(mContext, name, iconName, fileName));
			}
		}else if(group_name.compareTo("sticker_twTags") == 0){
			// Indexes 1 to 31, so 31 tags named twTag_001 to twTag_031 by the same padding rule as
			// the emoji loop.
			for (int index = 1; index < 32; index++)
			{
				String name = "twTag_0";
				if(index < 10){
					name += "0" + String.valueOf(index);
				}else{
					name += String.valueOf(index);
				}
				
				// Each tag has its own numbered folder holding icon.png and main.png, for example
				// sticker/5tag/3/icon.png.
				String iconName = "sticker/5tag/"+String.valueOf(index)+"/icon.png";
				String fileName = "sticker/5tag/"+String.valueOf(index)+"/main.png";
				resList.add(initAssetItem(mContext, name, iconName, fileName));
			}			
		}else if(group_name.compareTo("sticker_style") == 0){
			// 45 entries in order style_001 to style_045, stored as .pdata assets rather than
			// .png; the list position of each entry is its number minus one.
			resList.add(initAssetItem(mContext, "style_001", "sticker/style/1/icon.pdata", "sticker/style/1/main.pdata"));
			resList.add(initAssetItem(mContext, "style_002", "sticker/style/2/icon.pdata", "sticker/style/2/main.pdata"));
			resList.add(initAssetItem(mContext, "style_003", "sticker/style/3/icon.pdata", "sticker/style/3/main.pdata"));
			resList.add(initAssetItem(mContext, "style_004", "sticker/style/4/icon.pdata", "sticker/style/4/main.pdata"));
			resList.add(initAssetItem(mContext, "style_005", "sticker/style/5/icon.pdata", "sticker/style/5/main.pdata"));
			resList.add(initAssetItem(mContext, "style_006", "sticker/style/6/icon.pdata", "sticker/style/6/main.pdata"));
			resList.add(initAssetItem(mContext, "style_007", "sticker/style/7/icon.pdata", "sticker/style/7/main.pdata"));
			resList.add(initAssetItem(mContext, "style_008", "sticker/style/8/icon.pdata", "sticker/style/8/main.pdata"));
			resList.add(initAssetItem(mContext, "style_009", "sticker/style/9/icon.pdata", "sticker/style/9/main.pdata"));
			resList.add(initAssetItem(mContext, "style_010", "sticker/style/10/icon.pdata", "sticker/style/10/main.pdata"));
			resList.add(initAssetItem(mContext, "style_011", "sticker/style/11/icon.pdata", "sticker/style/11/main.pdata"));
			resList.add(initAssetItem(mContext, "style_012", "sticker/style/12/icon.pdata", "sticker/style/12/main.pdata"));
			resList.add(initAssetItem(mContext, "style_013", "sticker/style/13/icon.pdata", "sticker/style/13/main.pdata"));
			resList.add(initAssetItem(mContext, "style_014", "sticker/style/14/icon.pdata", "sticker/style/14/main.pdata"));
			resList.add(initAssetItem(mContext, "style_015", "sticker/style/15/icon.pdata", "sticker/style/15/main.pdata"));
			resList.add(initAssetItem(mContext, "style_016", "sticker/style/16/icon.pdata", "sticker/style/16/main.pdata"));
			resList.add(initAssetItem(mContext, "style_017", "sticker/style/17/icon.pdata", "sticker/style/17/main.pdata"));	
			resList.add(initAssetItem(mContext, "style_018", "sticker/style/18/icon.pdata", "sticker/style/18/main.pdata"));
			resList.add(initAssetItem(mContext, "style_019", "sticker/style/19/icon.pdata", "sticker/style/19/main.pdata"));
			resList.add(initAssetItem(mContext, "style_020", "sticker/style/20/icon.pdata", "sticker/style/20/main.pdata"));
			resList.add(initAssetItem(mContext, "style_021", "sticker/style/21/icon.pdata", "sticker/style/21/main.pdata"));
			resList.add(initAssetItem(mContext, "style_022", "sticker/style/22/icon.pdata", "sticker/style/22/main.pdata"));
			resList.add(initAssetItem(mContext, "style_023", "sticker/style/23/icon.pdata", "sticker/style/23/main.pdata"));
			resList.add(initAssetItem(mContext, "style_024", "sticker/style/24/icon.pdata", "sticker/style/24/main.pdata"));
			resList.add(initAssetItem(mContext, "style_025", "sticker/style/25/icon.pdata", "sticker/style/25/main.pdata"));
			resList.add(initAssetItem(mContext, "style_026", "sticker/style/26/icon.pdata", "sticker/style/26/main.pdata"));
			resList.add(initAssetItem(mContext, "style_027", "sticker/style/27/icon.pdata", "sticker/style/27/main.pdata"));
			resList.add(initAssetItem(mContext, "style_028", "sticker/style/28/icon.pdata", "sticker/style/28/main.pdata"));
			resList.add(initAssetItem(mContext, "style_029", "sticker/style/29/icon.pdata", "sticker/style/29/main.pdata"));
			resList.add(initAssetItem(mContext, "style_030", "sticker/style/30/icon.pdata", "sticker/style/30/main.pdata"));
			resList.add(initAssetItem(mContext, "style_031", "sticker/style/31/icon.pdata", "sticker/style/31/main.pdata"));
			resList.add(initAssetItem(mContext, "style_032", "sticker/style/32/icon.pdata", "sticker/style/32/main.pdata"));
			resList.add(initAssetItem(mContext, "style_033", "sticker/style/33/icon.pdata", "sticker/style/33/main.pdata"));
			resList.add(initAssetItem(mContext, "style_034", "sticker/style/34/icon.pdata", "sticker/style/34/main.pdata"));
			resList.add(initAssetItem(mContext, "style_035", "sticker/style/35/icon.pdata", "sticker/style/35/main.pdata"));
			resList.add(initAssetItem(mContext, "style_036", "sticker/style/36/icon.pdata", "sticker/style/36/main.pdata"));
			resList.add(initAssetItem(mContext, "style_037", "sticker/style/37/icon.pdata", "sticker/style/37/main.pdata"));
			resList.add(initAssetItem(mContext, "style_038", "sticker/style/38/icon.pdata", "sticker/style/38/main.pdata"));
			resList.add(initAssetItem(mContext, "style_039", "sticker/style/39/icon.pdata", "sticker/style/39/main.pdata"));
			resList.add(initAssetItem(mContext, "style_040", "sticker/style/40/icon.pdata", "sticker/style/40/main.pdata"));
			resList.add(initAssetItem(mContext, "style_041", "sticker/style/41/icon.pdata", "sticker/style/41/main.pdata"));
			resList.add(initAssetItem(mContext, "style_042", "sticker/style/42/icon.pdata", "sticker/style/42/main.pdata"));
			resList.add(initAssetItem(mContext, "style_043", "sticker/style/43/icon.pdata", "sticker/style/43/main.pdata"));
			resList.add(initAssetItem(mContext, "style_044", "sticker/style/44/icon.pdata", "sticker/style/44/main.pdata"));
			resList.add(initAssetItem(mContext, "style_045", "sticker/style/45/icon.pdata", "sticker/style/45/main.pdata"));
		}else if(group_name.compareTo("sticker_boy") == 0){
			// Five entries, each folder number matching the name suffix, all .png assets; the dog
			// group below has the same layout.
			resList.add(initAssetItem(mContext, "boy_001", "sticker/boy/1/icon.png", "sticker/boy/1/main.png"));
			resList.add(initAssetItem(mContext, "boy_002", "sticker/boy/2/icon.png", "sticker/boy/2/main.png"));
			resList.add(initAssetItem(mContext, "boy_003", "sticker/boy/3/icon.png", "sticker/boy/3/main.png"));
			resList.add(initAssetItem(mContext, "boy_004", "sticker/boy/4/icon.png", "sticker/boy/4/main.png"));
			resList.add(initAssetItem(mContext, "boy_005", "sticker/boy/5/icon.png", "sticker/boy/5/main.png"));
		}else if(group_name.compareTo("sticker_dog") == 0){
			resList.add(initAssetItem(mContext, "dog_001", "sticker/dog/1/icon.png", "sticker/dog/1/main.png"));
			resList.add(initAssetItem(mContext, "dog_002", "sticker/dog/2/icon.png", "sticker/dog/2/main.png"));
			resList.add(initAssetItem(mContext, "dog_003", "sticker/dog/3/icon.png", "sticker/dog/3/main.png"));
			resList.add(initAssetItem(mContext, "dog_004", "sticker/dog/4/icon.png", "sticker/dog/4/main.png"));
			resList.add(initAssetItem(mContext, "dog_005", "sticker/dog/5/icon.png", "sticker/dog/5/main.png"));
		}else if(group_name.compareTo("sticker_bigbang") == 0){
			// Fifteen .png entries, bigbang_001 to bigbang_015, with folder number equal to the
			// name suffix.
			resList.add(initAssetItem(mContext, "bigbang_001", "sticker/bigbang/1/icon.png", "sticker/bigbang/1/main.png"));
			resList.add(initAssetItem(mContext, "bigbang_002", "sticker/bigbang/2/icon.png", "sticker/bigbang/2/main.png"));
			resList.add(initAssetItem(mContext, "bigbang_003", "sticker/bigbang/3/icon.png", "sticker/bigbang/3/main.png"));
			resList.add(initAssetItem(mContext, "bigbang_004", "sticker/bigbang/4/icon.png", "sticker/bigbang/4/main.png"));
			resList.add(initAssetItem(mContext, "bigbang_005", "sticker/bigbang/5/icon.png", "sticker/bigbang/5/main.png"));		
			resList.add(initAssetItem(mContext, "bigbang_006", "sticker/bigbang/6/icon.png", "sticker/bigbang/6/main.png"));
			resList.add(initAssetItem(mContext, "bigbang_007", "sticker/bigbang/7/icon.png", "sticker/bigbang/7/main.png"));
			resList.add(initAssetItem(mContext, "bigbang_008", "sticker/bigbang/8/icon.png", "sticker/bigbang/8/main.png"));
			resList.add(initAssetItem(mContext, "bigbang_009", "sticker/bigbang/9/icon.png", "sticker/bigbang/9/main.png"));
			resList.add(initAssetItem(mContext, "bigbang_010", "sticker/bigbang/10/icon.png", "sticker/bigbang/10/main.png"));		
			resList.add(initAssetItem(mContext, "bigbang_011", "sticker/bigbang/11/icon.png", "sticker/bigbang/11/main.png"));
			resList.add(initAssetItem(mContext, "bigbang_012", "sticker/bigbang/12/icon.png", "sticker/bigbang/12/main.png"));
			resList.add(initAssetItem(mContext, "bigbang_013", "sticker/bigbang/13/icon.png", "sticker/bigbang/13/main.png"));
			resList.add(initAssetItem(mContext, "bigbang_014", "sticker/bigbang/14/icon.png", "sticker/bigbang/14/main.png"));
			resList.add(initAssetItem(mContext, "bigbang_015", "sticker/bigbang/15/icon.png", "sticker/bigbang/15/main.png"));		
		}else if(group_name.compareTo("sticker_heart") == 0){
			// Heart entries are .pdata assets listed 1 to 15, then 17 to 40, with heart_016
			// appended last. So getRes(15) returns heart_017, and heart_016 sits at position 39 of
			// 40.
			resList.add(initAssetItem(mContext, "heart_001", "sticker/heart/1/icon.pdata", "sticker/heart/1/main.pdata"));
			resList.add(initAssetItem(mContext, "heart_002", "sticker/heart/2/icon.pdata", "sticker/heart/2/main.pdata"));
			resList.add(initAssetItem(mContext, "heart_003", "sticker/heart/3/icon.pdata", "sticker/heart/3/main.pdata"));
			resList.add(initAssetItem(mContext, "heart_004", "sticker/heart/4/icon.pdata", "sticker/heart/4/main.pdata"));		
			resList.add(initAssetItem(mContext, "heart_005", "sticker/heart/5/icon.pdata", "sticker/heart/5/main.pdata"));
			resList.add(initAssetItem(mContext, "heart_006", "sticker/heart/6/icon.pdata", "sticker/heart/6/main.pdata"));
			resList.add(initAssetItem(mContext, "heart_007", "sticker/heart/7/icon.pdata", "sticker/heart/7/main.pdata"));
			resList.add(initAssetItem(mContext, "heart_008", "sticker/heart/8/icon.pdata", "sticker/heart/8/main.pdata"));		
			resList.add(initAssetItem(mContext, "heart_009", "sticker/heart/9/icon.pdata", "sticker/heart/9/main.pdata"));
			resList.add(initAssetItem(mContext, "heart_010", "sticker/heart/10/icon.pdata", "sticker/heart/10/main.pdata"));
			resList.add(initAssetItem(mContext, "heart_011", "sticker/heart/11/icon.pdata", "sticker/heart/11/main.pdata"));
			resList.add(initAssetItem(mContext, "heart_012", "sticker/heart/12/icon.pdata", "sticker/heart/12/main.pdata"));	
			resList.add(initAssetItem(mContext, "heart_013", "sticker/heart/13/icon.pdata", "sticker/heart/13/main.pdata"));
			resList.add(initAssetItem(mContext, "heart_014", "sticker/heart/14/icon.pdata", "sticker/heart/14/main.pdata"));
			resList.add(initAssetItem(mContext, "heart_015", "sticker/heart/15/icon.pdata", "sticker/heart/15/main.pdata"));
			
			resList.add(initAssetItem(mContext, "heart_017", "sticker/heart/17/icon.pdata", "sticker/heart/17/main.pdata"));		
			resList.add(initAssetItem(mContext, "heart_018", "sticker/heart/18/icon.pdata", "sticker/heart/18/main.pdata"));
			resList.add(initAssetItem(mContext, "heart_019", "sticker/heart/19/icon.pdata", "sticker/heart/19/main.pdata"));
			resList.add(initAssetItem(mContext, "heart_020", "sticker/heart/20/icon.pdata", "sticker/heart/20/main.pdata"));
			resList.add(initAssetItem(mContext, "heart_021", "sticker/heart/21/icon.pdata", "sticker/heart/21/main.pdata"));
			resList.add(initAssetItem(mContext, "heart_022", "sticker/heart/22/icon.pdata", "sticker/heart/22/main.pdata"));
			resList.add(initAssetItem(mContext, "heart_023", "sticker/heart/23/icon.pdata", "sticker/heart/23/main.pdata"));
			resList.add(initAssetItem(mContext, "heart_024", "sticker/heart/24/icon.pdata", "sticker/heart/24/main.pdata"));
			resList.add(initAssetItem(mContext, "heart_025", "sticker/heart/25/icon.pdata", "sticker/heart/25/main.pdata"));
			resList.add(initAssetItem(mContext, "heart_026", "sticker/heart/26/icon.pdata", "sticker/heart/26/main.pdata"));
			resList.add(initAssetItem(mContext, "heart_027", "sticker/heart/27/icon.pdata", "sticker/heart/27/main.pdata"));
			resList.add(initAssetItem(mContext, "heart_028", "sticker/heart/28/icon.pdata", "sticker/heart/28/main.pdata"));
			resList.add(initAssetItem(mContext, "heart_029", "sticker/heart/29/icon.pdata", "sticker/heart/29/main.pdata"));
			resList.add(initAssetItem(mContext, "heart_030", "sticker/heart/30/icon.pdata", "sticker/heart/30/main.pdata"));
			resList.add(initAssetItem(mContext, "heart_031", "sticker/heart/31/icon.pdata", "sticker/heart/31/main.pdata"));
			resList.add(initAssetItem(mContext, "heart_032", "sticker/heart/32/icon.pdata", "sticker/heart/32/main.pdata"));
			resList.add(initAssetItem(mContext, "heart_033", "sticker/heart/33/icon.pdata", "sticker/heart/33/main.pdata"));
			resList.add(initAssetItem(mContext, "heart_034", "sticker/heart/34/icon.pdata", "sticker/heart/34/main.pdata"));
			resList.add(initAssetItem(mContext, "heart_035", "sticker/heart/35/icon.pdata", "sticker/heart/35/main.pdata"));
			resList.add(initAssetItem(mContext, "heart_036", "sticker/heart/36/icon.pdata", "sticker/heart/36/main.pdata"));
			resList.add(initAssetItem(mContext, "heart_037", "sticker/heart/37/icon.pdata", "sticker/heart/37/main.pdata"));
			resList.add(initAssetItem(mContext, "heart_038", "sticker/heart/38/icon.pdata", "sticker/heart/38/main.pdata"));
			resList.add(initAssetItem(mContext, "heart_039", "sticker/heart/39/icon.pdata", "sticker/heart/39/main.pdata"));
			resList.add(initAssetItem(mContext, "heart_040", "sticker/heart/40/icon.pdata", "sticker/heart/40/main.pdata"));
			// Added after heart_040, so it appears at the end of the list, while
			// getRes("heart_016") still finds it by name.
			resList.add(initAssetItem(mContext, "heart_016", "sticker/heart/16/icon.pdata", "sticker/heart/16/main.pdata"));	
		}else if(wbResList != null){
			for(WBMaterialRes resTmp : wbResList){
				// A material matches when its unique name plus "_group_icon" equals group_name, so
				// unique name "abc" matches group "abc_group_icon". Every matching material is
				// appended, in wbResList order.
				String groupIconName = resTmp.getUniqueName() + "_group_icon";
				if(groupIconName.compareTo(group_name) == 0){
					stickerResListAdapter(resTmp);
				}
			}
		}
	}
	
	// Loads the numbered sticker folders of a downloaded material, in numeric order.
	private void stickerResListAdapter(WBMaterialRes res){
		// A material without content on disk contributes nothing, and the list keeps whatever was
		// already added.
		if(!res.isContentExist()){
			return;
		}
		
    	File contentFile = new File(res.getContentFilePath());
		String[] stickerfiles = contentFile.list();		
		List<Integer> stickerNumbers = new ArrayList<Integer>();
		// File.list returns null when the path is not a directory or cannot be read, and that case
		// ends the method with nothing added.
		if(stickerfiles == null) return;
		// Only entries whose names are all digits become sticker numbers; other files and folders
		// in the content directory are skipped.
		for (String file : stickerfiles) {
			if (isNumeric(file)) {
				stickerNumbers.add(Integer.parseInt(file));
			}
		}
		// Sorting as integers puts folder 2 before folder 10, which sorting the raw names as
		// strings would reverse.
		Collections.sort(stickerNumbers);
		for (Integer eachSticker : stickerNumbers) {
			// For unique name "abc" and folder 3, the entry is named "abc_name_3", with its icon
			// at the content path plus "/3/icon.pdata" and its image at the content path plus
			// "/3/main.pdata".
			String resName = res.getUniqueName() + "_name_" + eachSticker;
			String indexPath = res.getContentFilePath() + "/";
			StickerRes stickerRes = initAssetItem(mContext, resName, indexPath + eachSticker + "/"
					+ "icon.pdata", indexPath + eachSticker + "/"
					+ "main.pdata");
			// initAssetItem marks both files as assets, so these two calls must come after it to
			// point icon and image at the cache location instead.
			stickerRes.setImageType(WBRes.LocationType.CACHE);
			stickerRes.setIconType(WBRes.LocationType.CACHE);
			resList.add(stickerRes);
		}
	}
	
	/**
	 * Checks every character from last to first with Character.isDigit, which also accepts
	 * non-ASCII digits; an empty string has no characters to check and returns true.
	 */
	private boolean isNumeric(String str) {
		for (int i = str.length(); --i >= 0;) {
			if (!Character.isDigit(str.charAt(i))) {
				return false;
			}
		}
		return true;
	}
	
	/**
	 * Builds an asset-backed sticker; the context argument is ignored and the manager's own context
	 * is used.
	 */
	protected StickerRes initAssetItem(Context context,String name,String iconName,String imageName){
		StickerRes item = new StickerRes();

		item.setContext(mContext);
		item.setName(name);
		
		item.setIconFileName(iconName);
		item.setIconType(WBRes.LocationType.ASSERT);
		item.setImageFileName(imageName);
		item.setImageType(WBRes.LocationType.ASSERT);
		return item;
	}
	
	/**
	 * Works like the other builder but also sets the fit type, and takes no context argument
	 * because mContext is used in either case.
	 */
	protected StickerRes initAssetItem(String name,WBImageRes.FitType type,String iconName,String imageName){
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
	
	@Override
	public int getCount() {
		return resList.size();
	}

	@Override
	public WBRes getRes(int pos) {
		// List.get throws IndexOutOfBoundsException for pos below 0 or at least getCount().
		return resList.get(pos);
	}

	@Override
	public WBRes getRes(String name) {
		// Linear search by exact name. The first match wins if names repeat, and null is returned
		// when nothing matches.
		WBRes r = null;		
		for(int index = 0;index<resList.size();index++){
			WBRes rt = resList.get(index);
			if(rt.getName().compareTo(name) == 0){
				r = rt;
				break;
				
			}
		}
		return r;
	}

	@Override
	public boolean isRes(String name) {
		// Returns false for every name, including names that getRes(String) would find.
		return false;
	}

}
