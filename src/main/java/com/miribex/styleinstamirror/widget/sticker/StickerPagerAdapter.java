/*
 * Supplies a pager with one sticker grid fragment per page of a sticker group, passing each page
 * its index, the group name and the shared click listener. Page count and titles come from a
 * StickerSelectOperation created on first use, by whichever of getItem, getCount or getPageTitle
 * runs first.
 */
package com.miribex.styleinstamirror.widget.sticker;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

public class StickerPagerAdapter extends FragmentStatePagerAdapter {
	public StickerPagerAdapter(FragmentManager fm) {
		super(fm);
	}
	protected Context mContext; 
	public StickerPagerAdapter(FragmentManager fm, Context context) { 
		super(fm); 
		this.mContext = context; 
	}
	String group_name;
	StickerSelectGridFragment lastFragment;
	
	public StickerPagerAdapter(FragmentManager fm,
			 Context context,String group_name) { 
			super(fm); 
			this.mContext = context; 
			this.group_name = group_name;
			
		}
	
	StickerSelectOperation sto;
	
	StickerSelectGridFragment.OnStickerIconItemClickListener listener;
	
	/**
	 * Fragments built before this call keep the listener they were given, so set it before pages
	 * are created.
	 */
	public void setOnStickerItemClickListener(StickerSelectGridFragment.OnStickerIconItemClickListener listener){
		this.listener = listener;
	}
	
	@Override
	public Fragment getItem(int i) {
		if(sto == null){
			sto = new StickerSelectOperation(mContext);
		}
		lastFragment =new StickerSelectGridFragment();
		lastFragment.initData(i,group_name);
		lastFragment.setOnTemplateIconItemClickListener(listener);
		return lastFragment;
	}

	@Override
	public int getCount() {
		if(sto == null){
			sto = new StickerSelectOperation(mContext);
		}
		return sto.getPageCount(group_name);
	}

	@Override
	public CharSequence getPageTitle(int position) {
		if(sto == null){
			sto = new StickerSelectOperation(mContext);
		}
		return sto.getPageTitleByIndex(position);
	}
	
	/**
	 * Only the most recently created fragment is cleared; earlier pages are not tracked.
	 */
	public void clearAll(){
		if(lastFragment!=null){
			lastFragment.clearBitmapMemory();
		}
	}
}
