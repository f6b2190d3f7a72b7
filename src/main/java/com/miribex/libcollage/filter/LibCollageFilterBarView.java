/*
 * Wraps a ViewSelectorFilter that fills the bar, feeds it the source bitmap and relays its
 * selection events to one listener. The listener can be set after construction; until it is,
 * selections are dropped.
 */
package com.miribex.libcollage.filter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.widget.FrameLayout;

import com.miribex.instamirror.filter.ViewSelectorFilter;

import org.aurona.lib.resource.WBRes;
import org.aurona.lib.resource.view.WBOnResourceChangedListener;

/**
 * Filter strip of the collage: the filters of FilterArtManager, each shown on the given bitmap. A
 * tap reports the chosen GPUFilterRes.
 */
public class LibCollageFilterBarView extends FrameLayout {
	private ViewSelectorFilter mSelector;
	private OnFilterBarViewListener mListener;

	public interface OnFilterBarViewListener {
		void onFilterBarDisappear();

		/**
		 * Receives the selector's arguments unchanged.
		 */
		void resourceFilterChanged(WBRes res, String type, int count, int pos);
	}

	public LibCollageFilterBarView(Context context, Bitmap src) {
		super(context);
		setBackgroundColor(Color.DKGRAY);
		mSelector = new ViewSelectorFilter(context, null);
		mSelector.setSrcBitmap(src);
		mSelector.initData(false);
		mSelector.setWBOnResourceChangedListener(new WBOnResourceChangedListener() {
			@Override
			public void resourceChanged(WBRes res, String type, int count, int index) {
				// Events that arrive before setOnFilterBarViewListener are dropped.
				if (mListener != null) {
					mListener.resourceFilterChanged(res, type, count, index);
				}
			}
		});
		addView(mSelector, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public void setOnFilterBarViewListener(OnFilterBarViewListener listener) {
		mListener = listener;
	}

	/**
	 * Disposes the selector and then drops it, so a second call does nothing. The bar is empty of
	 * its selector afterwards.
	 */
	public void dispose() {
		if (mSelector != null) {
			mSelector.dispose();
		}
		mSelector = null;
	}
}
