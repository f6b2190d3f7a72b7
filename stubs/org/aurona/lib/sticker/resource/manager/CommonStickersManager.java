/*
 * Stands in for the sticker library's org.aurona.lib.sticker.resource.manager.CommonStickersManager:
 * the stickers of one asset folder, found by init(), each named <folder name>_<file name without
 * extension> (e.g. heart_7 for common_sticker/heart/7.png).
 */
package org.aurona.lib.sticker.resource.manager;

import android.content.Context;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.aurona.lib.resource.WBImageRes;
import org.aurona.lib.resource.WBRes;

public class CommonStickersManager {

	private String folder;
	private Context context;
	private List<WBImageRes> resList = new ArrayList<WBImageRes>();

	public CommonStickersManager(String folder) {
		this.folder = folder;
	}

	public void setContext(Context context) {
		this.context = context;
	}

	public void init() {
		resList.clear();
		String[] files;
		try {
			files = context.getAssets().list(folder);
		} catch (IOException e) {
			e.printStackTrace();
			return;
		}
		String prefix = folder.substring(folder.lastIndexOf('/') + 1) + "_";
		for (String file : files) {
			WBImageRes res = new WBImageRes();
			res.setContext(context);
			res.setName(prefix + file.substring(0, file.lastIndexOf('.') < 0 ? file.length() : file.lastIndexOf('.')));
			res.setIconFileName(folder + "/" + file);
			res.setIconType(WBRes.LocationType.ASSERT);
			res.setImageFileName(folder + "/" + file);
			res.setImageType(WBRes.LocationType.ASSERT);
			resList.add(res);
		}
	}

	/** Null when no sticker has that name. */
	public WBImageRes getRes(String name) {
		for (WBImageRes res : resList) {
			if (res.getName().equals(name)) {
				return res;
			}
		}
		return null;
	}
}
