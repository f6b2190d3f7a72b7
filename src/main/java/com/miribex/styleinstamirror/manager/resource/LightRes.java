/*
 * Light-effect image resource carrying a blend mode, an alpha range and a group name. Its
 * converter turns it into a GPUFilterRes for the GPU filter pipeline.
 */
package com.miribex.styleinstamirror.manager.resource;

import android.content.Context;

import org.aurona.instafilter.resource.GPUFilterRes;
import org.aurona.lib.filter.gpu.GPUFilterType;
import org.aurona.lib.resource.WBImageRes;
import org.aurona.lib.resource.WBRes;

public class LightRes extends WBImageRes
{

	private LightMode 	mode;

	/**
	 * Alpha runs from 20 to 255 by default and starts at full opacity, 255.
	 */
	private int defaultAlpha = 255;
	private int minAlpha = 20;
	private int maxAlpha = 255;

	private String		group;

	public LightMode getLightMode() {
		return this.mode;
	}

	public void setLightMode(LightMode mode) {
		this.mode = mode;
	}

	public int getDefaultAlpha() {
		return defaultAlpha;
	}

	public void setDefaultAlpha(int defaultAlpha) {
		this.defaultAlpha = defaultAlpha;
	}

	public int getMinAlpha() {
		return minAlpha;
	}

	public void setMinAlpha(int minAlpha) {
		this.minAlpha = minAlpha;
	}

	public int getMaxAlpha() {
		return maxAlpha;
	}

	public void setMaxAlpha(int maxAlpha) {
		this.maxAlpha = maxAlpha;
	}

	public String getGroup() {
		return group;
	}

	public void setGroup(String group) {
		this.group = group;
	}


	public enum LightMode
	{MULTIPLY, SCREEN, OVERLAY, LIGHTEN, DARKEN, BLEND_HARD_LIGHT, BLEND_SOFT_LIGHT}


	public static GPUFilterRes toGpuFilterRes(Context con,LightRes lightRes)
	{
		// Only the name, the icon and image file names and the blend mode are copied. Icon and
		// image are always marked as assets whatever their source, and alpha and group are not
		// carried over.
		GPUFilterRes res = new GPUFilterRes();
		res.setContext(con);
		res.setName(lightRes.getName());
		res.setIconFileName(lightRes.getIconFileName());
		res.setIconType(WBRes.LocationType.ASSERT);
		res.setImageFileName(lightRes.getImageFileName());
		res.setImageType(WBRes.LocationType.ASSERT);
		if (lightRes.getLightMode() == LightMode.BLEND_HARD_LIGHT)
		{
			res.setFilterType(GPUFilterType.BLEND_HARD_LIGHT);
		}
		else if (lightRes.getLightMode() == LightMode.BLEND_SOFT_LIGHT)
		{
			res.setFilterType(GPUFilterType.BLEND_SOFT_LIGHT);
		}
		else if (lightRes.getLightMode() == LightMode.MULTIPLY)
		{
			res.setFilterType(GPUFilterType.BLEND_MULTIPLY);
		}
		else if (lightRes.getLightMode() == LightMode.SCREEN)
		{
			res.setFilterType(GPUFilterType.BLEND_SCREEN);
		}
		else if (lightRes.getLightMode() == LightMode.OVERLAY)
		{
			// OVERLAY maps to BLEND_NORMAL. LIGHTEN, DARKEN and a null mode set no filter type and
			// leave it as the new GPUFilterRes had it.
			res.setFilterType(GPUFilterType.BLEND_NORMAL);
		}
		return res;
	}

}
