/*
 * Feeds a ViewPager one sticker grid fragment per page for a single mode, using a
 * StickerSelectOperation to supply the page count and titles. Whichever of getItem, getCount or
 * getPageTitle runs first creates that operation from the context and mode held at that moment.
 * The same operation is then kept for all later calls.
 */
package com.miribex.libcollage.widget.sticker;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

public class StickerPagerAdapter extends FragmentStatePagerAdapter {

	StickerSelectGridFragment lastFragment;
	protected Context mContext;
	protected int mMode=0;
	StickerSelectGridFragment.OnStickerIconItemClickListener listener;
	StickerSelectOperation stickerOperation;

	/**
	 * Leaves mContext null and the mode at 0, so the lazily created operation receives a null
	 * context.
	 */
	public StickerPagerAdapter(FragmentManager fm) {
		super(fm);

	}

	public StickerPagerAdapter(FragmentManager fm, Context context) {
		super(fm);
		mContext = context;

	}

	public StickerPagerAdapter(FragmentManager fm, Context context, int mode) {
		super(fm);
		mContext = context;
		mMode = mode;
	}

	/**
	 * Each fragment receives the listener when getItem creates it, so set it before pages are
	 * built; fragments already made keep the earlier listener.
	 */
	public void setOnStickerItemClickListener(
			StickerSelectGridFragment.OnStickerIconItemClickListener l) {
		listener = l;
	}

	@Override
	public Fragment getItem(int i) {
		if (stickerOperation == null) {

			stickerOperation = new StickerSelectOperation(mContext, mMode);
		}
		// Only the most recently created fragment is kept in lastFragment.
		lastFragment = new StickerSelectGridFragment();
		lastFragment.initData(i, mMode);
		lastFragment.setOnTemplateIconItemClickListener(listener);
		return lastFragment;
	}

	@Override
	public int getCount() {
		if (stickerOperation == null) {

			stickerOperation = new StickerSelectOperation(mContext, mMode);
		}
		return stickerOperation.getPageCount();
	}

	@Override
	public CharSequence getPageTitle(int position) {
		if (stickerOperation == null) {

			stickerOperation = new StickerSelectOperation(mContext, mMode);
		}
		return stickerOperation.getPageTitleByIndex(position);
	}

	/**
	 * Frees bitmaps only in the fragment held in lastFragment, not in earlier pages.
	 */
	public void clearAll() {
		if (lastFragment != null)
			lastFragment.clearBitmapMemory();

	}

}
