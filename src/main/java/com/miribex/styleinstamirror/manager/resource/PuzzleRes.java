/*
 * Describes one puzzle layout: an asset sub-path with photo count, mode and ratio, plus icon and
 * content paths that a manager copies in for items fetched online. isContentExist reports whether
 * the content path names something on disk. getIconBitmap picks the icon source by icon type. An
 * ONLINE icon is decoded directly from the local file named by the icon file name through
 * getCacheBitmap. Every other type is handed to the parent class loader.
 */
package com.miribex.styleinstamirror.manager.resource;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.aurona.lib.resource.WBImageRes;
import org.aurona.lib.resource.WBRes;

public class PuzzleRes extends WBImageRes {
	public String getPuzzlePath() {
		return mPuzzlePath;
	}

	public void setPuzzlePath(String value) {
		this.mPuzzlePath = value;
	}

	/**
	 * Asset folder of the layout, for example "fragment/m1/"; it starts as an empty string rather
	 * than null until a manager sets it.
	 */
	private String mPuzzlePath = "";

	/**
	 * Number of photo slots the layout takes; it defaults to 1, and the effect manager passes
	 * values such as 2, 3, 4 or 8.
	 */
	private int mPhotoAmount = 1;
	private int mMode = 1;
	private int mRatio = 1;

    /**
     * The effect manager fills this only for online items whose content is not yet on disk,
     * copying the source item's icon file name.
     */
    private String iconWebToLocalPath;

    private String iconUriPath;
    private String contentUriPath;
    private String contentFilePath;
    private String contentDownFilePath;
    private String rootFileName;
    private String uniqueName;
    public String getIconWebToLocalPath() {
        return iconWebToLocalPath;
    }
    public void setIconWebToLocalPath(String iconWebToLocalPath) {
        this.iconWebToLocalPath = iconWebToLocalPath;
    }
    public String getIconUriPath() {
        return iconUriPath;
    }
    public void setIconUriPath(String iconUriPath) {
        this.iconUriPath = iconUriPath;
    }
    public String getContentUriPath() {
        return contentUriPath;
    }
    public void setContentUriPath(String contentUriPath) {
        this.contentUriPath = contentUriPath;
    }
    public String getContentFilePath() {
        return contentFilePath;
    }
    public void setContentFilePath(String contentFilePath) {
        this.contentFilePath = contentFilePath;
    }
    /**
     * Gives true when contentFilePath names an existing directory or an existing file, and false
     * for a null path without touching the file system.
     */
    public boolean isContentExist() {
        if(getContentFilePath()!=null){
            File fileContent=new File(contentFilePath);
            if(fileContent!=null){
                if(fileContent.isDirectory()){
                    return true;
                }else if(fileContent.exists()){
                    return true;
                }
            }
        }
        return false;
    }
    public String getContentDownFilePath() {
        return contentDownFilePath;
    }
    public void setContentDownFilePath(String contentDownFilePath) {
        this.contentDownFilePath = contentDownFilePath;
    }
    public String getRootFileName() {
        return rootFileName;
    }
    public void setRootFileName(String rootFileName) {
        this.rootFileName = rootFileName;
    }
    public String getUniqueName() {
        return uniqueName;
    }
    public void setUniqueName(String uniqueName) {
        this.uniqueName = uniqueName;
    }

	public int getPhotoAmount() {
		return mPhotoAmount;
	}

	public void setPhotoAmount(int value) {
		mPhotoAmount = value;
	}

	public int getMode() {
		return mMode;
	}

	public void setMode(int value) {
		mMode = value;
	}

	public int getRatio() {
		return mRatio;
	}

	public void setRatio(int value) {
		this.mRatio = value;
	}
	/**
	 * For ONLINE icons the file is decoded only if it exists, so a missing download gives null
	 * instead of a failed decode. A null icon file name gives null for every type.
	 */
	@Override
	public Bitmap getIconBitmap(){
		Bitmap iconBitmap= null;
		if(getIconFileName()!=null){
			if(getIconType()== WBRes.LocationType.ONLINE) {
				File fileContent=new File(getIconFileName());
				if(fileContent.exists()){
					// Sample size 1 keeps full resolution. The context here is the inherited field
					// that the managers set through setContext.
					iconBitmap= getCacheBitmap(context,getIconFileName(),1);
				}
			}else{
				iconBitmap=super.getIconBitmap();
			}
		}
		return iconBitmap;
	}
	/**
	 * Returns null if the file cannot be opened or decoded. A sampleSize of 1 decodes at full
	 * resolution. The stream is closed only on the success path.
	 */
	private Bitmap getCacheBitmap(Context context,String fileName,int sampleSize){
		Bitmap bitmap=null;
		try {
			InputStream is = new FileInputStream(fileName);
			if (is != null) {
				BitmapFactory.Options opts = new BitmapFactory.Options();
				opts.inSampleSize = sampleSize;
				// These flags let the decoder keep pixel memory reclaimable on platform versions
				// that honour them; newer versions ignore them.
				opts.inPurgeable = true;
				opts.inInputShareable = true;
				bitmap = BitmapFactory.decodeStream(is, null, opts);
				is.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return bitmap;
	}
	@Override
	public String toString() {
		// Prints only the layout fields and the name; the online icon and content paths are not
		// included.
		return "PuzzleRes [mPuzzlePath=" + mPuzzlePath + ", mPhotoAmount="
				+ mPhotoAmount + ", mMode=" + mMode + ", mRatio=" + mRatio
				+ ", getName()=" + getName() + "]";
	}


}
