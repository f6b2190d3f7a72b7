/*
 * Image resource that can come from app resources, assets or an online source, and hands its
 * bitmap to a listener. Online images live under the app files directory at
 * material/<name>/<name>. downloadImageOnlineRes writes to that path, and isImageResInLocal and
 * getImageBitmap read it, so an online image loads only after a successful download.
 */
package com.miribex.styleinstamirror.manager.resource;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.miribex.styleinstamirror.application.StyleInstaMirrorApplication;

import java.io.File;

import org.aurona.lib.bitmap.multi.BitmapDbUtil;
import org.aurona.lib.onlineImage.AsyncImageLoader;

public class ImageRes extends TRes
{
	private String		imageFileName;

	private int			imageID;

	/**
	 * Decides which source getImageBitmap reads: imageID for RES, imageFileName for ASSERT, the
	 * downloaded file for ONLINE.
	 */
	private LocationType	imageLocationType;

	static String	TAG				= "ImageRes";

	/**
	 * Set through setScaleType; holds TITLE or SCALE.
	 */
	private FitType	fitType;

	/** 图片文件路径 */
	public String getImageFileName()
	{
		return imageFileName;
	}

	public void setImageFileName(String image)
	{
		imageFileName = image;
	}

	/** 图片文件存储的位置 */
	public LocationType getImageLocationType()
	{
		return imageLocationType;
	}

	public void setImageLocationType(LocationType Type)
	{
		imageLocationType = Type;
	}

	public void setImageID(int id)
	{
		imageID = id;
	}

	/** 判断图片文件是否在本地存在 */
	public boolean isImageResInLocal()
	{
		// Resource and asset images always count as local, and online ones only once the
		// downloaded file exists. Any other type, including null, counts as not local.
		return imageLocationType == LocationType.RES
				|| imageLocationType == LocationType.ASSERT
				|| (imageLocationType == LocationType.ONLINE && onlineImageResLocalFile() != null);
	}

	/** 返回在线图片在本地的存储文件名 */
	private String onlineImageResLocalFile()
	{
		// create material folders

		File f = StyleInstaMirrorApplication.getContext().getFilesDir();
		// Creates the material folder even when only checking. Returns null if either the per-name
		// folder or the file inside it is missing.
		String path = f.getAbsolutePath();

		String m_path = path + "/" + "material";
		File dir = new File(m_path);
		if (!dir.exists()) {
			dir.mkdir();
		}

		// check resource folder
		String resImagePath = path + "/" + "material" + "/" + this.getName();
		File res_dir = new File(resImagePath);
		if (res_dir.exists()) {
			// return image name,if image exists
			String s = path + "/" + "material" + "/" + this.getName() + "/"
					+ this.getName();
			File resImageFile = new File(s);
			if (resImageFile.exists()) {
				return s;
			} else {
				return null;
			}
		
		} else {
			return null;
		}

	}

	/** 下载在线图片的网络图片 */
	public void downloadImageOnlineRes(final OnResImageDownLoadListener listener)
	{
		// create material folders
		File f = StyleInstaMirrorApplication.getContext().getFilesDir();
		String path = f.getAbsolutePath();

		String m_path = path + "/" + "material";
		File dir = new File(m_path);
		if (!dir.exists()) {
			dir.mkdir();
		}

		// create resource folder
		String resImagePath = path + "/" + "material" + "/" + this.getName();
		File res_dir = new File(resImagePath);
		if (!res_dir.exists()) {
			res_dir.mkdir();
		}

		// target file path
		String resImageFileName = path + "/" + "material" + "/" + this.getName()
				+ "/" + this.getName();

		// imageFileName serves as the download source and the per-name file as the target. The
		// listener, which may be null, receives the saved file name or a failure call.
		AsyncImageLoader asyImageLoader = new AsyncImageLoader();
		asyImageLoader.loadImageToFile(StyleInstaMirrorApplication.getContext(), this.getImageFileName(),
				resImageFileName, new AsyncImageLoader.OnLineImageToFileCallback() {

					@Override
					public void imageDownload(String fileName) {
						if (listener != null) {
							listener.onImageDownLoadFinish(fileName);
						}
					}

					@Override
					public void imageDownloadFaile(Exception exception) {
						if (listener != null) {
							listener.onImageDownLoadFaile();
						}
					}

				});

	}

	/** 选择资源图片 */
	public void getImageBitmap(OnResImageLoadListener listener)
	{
		// A null location type only reports failure. RES and ASSERT decode synchronously and skip
		// decoding entirely when no listener is given.
		if (this.imageLocationType == null)
		{
			if (listener != null)
			{
				listener.onImageLoadFaile();
			}
		}
		if (this.imageLocationType == LocationType.RES)
		{
			if (listener != null)
			{
				Bitmap bmp = BitmapDbUtil.getImageFromResourceFile(res,
						imageID);
				listener.onImageLoadFinish(bmp);
			}
		}
		else if (this.imageLocationType == LocationType.ASSERT)
		{
			if (listener != null)
			{
				Bitmap bmp = BitmapDbUtil.getImageFromAssetsFile(res,
						imageFileName);
				listener.onImageLoadFinish(bmp);
			}
		}
		else if (this.imageLocationType == LocationType.ONLINE)
		{
			// For ONLINE the file is decoded before the listener check, and the listener gets
			// whatever decodeFile returns, which is null when no file could be decoded.
			String filename = onlineImageResLocalFile();
			Bitmap bmp = BitmapFactory.decodeFile(filename);
			if (listener != null)
			{
				listener.onImageLoadFinish(bmp);
			}
		}
	}

	public FitType getFitType()
	{
		return fitType;
	}

	public void setScaleType(FitType fitType)
	{
		this.fitType = fitType;
	}

	public enum FitType
	{
		TITLE, SCALE
	}
}
