/*
 * Application subclass that sorts the device into a low, middle or large memory tier at process
 * start. It also keeps a static application Context and loads every typeface from the font
 * library's FontManager into InstaTextView. Static helpers read the context and tier flags, so
 * those hold real values only after onCreate; getContext returns null before it. It also holds a
 * shared swap bitmap with its recycle flag, and the current Puzzle for this instance.
 */
package com.miribex.styleinstamirror.application;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;

import com.miribex.lib.puzzle.Puzzle;

import java.util.LinkedList;
import java.util.List;

import org.aurona.instatextview.resource.FontRes;
import org.aurona.instatextview.resource.manager.FontManager;
import org.aurona.instatextview.textview.InstaTextView;

public class StyleInstaMirrorApplication extends Application
{

	static Context context;
	private Puzzle mCurPuzzle;

	public static boolean isLowMemoryDevice = false;
	private static boolean isSwapRecycle = true;
	private static Bitmap swapBitmap;

	public static boolean islargeMemoryDevice = false;
	public static boolean isMiddleMemoryDevice = false;

	@Override
	public void onCreate()
	{
		super.onCreate();
		context = getApplicationContext();

		// getMemoryClass is the per-app heap limit in megabytes, and the three ranges below set
		// exactly one flag: 32 or less is low, 33 to 63 middle, 64 or more large, so 48 gives
		// middle.
		ActivityManager activityManager = (ActivityManager) getApplicationContext().getSystemService(
				Context.ACTIVITY_SERVICE);
		memoryVolume = activityManager.getMemoryClass();
		isLowMemoryDevice = activityManager.getMemoryClass() <= 32;
		if (activityManager.getMemoryClass() > 32 && activityManager.getMemoryClass() < 64)
		{
			isMiddleMemoryDevice = true;
		}
		islargeMemoryDevice = activityManager.getMemoryClass() >= 64;

		// Typefaces are added in FontManager index order, so list positions match font indices.
		List<Typeface> tfList = new LinkedList<Typeface>();
		FontManager fManager = new FontManager();
		int count = fManager.getCount();
		for (int i = 0; i < count; i++)
		{
			FontRes res = fManager.getRes(i);
			tfList.add(res.getFontTypeface(getApplicationContext()));
		}
		InstaTextView.setTfList(tfList);
	}

	int memoryVolume;

	public static boolean isSwapRecycle()
	{
		return isSwapRecycle;
	}

	public static void setIsSwapRecycle(boolean aIsSwapRecycle)
	{
		isSwapRecycle = aIsSwapRecycle;
	}

	public static Bitmap getSwapBitmap()
	{
		return swapBitmap;
	}

	public static void setSwapBitmap(Bitmap bitmap)
	{
		swapBitmap = bitmap;
	}

	public static Context getContext()
	{
		return context;
	}

	public Puzzle getCurrentPuzzle()
	{
		return mCurPuzzle;
	}

	public void setCurrentPuzzle(Puzzle puzzle)
	{
		mCurPuzzle = puzzle;
	}
}
