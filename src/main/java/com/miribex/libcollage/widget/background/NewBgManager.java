/*
 * Builds a fixed, ordered list of background choices and serves it through the WBManager lookup
 * methods. The constructor fills the list once, chosen by mode: initItem makes entries backed by a
 * color resource, and initAssetItem makes entries whose icon and full image are both read from the
 * app's assets. Every entry gets a white caption on the shared collage_new_text_bg_color
 * background. After construction the list is only read: getCount and getRes(int) give access by
 * position, and getRes(String) searches by name.
 */
package com.miribex.libcollage.widget.background;

import android.content.Context;
import android.graphics.Color;

import com.miribex.libcollage.R;
import com.miribex.libcollage.resource.background.BgRes;

import java.util.ArrayList;
import java.util.List;

import org.aurona.lib.resource.WBColorRes;
import org.aurona.lib.resource.WBImageRes;
import org.aurona.lib.resource.WBRes;
import org.aurona.lib.resource.manager.WBManager;

public class NewBgManager implements WBManager {
	private Context mContext;
	/**
	 * List order is the index order seen by getCount and getRes(int); nothing outside the
	 * constructor adds or removes entries.
	 */
	private List<WBRes> resList = new ArrayList<WBRes>();

	/**
	 * Mode 0 loads the plain color backgrounds; mode 1 loads white, black,
	 * the color picker entry and the asset image backgrounds.
	 */
	public NewBgManager(Context context, int mode) {
		// Must be set before any initItem or initAssetItem call, because both hand mContext to
		// each entry and read the caption background color through it.
		this.mContext = context;
		resList.clear();
		// Mode 0 adds 28 color entries with pos 2 to 29, so their captions run C1 to C28. Mode 1
		// adds 32 entries. Any other mode value leaves the list empty, so getCount returns 0.
		if (mode == 0) {
			resList.add(//新背景颜色
					initItem("bg_fresh1", R.color.collage_bg_fresh1, 2));
			resList.add(//新背景颜色
					initItem("bg_fresh2", R.color.collage_bg_fresh2, 3));
			resList.add(//新背景颜色
					initItem("bg_fresh3", R.color.collage_bg_fresh3, 4));
			resList.add(//新背景颜色
					initItem("bg_fresh4", R.color.collage_bg_fresh4, 5));
			resList.add(//新背景颜色
					initItem("bg_fresh5", R.color.collage_bg_fresh5, 6));
			resList.add(//新背景颜色
					initItem("bg_fresh6", R.color.collage_bg_fresh6, 7));
			resList.add(//新背景颜色
					initItem("bg_fresh7", R.color.collage_bg_fresh7, 8));
			resList.add(//新背景颜色
					initItem("bg_fresh8", R.color.collage_bg_fresh8, 9));
			resList.add(//新背景颜色
					initItem("bg_fresh9", R.color.collage_bg_fresh9, 10));
			resList.add(//新背景颜色
					initItem("bg_fresh10", R.color.collage_bg_fresh10, 11));
			resList.add(//新背景颜色
					initItem("bg_fresh11", R.color.collage_bg_fresh11, 12));
			resList.add(//新背景颜色
					initItem("bg_fresh12", R.color.collage_bg_fresh12, 13));
			resList.add(//新背景颜色
					initItem("bg_fresh13", R.color.collage_bg_fresh13, 14));
			resList.add(//新背景颜色
					initItem("bg_fresh14", R.color.collage_bg_fresh14, 15));
			resList.add(//新背景颜色
					initItem("bg_fresh15", R.color.collage_bg_fresh15, 16));
			resList.add(//新背景颜色
					initItem("bg_fresh16", R.color.collage_bg_fresh16, 17));
			resList.add(//新背景颜色
					initItem("bg_fresh17", R.color.collage_bg_fresh17, 18));
			resList.add(//新背景颜色
					initItem("bg_fresh18", R.color.collage_bg_fresh18, 19));
			resList.add(//新背景颜色
					initItem("bg_fresh19", R.color.collage_bg_fresh19, 20));
			resList.add(//新背景颜色
					initItem("bg_fresh20", R.color.collage_bg_fresh20, 21));
			resList.add(//新背景颜色
					initItem("bg_fresh21", R.color.collage_bg_fresh21, 22));
			resList.add(//新背景颜色
					initItem("bg_fresh22", R.color.collage_bg_fresh22, 23));
			resList.add(//新背景颜色
					initItem("bg_fresh23", R.color.collage_bg_fresh23, 24));
			resList.add(//新背景颜色
					initItem("bg_fresh24", R.color.collage_bg_fresh24, 25));
			resList.add(//新背景颜色
					initItem("bg_fresh25", R.color.collage_bg_fresh25, 26));
			resList.add(//新背景颜色
					initItem("bg_fresh27", R.color.collage_bg_fresh27, 27));
			resList.add(//新背景颜色
					initItem("bg_fresh28", R.color.collage_bg_fresh28, 28));
			resList.add(//新背景颜色
					initItem("bg_fresh29", R.color.collage_bg_fresh29, 29));
		} else if (mode == 1) {
			// White and black go through initItem with pos 2 and 3, so they are captioned C1 and
			// C2, the same captions as the first two mode 0 entries.
			resList.add(
					initItem("bg_fresh0", R.color.white, 2));
			resList.add(//新背景颜色
					initItem("bg_fresh30", R.color.black, 3));
			
			String backfolder = "common_bg";
			// Pos -1 makes initAssetItem caption this entry "Color" instead of a P number. The
			// same file serves as both its icon and its image.
			resList.add(initAssetItem("basic_color", WBImageRes.FitType.TITLE,
					backfolder + "/color_icon.png", backfolder + "/color_icon.png",
					-1));
			
			// Every image entry from here on uses the name "basic_01", so getRes("basic_01") only
			// ever returns this first one; the rest can be reached only by position. Their pos
			// values 0 to 28 give captions P1 to P29.
			resList.add(initAssetItem("basic_01", WBImageRes.FitType.TITLE,
					backfolder + "/basic/basic_61_i.png", backfolder + "/basic/basic_61.jpg",
					0));
			resList.add(initAssetItem("basic_01", WBImageRes.FitType.TITLE,
					backfolder + "/basic/basic_62_i.png", backfolder + "/basic/basic_62.jpg",
					1));
			resList.add(initAssetItem("basic_01", WBImageRes.FitType.TITLE,
					backfolder + "/basic/basic_7_i.png", backfolder + "/basic/basic_7.jpg",
					2));
			resList.add(initAssetItem("basic_01", WBImageRes.FitType.TITLE,
					backfolder + "/basic/basic_70_i.png", backfolder + "/basic/basic_70.jpg",
					3));
			resList.add(initAssetItem("basic_01", WBImageRes.FitType.TITLE,
					backfolder + "/basic/basic_71_i.png", backfolder + "/basic/basic_71.jpg",
					4));
			
			// The fit type varies entry by entry between TITLE and SCALE and is stored through
			// setScaleType, so each entry keeps its own choice.
			resList.add(initAssetItem("basic_01", WBImageRes.FitType.SCALE,
					backfolder + "/basic/basic_16_i.png", backfolder + "/basic/basic_16.jpg",
					5));
			
			resList.add(initAssetItem("basic_01", WBImageRes.FitType.SCALE,
					backfolder + "/basic/basic_33_i.png", backfolder + "/basic/basic_33.jpg",
					6));
			resList.add(initAssetItem("basic_01", WBImageRes.FitType.SCALE,
					backfolder + "/basic/basic_32_i.png", backfolder + "/basic/basic_32.jpg",
					7));
			
			resList.add(initAssetItem("basic_01", WBImageRes.FitType.TITLE,
					backfolder + "/basic/basic_50_i.png", backfolder + "/basic/basic_50.jpg",
					8));
			resList.add(initAssetItem("basic_01", WBImageRes.FitType.TITLE,
					backfolder + "/basic/basic_51_i.png", backfolder + "/basic/basic_51.jpg",
					9));
			resList.add(initAssetItem("basic_01", WBImageRes.FitType.TITLE,
					backfolder + "/basic/basic_52_i.png", backfolder + "/basic/basic_52.jpg",
					10));
			resList.add(initAssetItem("basic_01", WBImageRes.FitType.TITLE,
					backfolder + "/basic/basic_53_i.png", backfolder + "/basic/basic_53.jpg",
					11));
			resList.add(initAssetItem("basic_01", WBImageRes.FitType.TITLE,
					backfolder + "/basic/basic_60_i.png", backfolder + "/basic/basic_60.jpg",
					12));
			
			resList.add(initAssetItem("basic_01", WBImageRes.FitType.SCALE,
					backfolder + "/basic/basic_20_i.png", backfolder + "/basic/basic_20.jpg",
					13));
			resList.add(initAssetItem("basic_01", WBImageRes.FitType.SCALE,
					backfolder + "/basic/basic_21_i.png", backfolder + "/basic/basic_21.jpg",
					14));
			resList.add(initAssetItem("basic_01", WBImageRes.FitType.SCALE,
					backfolder + "/basic/basic_22_i.png", backfolder + "/basic/basic_22.jpg",
					15));
			resList.add(initAssetItem("basic_01", WBImageRes.FitType.SCALE,
					backfolder + "/basic/basic_23_i.png", backfolder + "/basic/basic_23.jpg",
					16));
			resList.add(initAssetItem("basic_01", WBImageRes.FitType.SCALE,
					backfolder + "/basic/basic_24_i.png", backfolder + "/basic/basic_24.jpg",
					17));
			
			resList.add(initAssetItem("basic_01", WBImageRes.FitType.SCALE,
					backfolder + "/basic/basic_25_i.png", backfolder + "/basic/basic_25.jpg",
					18));
			
			resList.add(initAssetItem("basic_01", WBImageRes.FitType.SCALE,
					backfolder + "/basic/basic_26_i.png", backfolder + "/basic/basic_26.jpg",
					19));
			resList.add(initAssetItem("basic_01", WBImageRes.FitType.SCALE,
					backfolder + "/basic/basic_31_i.png", backfolder + "/basic/basic_31.jpg",
					20));
			
			resList.add(initAssetItem("basic_01", WBImageRes.FitType.SCALE,
					backfolder + "/basic/basic_40_i.png", backfolder + "/basic/basic_40.jpg",
					21));
			resList.add(initAssetItem("basic_01", WBImageRes.FitType.SCALE,
					backfolder + "/basic/basic_41_i.png", backfolder + "/basic/basic_41.jpg",
					22));
			
			resList.add(initAssetItem("basic_01", WBImageRes.FitType.SCALE,
					backfolder + "/basic/basic_42_i.png", backfolder + "/basic/basic_42.jpg",
					23));
			resList.add(initAssetItem("basic_01", WBImageRes.FitType.SCALE,
					backfolder + "/basic/basic_43_i.png", backfolder + "/basic/basic_43.jpg",
					24));
			resList.add(initAssetItem("basic_01", WBImageRes.FitType.SCALE,
					backfolder + "/basic/basic_44_i.png", backfolder + "/basic/basic_44.jpg",
					25));
			
			resList.add(initAssetItem("basic_01", WBImageRes.FitType.SCALE,
					backfolder + "/basic/basic_45_i.png", backfolder + "/basic/basic_45.jpg",
					26));
			resList.add(initAssetItem("basic_01", WBImageRes.FitType.SCALE,
					backfolder + "/basic/basic_46_i.png", backfolder + "/basic/basic_46.jpg",
					27));
			
			resList.add(initAssetItem("basic_01", WBImageRes.FitType.SCALE,
					backfolder + "/basic/basic_30_i.png", backfolder + "/basic/basic_30.jpg",
					28));
		}
	}

	/**
	 * Both file names are asset paths, since icon and image location types are set to ASSERT. The
	 * pos argument only affects the caption.
	 */
	protected BgRes initAssetItem(String name, WBImageRes.FitType ftype,
			String iconfname, String bgfname, int pos){
		BgRes bres = new BgRes();
		bres.setContext(mContext);
		bres.setName(name);
		bres.setIconFileName(iconfname);
		bres.setIconType(WBRes.LocationType.ASSERT);
		bres.setImageFileName(bgfname);
		bres.setImageType(WBRes.LocationType.ASSERT);
		bres.setScaleType(ftype);

		// -1 is the sentinel for the color picker entry. Any other value, including other
		// negatives, takes the numbered branch, so -2 would give "P-1".
		if (pos == -1) {
			bres.setShowText("Color");
		} else {
			// Caption is one-based: pos 0 gives "P1" and pos 28 gives "P29".
			bres.setShowText("P" + (pos + 1));
		}
		bres.setIsShowText(true);
		bres.setTextColor(Color.WHITE);
		// The color is read from resources each time an entry is built, which needs the context
		// stored in the constructor.
		bres.setTextBgColor(mContext.getResources().getColor(R.color.collage_new_text_bg_color));
		return bres;
	}
	/**
	 * 初始化 ColorRes
	 * 
	 * @param name 名称
	 * @param colorID 颜色 Id
	 * @return WBColorRes
	 */
	protected WBColorRes initItem(String name, int colorID, int pos){
		WBColorRes colorRes = new WBColorRes();
		colorRes.setContext(mContext);
		colorRes.setName(name);
		colorRes.setColorID(colorID);
		// The caption subtracts one from pos: pos 2 gives "C1" and pos 29 gives "C28". Callers
		// start at 2 so that the labels start at C1.
		colorRes.setShowText("C" + (pos - 1));
		colorRes.setIsShowText(true);
		colorRes.setTextColor(Color.WHITE);
		colorRes.setTextBgColor(mContext.getResources().getColor(R.color.collage_new_text_bg_color));
		return colorRes;
	}
	@Override
	public boolean isRes(String name) {
		// Always returns false for any name, even for names that getRes(String) would find in the
		// list.
		return false;
	}

	@Override
	public int getCount() {
		// Gives 28 for mode 0, 32 for mode 1 and 0 for any other mode.
		return resList.size();
	}

	@Override
	public WBRes getRes(int pos) {
		// ArrayList.get throws IndexOutOfBoundsException for pos outside 0 to getCount() - 1, so
		// callers must stay within that range.
		return resList.get(pos);
	}

	@Override
	public WBRes getRes(String name) {
		WBRes wres = null;
		// A linear scan where the first match wins. It returns null when no name matches or the
		// list is empty. With a non-empty list, a null name makes String.compareTo throw
		// NullPointerException.
		for(int i = 0; i < resList.size(); i++){
			WBRes bres = resList.get(i);
			// For strings, compareTo returning 0 means the two names are equal character for
			// character, the same test as equals.
			if(bres.getName().compareTo(name) == 0){
				wres = bres;
				break;
			}
		}
		return wres;
	}

}
