/*
 * Base for named resources that can produce an icon. The icon source follows iconType: RES decodes
 * the resource with id iconID, ASSERT decodes the asset named iconFileName, and any other type
 * gives null. The two listener interfaces let loaders report a decoded bitmap or a downloaded file
 * path, or report a failure.
 */
package com.miribex.styleinstamirror.manager.resource;

import android.content.res.Resources;
import android.graphics.Bitmap;

import com.miribex.styleinstamirror.application.StyleInstaMirrorApplication;

import org.aurona.lib.bitmap.multi.BitmapDbUtil;

public abstract class TRes {
	/**
	 * Read from the application context when the object is built, so the application context must
	 * be available before any subclass is created.
	 */
	protected Resources res = getResources();
	private Resources getResources(){
		return StyleInstaMirrorApplication.getContext().getResources();
	}
	private String name;
	
	public enum LocationType{
		RES,ASSERT,ONLINE
	}
	/**
	 * 自定义名称.
	 * 
	 * @return 自定义名称
	 */
	public String getName() {
		return name;
	}

	/**
	 * 设置自定义名称.
	 * 
	 * @param name 自定义名称
	 */
	public void setName(String name) {
		this.name = name;
	}

	private String iconFileName;
	public String getIconFileName() {return iconFileName;}

	public void setIconFileName(String icon) {this.iconFileName = icon;	}

	private int iconID;
	public int getIconID() {
		return iconID;
	}

	public void setIconID(int iconID) {
		this.iconID = iconID;
	}

	private LocationType iconType;
	public LocationType getIconType() {
		return iconType;
	}

	public void setIconType(LocationType iconType) {
		this.iconType = iconType;
	}
	/**
	 * iconFileName must be non-null even for RES, where only iconID is used to decode. ONLINE or a
	 * null type gives null.
	 */
	public Bitmap getIconBitmap(){
		Bitmap iconBitmap= null;
		if(iconFileName!=null){
			if(iconType==LocationType.RES){
				iconBitmap= BitmapDbUtil.getImageFromResourceFile(res, iconID);
			}else if(iconType==LocationType.ASSERT){
				iconBitmap= BitmapDbUtil.getImageFromAssetsFile(res, iconFileName);
			}
		}
		return iconBitmap;
	}
	public interface OnResImageLoadListener{
		void onImageLoadFinish(Bitmap bmpContent);
		void onImageLoadFaile();
	}
	public interface OnResImageDownLoadListener{
		void onImageDownLoadFinish(String filePath);
		void onImageDownLoadFaile();
	}
}
