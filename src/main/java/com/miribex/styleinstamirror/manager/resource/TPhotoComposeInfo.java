/*
 * Holds one photo-compose layout: its index, corner radius, aspect ratio and frame width, and the
 * rectangles that place each photo. It also keeps an optional icon shown for the selected state.
 * All values are plain fields filled by the constructors or setters. Only getSelectedIconBitmap
 * does any work, loading the selected icon from the assets through the inherited resources.
 */
package com.miribex.styleinstamirror.manager.resource;

import android.graphics.Bitmap;
import android.graphics.Rect;

import com.miribex.styleinstamirror.manager.resource.model.ImageRes;

import java.util.List;

import org.aurona.lib.bitmap.multi.BitmapDbUtil;

public class TPhotoComposeInfo extends ImageRes {
	int mRadius = 0;
	int mAspectRatio = 1;
	int mindex = 0;
	/**
	 * One rectangle per photo slot. The list is kept by reference, so later changes to the
	 * caller's list show here. It stays null until given.
	 */
	List<Rect> mPhotoFrameArray = null;
	int mFrameWidth = 12;
    private String image;
	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public int getFrameWidth() { return mFrameWidth; }
	public void setFrameWidth(int value) { mFrameWidth = value;	}


	/**
	 * Leaves every field at its default: index 0, radius 0, aspect ratio 1, frame width 12 and no
	 * frame list.
	 */
	public TPhotoComposeInfo(){

	}

	public TPhotoComposeInfo(int index, int roundRadius, int aspectratio, List<Rect> PhotoFrameArray) {
		mindex = index;
		mRadius = roundRadius;
		mAspectRatio = aspectratio;
		mPhotoFrameArray = PhotoFrameArray;
	}


	public int getIndex() { return mindex; }
	public int getAspectRatio() { return mAspectRatio; }
	public List<Rect> getPhotoFrameArray() { return mPhotoFrameArray; }
	public int getRoundRadius() { return mRadius; }


	public void setAspectRatio(int aspectratio) { mAspectRatio = aspectratio; }
	public void setIndex(int index) { mindex = index; }
	public void setPhotoFrameArray(List<Rect> PhotoFrameArray) { mPhotoFrameArray = PhotoFrameArray; }
	public void setRoundRadius(int roundRadius) { mRadius = roundRadius; }

	private String mSelectedIconFileName;
	public String getSelectedIconFileName() {return mSelectedIconFileName;}
	public void setSelectedIconFileName(String selectedIconFileName) {
		this.mSelectedIconFileName = selectedIconFileName;
	}
	/**
	 * Returns null when no selected icon name is set. Otherwise the name is read as an asset path
	 * through the inherited getResources.
	 */
	public Bitmap getSelectedIconBitmap(){
		Bitmap icon = null;
		if(mSelectedIconFileName!=null){
			icon= BitmapDbUtil.getImageFromAssetsFile(getResources(), this.mSelectedIconFileName);
		}
		return icon;
	}

}
