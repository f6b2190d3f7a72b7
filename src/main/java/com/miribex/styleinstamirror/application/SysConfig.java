/*
 * Static app settings and helpers: the saved output size kept in preferences, an image size picked
 * from the stored quality setting and the memory tier, pad-screen detection, randomly chosen
 * material and effect server URLs, and a network check. Everything except the saved size is
 * static. getImageQuality needs StyleInstaMirrorApplication.onCreate to have set its context and
 * memory flags first.
 */
package com.miribex.styleinstamirror.application;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Random;

import org.aurona.lib.store.StoreUtil;
import org.aurona.lib.sysutillib.PreferencesUtil;
import org.aurona.lib.sysutillib.ScreenInfoUtil;

public class SysConfig
{
	public static final String	saved_folder								= "MirrorPitu";
	public static final String		flurry_id									= "YOUR_FLURRY_API_KEY";
	public static final String		admob_id									= "YOUR_ADMOB_BANNER_UNIT_ID";
	public static final String		admob_immedia_id							= "YOUR_ADMOB_INTERSTITIAL_UNIT_ID";

	public static final String		facebook_collage_banner_id					= "YOUR_FACEBOOK_BANNER_PLACEMENT_ID";
	public static final String		facebook_nativead_chart_id					= "YOUR_FACEBOOK_NATIVE_PLACEMENT_ID";

	public static final String		stickerFuncName								= "stickers";

	/**
	 * Preference file and key under which setSavePix stores the size as a string and getSavePix
	 * reads it back.
	 */
	static final String			prefsName									= "Config";
	static final String			key_save_pix								= "key_save_pix";

	public void setSavePix(Context ctx, int savePix)
	{
		PreferencesUtil.save(ctx, prefsName, key_save_pix, String.valueOf(savePix));
	}

	public int getSavePix(Context ctx)
	{
		String pix = PreferencesUtil.get(ctx, prefsName, key_save_pix);
		// Falls back to 612 when nothing is stored or the stored text is not an integer; the parse
		// error is swallowed.
		int result = 612;

		if (pix != null)
		{
			try
			{
				result = Integer.parseInt(pix);
			}
			catch (Exception e)
			{

			}
		}
		return result;
	}

	public static String getAppid()
	{
		return "com.miribex.jewelbox.activity";
	}

	public static int getImageQuality()
	{
		String rate = StoreUtil.get(StyleInstaMirrorApplication.getContext(), "Setting", "ImgQuality");
		// A missing setting counts as high.
		if (rate == null)
		{
			rate = "high";
		}
		// Sizes for low, middle and large memory are: high 720, 880, 1080; middle 600, 800, 960;
		// lower 480, 612, 800. Any other stored rate keeps 960. For example, a device with memory
		// class 48 and rate high gets 880.
		int ret = 960;
		if ("high".equals(rate))
		{
			ret = StyleInstaMirrorApplication.isLowMemoryDevice ? 720 : StyleInstaMirrorApplication.islargeMemoryDevice ?
					1080 : 880;
		}
		else if ("middle".equals(rate))
		{
			ret = 800;
			if (StyleInstaMirrorApplication.isLowMemoryDevice)
			{
				ret = 600;
			}
			else
			{
				ret = StyleInstaMirrorApplication.islargeMemoryDevice ? 960 : 800;
			}
		}
		else if ("lower".equals(rate))
		{
			ret = StyleInstaMirrorApplication.isLowMemoryDevice ? 480 : StyleInstaMirrorApplication.islargeMemoryDevice ?
					800 : 612;
		}
		return ret;
	}

	public static boolean isPadScreenMode(Context context)
	{
		// Treats a screen at least 960 dp tall as a tablet layout.
		return ScreenInfoUtil.screenHeightDp(context) >= 960;
	}

	public static String getMaterialUrlBase()
	{
		String path = "http://material.example/InstaShape/index.php?m=Material&a=materialOfName";
		String path1 = "http://material1.example/InstaShape/index.php?m=Material&a=materialOfName";
		String path2 = "http://material2.example/InstaShape/index.php?m=Material&a=materialOfName";
		String path3 = "http://material3.example/InstaShape/index.php?m=Material&a=materialOfName";
		String path4 = "http://material4.example/InstaShape/index.php?m=Material&a=materialOfName";

		List<String> urlBaseStringList = new ArrayList<String>();
		urlBaseStringList.add(path);
		urlBaseStringList.add(path1);
		urlBaseStringList.add(path2);
		urlBaseStringList.add(path3);
		urlBaseStringList.add(path4);

		// Spreads requests over five hosts by picking one at random on each call; the exclusive
		// bound of nextInt keeps the index within 0 to 4.
		Random r = new Random();
		int idx = r.nextInt(urlBaseStringList.size());
		if (idx >= urlBaseStringList.size())
		{
			idx = 0;
		}

		return urlBaseStringList.get(idx);
	}

	public static String getMaterialUrlBase(int borderIndex)
	{

		// Builds the address of a single border image from its index, so index 3 names
		// border3_1.png.
		return "http://frames.example/material_pics/mirrorpics/frame/border" + borderIndex + "_1.png";
	}

	public static String getEffectUrlBase()
	{
		String path = "http://s1.effects.example/material_src/public/material_all?app_name=mirrorpics&&fun_name=effects&&language=";
		String path1 = "http://s2.effects.example/material_src/public/material_all?app_name=mirrorpics&&fun_name=effects&&language=";
		String path2 = "http://s3.effects.example/material_src/public/material_all?app_name=mirrorpics&&fun_name=effects&&language=";
		String path3 = "http://s4.effects.example/material_src/public/material_all?app_name=mirrorpics&&fun_name=effects&&language=";
		String path4 = "http://s5.effects.example/material_src/public/material_all?app_name=mirrorpics&&fun_name=effects&&language=";

		List<String> urlBaseStringList = new ArrayList<String>();
		urlBaseStringList.add(path);
		urlBaseStringList.add(path1);
		urlBaseStringList.add(path2);
		urlBaseStringList.add(path3);
		urlBaseStringList.add(path4);

		Random r = new Random();
		int idx = r.nextInt(urlBaseStringList.size());
		if (idx >= urlBaseStringList.size())
		{
			idx = 0;
		}
		String url = urlBaseStringList.get(idx);

		// The language value completes the query: 1 for zh-CN, 2 for zh-TW and 0 for any
		// non-Chinese language, each followed by statue=2. A Chinese locale with another country
		// gets no suffix, so the URL ends in language=.
		Locale locale = Locale.getDefault();
		String language = locale.getLanguage();
		String country = locale.getCountry().toLowerCase();// 国家：cn tw
		if ("zh".equals(language))
		{
			if ("cn".equals(country))
			{
				url += "1&&statue=2";
			}
			else if ("tw".equals(country))
			{
				url += "2&&statue=2";
			}
		}
		else
		{
			url += "0&&statue=2";
		}

		return url;

	}

	public static boolean checkNetwork(Context context)
	{
		if (context != null)
		{
			// Returns true when Wi-Fi or mobile data is connected or connecting. A null context, a
			// missing ConnectivityManager or absent network types all give false.
			ConnectivityManager con = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			if (con != null)
			{
				NetworkInfo wifiInfo = con.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
				NetworkInfo mobileInfo = con.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
				boolean wifi = false;
				boolean mobile = false;
				if (wifiInfo != null)
				{
					wifi = wifiInfo.isConnectedOrConnecting();
				}
				if (mobileInfo != null)
				{
					mobile = mobileInfo.isConnectedOrConnecting();
				}

				return wifi | mobile;
			}
		}
		return false;
	}

}
