/*
 * Border resource that adds an ID for resource-based images plus outer and inner margin, color and
 * alpha values. It loads its bitmap from resources, assets or a downloaded file, depending on
 * imageType. Online images are looked up at material/<name>/<name> under the files directory, the
 * same layout ImageRes uses.
 */
package com.miribex.styleinstamirror.manager.resource;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;

import org.aurona.lib.bitmap.BitmapUtil;
import org.aurona.lib.border.res.WBBorderRes;
import org.aurona.lib.resource.WBRes;

public class MirrorBorderWBImageRes extends WBBorderRes
{
	private int			imageID;
	/**
	 * Margins and colors default to 0 and alphas to 255; this class only stores them.
	 */
	private int outMargin = 0;
	private int outColor = 0;
	private int outAlpha = 255;
	
	private int insideMargin = 0;
	private int insideColor = 0;
	private int insideAlpha = 255;

	@Override
	public Bitmap getLocalImageBitmap ()
	{
		Bitmap bitmap = null;
		// A null or unrecognized imageType returns null. ONLINE uses the inherited context and
		// gives null when the file has not been downloaded.
		if (this.imageType != null)
		{
			if (this.imageType == WBRes.LocationType.RES)
			{
				bitmap = BitmapUtil.getImageFromResourceFile(getResources(), imageID);
			}
			else if (this.imageType == WBRes.LocationType.ASSERT)
			{
				bitmap = BitmapUtil.getImageFromAssetsFile(getResources(), imageFileName);
			}
			else if (this.imageType == WBRes.LocationType.ONLINE)
			{
				String filename = onlineImageResLocalFile (context);
				bitmap = BitmapFactory.decodeFile(filename);
			}
		}
		return bitmap;
	}
	
	/** 返回在线图片在本地的存储文件名 */
	private String onlineImageResLocalFile(Context context){
		//create material folders
		
		File f= context.getFilesDir();
		String path=f.getAbsolutePath();
		
		// Creates the material folder as a side effect of the lookup. A missing per-name folder or
		// file gives null.
		String m_path = path + "/" + "material";
		File dir = new File (m_path);
		if (!dir.exists()) {
			dir.mkdir();
		}
		
		//check resource folder
		String resImagePath = path + "/" + "material"+"/"+ this.getName();
		File res_dir = new File (resImagePath);
		if(res_dir.exists()){
			//return image name,if image exists
			String s = path + "/" + "material"+"/"+ this.getName()+"/"+this.getName();
			File resImageFile = new File (s);
			if (resImageFile.exists()) {
				return s;		
			}else{
				return null;
			}
		}else{
			return null;
		}
	}

	
	
	
	/**
	 * imageID is read only for RES images.
	 */
	public void setImageID(int imageID) {
		this.imageID = imageID;
	}

	public int getOutMargin() {
		return outMargin;
	}

	public void setOutMargin(int outMargin) {
		this.outMargin = outMargin;
	}

	public int getOutColor() {
		return outColor;
	}

	public void setOutColor(int outColor) {
		this.outColor = outColor;
	}

	public int getOutAlpha() {
		return outAlpha;
	}

	public void setOutAlpha(int outAlpha) {
		this.outAlpha = outAlpha;
	}

	public int getInsideMargin() {
		return insideMargin;
	}

	public void setInsideMargin(int insideMargin) {
		this.insideMargin = insideMargin;
	}

	public int getInsideColor() {
		return insideColor;
	}

	public void setInsideColor(int insideColor) {
		this.insideColor = insideColor;
	}

	public int getInsideAlpha() {
		return insideAlpha;
	}

	public void setInsideAlpha(int insideAlpha) {
		this.insideAlpha = insideAlpha;
	}
	

}
