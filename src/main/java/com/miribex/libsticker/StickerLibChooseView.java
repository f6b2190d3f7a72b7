/*
 * Shows a grid of sticker icons for one sticker type at a time and reports taps and the close
 * button to a listener. Each tab click swaps in a new adapter backed by a StickerManager for that
 * type. The adapter keeps every icon bitmap it hands out, so they can be recycled when it is
 * replaced or when dispose is called. The owner should call dispose when done, so the last
 * adapter's icons are recycled too.
 */
package com.miribex.libsticker;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;

import com.miribex.libsticker.sticker.StickerManager;
import com.miribex.styleinstamirror.R;

import java.util.ArrayList;
import java.util.List;

import org.aurona.lib.resource.WBRes;
import org.aurona.lib.sysutillib.ScreenInfoUtil;

/**
 * Full-screen sticker chooser: one tab per StickerManager type over a grid of that type's stickers,
 * and a close tab.
 */
public class StickerLibChooseView extends FrameLayout {

	public interface OnStickerChooseListener {
		void onClose();

		void onStickerChoose(WBRes res);
	}

	/**
	 * EStickerType must have at least as many values as this array has ids (five), or showType
	 * throws ArrayIndexOutOfBoundsException for the later tabs.
	 */
	private static final int[] TAB_IDS = {R.id.sticker_tab_all, R.id.sticker_tab_emoji, R.id.sticker_tab_heart,
			R.id.sticker_tab_emoji_x, R.id.sticker_tab_cute};

	private OnStickerChooseListener mListener;
	private GridView gridView;
	private StickerAdapter adapter;

	public StickerLibChooseView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.sticker_lib_choose_view, this, true);
		gridView = (GridView) findViewById(R.id.sticker_grid);
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
				if (mListener != null) {
					// The position maps straight to manager.getRes(pos) of the adapter for the tab
					// now shown.
					mListener.onStickerChoose((WBRes) adapter.getItem(pos));
				}
			}
		});
		findViewById(R.id.sticker_close).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mListener != null) {
					mListener.onClose();
				}
			}
		});
		for (int i = 0; i < TAB_IDS.length; i++) {
			// A final copy per iteration is needed because the anonymous listener cannot capture
			// the changing loop variable.
			final int index = i;
			findViewById(TAB_IDS[i]).setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					showType(index);
				}
			});
		}
		// Starts on the first tab, which also creates the first adapter; before this call adapter
		// is null.
		showType(0);
	}

	/** Tab i shows StickerManager.EStickerType.values()[i]. */
	private void showType(int index) {
		for (int i = 0; i < TAB_IDS.length; i++) {
			// Marks only the chosen tab as selected, so its drawable state shows it as current.
			findViewById(TAB_IDS[i]).setSelected(i == index);
		}
		StickerAdapter old = adapter;
		// A fresh StickerManager is built on every switch, so tapping the current tab again
		// reloads it and drops the old icons.
		adapter = new StickerAdapter(new StickerManager(getContext(), StickerManager.EStickerType.values()[index]));
		gridView.setAdapter(adapter);
		// The old adapter is recycled only after the grid holds the new one, so the grid never
		// redraws a recycled bitmap. On the first call old is null.
		if (old != null) {
			old.dispose();
		}
	}

	public void setOnStickerChooseListener(OnStickerChooseListener l) {
		mListener = l;
	}

	public void dispose() {
		// Detaching first stops the grid from drawing icons that are about to be recycled.
		gridView.setAdapter(null);
		if (adapter != null) {
			adapter.dispose();
			adapter = null;
		}
	}

	private class StickerAdapter extends BaseAdapter {
		private StickerManager manager;
		/**
		 * Holds every bitmap returned by getView, one entry per call. It grows as cells are shown
		 * again while scrolling, until dispose clears it.
		 */
		private List<Bitmap> icons = new ArrayList<Bitmap>();

		StickerAdapter(StickerManager manager) {
			this.manager = manager;
		}

		@Override
		public int getCount() {
			return manager.getCount();
		}

		@Override
		public Object getItem(int position) {
			return manager.getRes(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A recycled cell is reused as it is; only a new cell gets layout params and a scale
			// type.
			ImageView iv = (ImageView) convertView;
			if (iv == null) {
				iv = new ImageView(getContext());
				// Each cell spans the column width and is 55 dp tall, converted to pixels for this
				// screen; for example, at density 2.0 that is 110 px.
				iv.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
						ScreenInfoUtil.dip2px(getContext(), 55)));
				iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
			}
			Bitmap icon = manager.getRes(position).getIconBitmap();
			icons.add(icon);
			iv.setImageBitmap(icon);
			return iv;
		}

		void dispose() {
			for (Bitmap icon : icons) {
				// Null icons and icons already recycled are skipped, so a bitmap listed twice is
				// recycled once.
				if (icon != null && !icon.isRecycled()) {
					icon.recycle();
				}
			}
			icons.clear();
		}
	}
}
