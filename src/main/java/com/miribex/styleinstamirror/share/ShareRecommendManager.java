/*
 * Builds the three recommendation entries shown by ShareRecommendAdapter, one map per app. Each
 * map holds the app's package name, start activity, install type, description, asset image paths
 * and button text. Apps that are not installed are then moved ahead of installed ones. Install
 * state comes from ShareOtherApp.isAppInstall, queried separately for the type, the button text
 * and the ordering. The list is created once in the constructor and filled by getData, so each
 * further call appends three more entries to the same list.
 */
package com.miribex.styleinstamirror.share;

import android.content.Context;

import com.miribex.styleinstamirror.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.aurona.lib.share.ShareOtherApp;

/**
 * 推荐列表管理类
 */
public class ShareRecommendManager {

	private Context mContext;
	public ShareRecommendManager(Context context){
		this.mContext=context;
		list=new ArrayList<Map<String,Object>>();
	}

	private List<Map<String, Object>> list;


	public List<Map<String, Object>> getData(){

		Map<String, Object> map_lidow = new HashMap<String, Object>();
		map_lidow.put("packageName","com.miribex.PhotoFeeling");
		map_lidow.put("startActivityName","com.miribex.PhotoFeeling.activity.startpage.StartPageActivity");
		// 0 means installed and 1 means not installed; the adapter hands this value to its
		// listener when the button is clicked.
		map_lidow.put("type", getInstallType("com.miribex.PhotoFeeling"));
		map_lidow.put("txt_desc", getDescText(0));
		map_lidow.put("image_icon", "recommend/lidow_icon.png");
		map_lidow.put("image_main", "recommend/lidow_pic.png");
		map_lidow.put("txt_install", getInstallText("com.miribex.PhotoFeeling"));
		list.add(map_lidow);

		Map<String, Object> map_blendpic = new HashMap<String, Object>();
		map_blendpic.put("packageName","com.miribex.instablend");
		map_blendpic.put("startActivityName","com.miribex.instablend.activity.HomeActivity");
		map_blendpic.put("type", getInstallType("com.miribex.instablend"));
		map_blendpic.put("txt_desc", getDescText(1));
		map_blendpic.put("image_icon", "recommend/blendpic_icon.png");
		map_blendpic.put("image_main", "recommend/blendpic_pic.png");
		map_blendpic.put("txt_install", getInstallText("com.miribex.instablend"));
		list.add(map_blendpic);

		Map<String, Object> map_instabox = new HashMap<String, Object>();
		map_instabox.put("packageName","com.miribex.styleinstabox");
		map_instabox.put("startActivityName","com.miribex.styleinstabox.activity.MainActivity");
		map_instabox.put("type",getInstallType("com.miribex.styleinstabox"));
		// Index 3 picks the instabox description; index 2 is used by none of the entries built
		// here.
		map_instabox.put("txt_desc",getDescText(3));
		map_instabox.put("image_icon","recommend/instabox_icon.png");
		map_instabox.put("image_main","recommend/instabox_pic.png");
		map_instabox.put("txt_install",getInstallText("com.miribex.styleinstabox"));
		list.add(map_instabox);

		// orderByList reorders this same list object in place and returns it; it is never null
		// here because three entries were just added.
		list = orderByList(list);
		return list;
	}

	/**
	 * 未安装的应用排在前面，已安装的排在后面；列表为空时返回null
	 */
	private List<Map<String, Object>> orderByList(List<Map<String, Object>> list) {
		if (list != null && list.size() > 0) {
			List<Map<String, Object>> install_list = new ArrayList<Map<String, Object>>();
			List<Map<String, Object>> not_install_list = new ArrayList<Map<String, Object>>();

			// Splits entries in one pass and keeps their relative order within each group:
			// installed A, then uninstalled B and C, come out as B, C, A.
			for (int i = 0; i < list.size(); i++) {
				Map<String, Object> map = list.get(i);
				String packageName = String.valueOf(map.get("packageName"));
				if (HasInstallTheApp(packageName)) {
					install_list.add(map);
				} else {
					not_install_list.add(map);
				}
			}
			list.clear();
			for (int i = 0; i < not_install_list.size(); i++) {
				list.add(not_install_list.get(i));
			}
			not_install_list.clear();
			for (int i = 0; i < install_list.size(); i++) {
				list.add(install_list.get(i));
			}
			install_list.clear();
		} else {
			list=null;
		}

		return list;

	}
	/**
	 * 获取描述文本：从string.xml获取
	 */
	private String getDescText(int index) {
		// Any index outside 0 to 3 yields an empty description.
		String desc="";
		switch (index) {
		case 0:
			desc=mContext.getResources().getString(R.string.recommend_lidow);
			break;
		case 1:
			desc=mContext.getResources().getString(R.string.recommend_blendpic);
			break;
		case 2:
			desc=mContext.getResources().getString(R.string.recommend_photomirror);
			break;
		case 3:
			desc=mContext.getResources().getString(R.string.recommend_instabox);
			break;
		default:
			desc="";
		}
		return desc;
	}

	/**
	 * 获取安装应用的状态值
	 *
	 * @param packageName
	 * @return
	 */
	private int getInstallType(String packageName) {
		boolean flag = HasInstallTheApp(packageName);
		// 打开
		if (flag) {
			return 0;
		}
		// 安装
		return 1;
	}
	/**
	 * 获取按钮文本值
	 */
	private String getInstallText(String packageName) {
		if (HasInstallTheApp(packageName)) {
			return mContext.getResources().getString(R.string.open);
		}
		return mContext.getResources().getString(R.string.install);
	}
	/**
	 * 判断是否已安装某个应用
	 *
	 * @param packageName
	 * @return
	 */
	private boolean HasInstallTheApp(String packageName) {
		// A null package name counts as not installed without querying the system.
		return packageName != null && ShareOtherApp
				.isAppInstall(mContext, packageName);
	}
}
