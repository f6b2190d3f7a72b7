/*
 * Extends the image resource so that stickers stored as plain files and marked CACHE are decoded
 * from their file path, while other location types defer to WBImageRes. Each getter checks the
 * location type and reads the matching icon or image file name.
 */
package com.miribex.libcollage.widget.sticker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.aurona.lib.bitmap.BitmapUtil;
import org.aurona.lib.resource.WBImageRes;

public class StickerRes extends WBImageRes {
	public StickerRes(){
		super();
	}
	@Override
	public Bitmap getLocalImageBitmap(){
		Bitmap bitmap=null;
		if(imageType==null){
			
		}
		else if(imageType==LocationType.CACHE){
			bitmap=getCacheBitmap(context, getImageFileName(), 1);
		}
		else{
			bitmap=super.getLocalImageBitmap();
		}
		return bitmap;
	}
	@Override
	public void getImageBitmap(Context context,OnResImageLoadListener listener){
		// A null type reports failure and then matches none of the branches below, so nothing more
		// happens.
		if(imageType==null){
			if(listener!=null){
				listener.onImageLoadFaile();
			}
		}
		// RES and ASSERT both load imageFileName from assets; the listener is called on the
		// current thread before the method returns.
		if(imageType==LocationType.RES){
			if(listener!=null){
				Bitmap bmp=BitmapUtil.getImageFromAssetsFile(getResources(), imageFileName);
				listener.onImageLoadFinish(bmp);
			}
		}
		else if(imageType==LocationType.ASSERT){
			if(listener!=null){
				Bitmap bmp=BitmapUtil.getImageFromAssetsFile(getResources(), imageFileName);
				listener.onImageLoadFinish(bmp);
				}
			}
		else if(imageType==LocationType.CACHE){
				// CACHE decodes the file even when no listener is given.
				Bitmap bmp=getCacheBitmap(context, getImageFileName(), 1);
				if(listener!=null){
				listener.onImageLoadFinish(bmp);

				}
		}
	
	}
	@Override
	public Bitmap getIconBitmap(){
		Bitmap bitmap=null;
		if(getIconFileName()==null){
			
		}
		else if(getIconType()==LocationType.CACHE){
			bitmap=getCacheBitmap(context, getIconFileName(), 1);
		}
		else{
			bitmap=super.getIconBitmap();
		}
		return bitmap;
	}
	private Bitmap getCacheBitmap(Context context, String fileName, int sampleSize) {
		Bitmap image = null;
		try {
			// A missing file throws FileNotFoundException, an IOException, so the method returns
			// null. A sample size of 1 decodes at full size, and the stream is closed in finally
			// even if decoding fails.
			InputStream is = new FileInputStream(fileName);
			if (is != null) {
				BitmapFactory.Options options = new BitmapFactory.Options();
				options.inSampleSize = sampleSize;
				options.inPurgeable = true;
				options.inInputShareable = true;
				options.inPreferredConfig = Bitmap.Config.ARGB_8888;
				try {
					image = BitmapFactory.decodeStream(is, null, options);
				} finally {
					is.close();
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return image;
	}

}
