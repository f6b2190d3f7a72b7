/*
 * Describes an image found either by a drawable id (RES) or by a path inside the assets folder
 * (ASSERT), plus a fit type of TITLE or SCALE for callers to read. getImageBitmap picks the loader
 * from imageType, so the matching field, imageID or imageFileName, has to be set together with it.
 * The image is loaded again on each call.
 */
package com.miribex.styleinstamirror.manager.resource.model;

import android.graphics.Bitmap;

import org.aurona.lib.bitmap.multi.BitmapDbUtil;
import org.aurona.lib.resource.WBRes;

/**
 * @Desc 图片资源
 * 1 图片文件相对程序的位置（RES, ASSERT）<br/> 
 * 2 ASSERT 图片文件相对于程序Assert目录的路径 <br/>	 
 * 3 RES 图片的id<br/>
 * 
 */
public class ImageRes extends WBRes {

	/**
	 * 缩放类型
	 */
	private FitType fitType;
	/**
	 * 缩放类型
	 * 
	 */
	public enum FitType {
		TITLE, SCALE
	};

	private String imageFileName;

	private WBRes.LocationType imageType;

	private int imageID;

	public String getImageFileName() {
		return imageFileName;
	}

	public void setImageFileName(String imageFileName) {
		this.imageFileName = imageFileName;
	}

	public WBRes.LocationType getImageType() {
		return imageType;
	}

	public void setImageType(WBRes.LocationType imageType) {
		this.imageType = imageType;
	}

	public void setImageID(int imageID) {
		this.imageID = imageID;
	}

	/**
	 * 根据图片类型获取图片的bitmap
	 */
	public Bitmap getImageBitmap() {
		Bitmap image = null;
		// No location type, or a type other than RES or ASSERT, yields null without touching
		// Resources.
		if (imageType == null) {
			return null;
		}
		if (imageType == WBRes.LocationType.RES) {
			image = BitmapDbUtil.getImageFromResourceFile(getResources(), imageID);
		} else if (imageType == WBRes.LocationType.ASSERT) {
			image = BitmapDbUtil.getImageFromAssetsFile(getResources(), imageFileName);
		}
		return image;
	}

	public FitType getFitType() {
		return fitType;
	}

	/**
	 * Sets fitType, the value that getFitType returns.
	 */
	public void setScaleType(FitType scaleType) {
		this.fitType = scaleType;
	}

}
