/*
 * Builds a fixed catalog of thirty two-color gradient backgrounds in the constructor and serves
 * them through the WBManager lookups, by position or by name. Each entry comes from the
 * resource-id overload of initGradientItem, which resolves both color ids through the Context's
 * resources at that moment, so the Context must be usable during construction. The list is the
 * state every method shares. getList hands out that same list, so changes made through it show up
 * in getCount and both getRes methods.
 */
package com.miribex.libcollage.widget.gradient;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.GradientDrawable.Orientation;

import com.miribex.libcollage.R;
import com.miribex.libcollage.resource.background.GradientRes;

import java.util.ArrayList;
import java.util.List;

import org.aurona.lib.resource.WBRes;
import org.aurona.lib.resource.manager.WBManager;

public class GradientManager implements WBManager{
	/**
	 * Positions used by getRes(int) follow insertion order in the constructor, so gradient1 is
	 * index 0 and gradient30 is index 29.
	 */
	private List<WBRes> resList = new ArrayList<WBRes>();
	private Context mContext;

	public GradientManager(Context context) {
		mContext = context;
		resList.clear();

		// The first color id becomes colors[0] and the second colors[1]. Entries that pass the _2
		// id first, such as gradient3, therefore swap which color sits at each end of the
		// orientation.
		resList.add(initGradientItem("gradient1", R.color.collage_bg_gradient_1_1, R.color.collage_bg_gradient_1_2, Orientation.LEFT_RIGHT, 0));
		resList.add(initGradientItem("gradient2", R.color.collage_bg_gradient_2_1, R.color.collage_bg_gradient_2_2, Orientation.LEFT_RIGHT, 0));
		resList.add(initGradientItem("gradient3", R.color.collage_bg_gradient_3_2, R.color.collage_bg_gradient_3_1, Orientation.TR_BL, 0));
		resList.add(initGradientItem("gradient4", R.color.collage_bg_gradient_4_1, R.color.collage_bg_gradient_4_2, Orientation.TOP_BOTTOM, 0));
		resList.add(initGradientItem("gradient5", R.color.collage_bg_gradient_5_2, R.color.collage_bg_gradient_5_1, Orientation.TL_BR, 0));
		resList.add(initGradientItem("gradient6", R.color.collage_bg_gradient_6_1, R.color.collage_bg_gradient_6_2, Orientation.TOP_BOTTOM, 0));
		
		resList.add(initGradientItem("gradient7", R.color.collage_bg_gradient_7_1, R.color.collage_bg_gradient_7_2, Orientation.TL_BR, 0));
		resList.add(initGradientItem("gradient8", R.color.collage_bg_gradient_8_2, R.color.collage_bg_gradient_8_1, Orientation.TOP_BOTTOM, 0));
		
		resList.add(initGradientItem("gradient9", R.color.collage_bg_gradient_9_1, R.color.collage_bg_gradient_9_2, Orientation.LEFT_RIGHT, 0));
		resList.add(initGradientItem("gradient10", R.color.collage_bg_gradient_10_2, R.color.collage_bg_gradient_10_1, Orientation.TL_BR, 0));

		resList.add(initGradientItem("gradient11", R.color.collage_bg_gradient_11_1, R.color.collage_bg_gradient_11_2, Orientation.TOP_BOTTOM, 0));
		resList.add(initGradientItem("gradient12", R.color.collage_bg_gradient_12_1, R.color.collage_bg_gradient_12_2, Orientation.TL_BR, 0));

		resList.add(initGradientItem("gradient13", R.color.collage_bg_gradient_13_2, R.color.collage_bg_gradient_13_1, Orientation.LEFT_RIGHT, 0));
		resList.add(initGradientItem("gradient14", R.color.collage_bg_gradient_14_1, R.color.collage_bg_gradient_14_2, Orientation.TL_BR, 0));
		
		// gradient15 is the only entry in this constructor built with graType 1. Every other entry
		// passes 0.
		resList.add(initGradientItem("gradient15", R.color.collage_bg_gradient_15_2, R.color.collage_bg_gradient_15_1, Orientation.TR_BL, 1));
		resList.add(initGradientItem("gradient16", R.color.collage_bg_gradient_16_1, R.color.collage_bg_gradient_16_2, Orientation.TOP_BOTTOM, 0));
		resList.add(initGradientItem("gradient17", R.color.collage_bg_gradient_17_1, R.color.collage_bg_gradient_17_2, Orientation.LEFT_RIGHT, 0));
		
		resList.add(initGradientItem("gradient18", R.color.collage_bg_gradient_18_1, R.color.collage_bg_gradient_18_2, Orientation.LEFT_RIGHT, 0));
		resList.add(initGradientItem("gradient19", R.color.collage_bg_gradient_19_1, R.color.collage_bg_gradient_19_2, Orientation.TOP_BOTTOM, 0));
		resList.add(initGradientItem("gradient20", R.color.collage_bg_gradient_20_1, R.color.collage_bg_gradient_20_2, Orientation.TR_BL, 0));

		resList.add(initGradientItem("gradient21", R.color.collage_bg_gradient_21_1, R.color.collage_bg_gradient_21_2, Orientation.TL_BR, 0));
		resList.add(initGradientItem("gradient22", R.color.collage_bg_gradient_22_1, R.color.collage_bg_gradient_22_2, Orientation.TL_BR, 0));
		resList.add(initGradientItem("gradient23", R.color.collage_bg_gradient_23_1, R.color.collage_bg_gradient_23_2, Orientation.TR_BL, 0));
		
		resList.add(initGradientItem("gradient24", R.color.collage_bg_gradient_24_1, R.color.collage_bg_gradient_24_2, Orientation.LEFT_RIGHT, 0));
		resList.add(initGradientItem("gradient25", R.color.collage_bg_gradient_25_1, R.color.collage_bg_gradient_25_2, Orientation.TR_BL, 0));
		resList.add(initGradientItem("gradient26", R.color.collage_bg_gradient_26_1, R.color.collage_bg_gradient_26_2, Orientation.TR_BL, 0));

		resList.add(initGradientItem("gradient27", R.color.collage_bg_gradient_27_1, R.color.collage_bg_gradient_27_2, Orientation.TOP_BOTTOM, 0));
		resList.add(initGradientItem("gradient28", R.color.collage_bg_gradient_28_1, R.color.collage_bg_gradient_28_2, Orientation.TL_BR, 0));
	
		resList.add(initGradientItem("gradient29", R.color.collage_bg_gradient_29_1, R.color.collage_bg_gradient_29_2, Orientation.LEFT_RIGHT, 0));
		resList.add(initGradientItem("gradient30", R.color.collage_bg_gradient_30_1, R.color.collage_bg_gradient_30_2, Orientation.TOP_BOTTOM, 0));
		
		

	}

	/**
	 * Returns the live list rather than a copy, so adding or removing items through it changes
	 * what getCount and getRes report.
	 */
	public List<WBRes> getList() {
		return this.resList;
	}

	/**
	 * Stores the caller's colors array as given and sets only the current orientation, unlike the
	 * resource-id overload, which also records the original orientation. The constructor never
	 * calls this overload.
	 */
	protected GradientRes initGradientItem(String name, int[] colors,
			GradientDrawable.Orientation orientation, int graType) {
		GradientRes item = new GradientRes();
		item.setContext(mContext);
		item.setName(name);
		item.setColors(colors);
		item.setOrientation(orientation);
		item.setGraType(graType);
		return item;
	}

	protected GradientRes initGradientItem(String name, int color1id,
			int color2id, GradientDrawable.Orientation orientationType,
			int graType) {
		// Color ids are resolved to color ints once, here. Later lookups read these stored values
		// instead of the resources.
		int[] colors = new int[2];
		colors[0] = mContext.getResources().getColor(color1id);
		colors[1] = mContext.getResources().getColor(color2id);
		GradientRes item = new GradientRes();
		item.setContext(mContext);
		item.setName(name);
		item.setColors(colors);
		item.setOrientation(orientationType);
		// Only this overload sets the original orientation, and it starts equal to the current
		// one.
		item.setOriginalOrientation(orientationType);
		item.setGraType(graType);
		return item;
	}

	@Override
	public int getCount() {
		return resList == null ? 0 : resList.size();
	}

	@Override
	public WBRes getRes(int pos) {
		// pos goes straight to List.get, so any value outside 0 to getCount()-1 throws
		// IndexOutOfBoundsException.
		return resList == null ? null : resList.get(pos);
	}

	@Override
	public boolean isRes(String name) {
		// Answers false for every name, regardless of what the list holds.
		return false;
	}

	@Override
	public WBRes getRes(String name) {
		if (resList == null)
			return null;
		int i;
		WBRes res = null;
		// Linear scan that returns the first item whose name equals the argument exactly, or null
		// if none matches. For example, "gradient15" returns the item at index 14. A null name
		// throws NullPointerException from compareTo.
		for (i = 0; i < resList.size(); ++i) {
			WBRes r = resList.get(i);
			if (r.getName().compareTo(name) == 0) {
				res = r;
				break;
			}
		}
		return res;
	}
}
