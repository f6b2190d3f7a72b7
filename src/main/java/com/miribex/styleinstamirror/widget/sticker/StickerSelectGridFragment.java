/*
 * Shows one page of a sticker group as a five-column grid and forwards taps to a listener with the
 * tapped resource and this fragment's page number. initData must be called before the view is
 * created, because onCreateView hands the stored page and group to a new adapter. When the
 * fragment is destroyed, the adapter recycles the icon bitmaps it loaded.
 */
package com.miribex.styleinstamirror.widget.sticker;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.miribex.styleinstamirror.R;

import org.aurona.lib.resource.WBRes;

public class StickerSelectGridFragment extends Fragment {
	private String group_name;

	private int mCurrPage;
	private GridView mGridView;
	private StickerSelectGridAdapter mAdapter;


	public interface OnStickerIconItemClickListener {
		public void onTemplateIconItemClick(WBRes iconRes, int page);
	}

	private OnStickerIconItemClickListener listener;


	/**
	 * If this is never called, the page stays 0 and the group name stays null when the adapter is
	 * built.
	 */
	public void initData(int currPage, String group_name) {
		this.mCurrPage = currPage;
        this.group_name=group_name;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
	                         Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.sticker_grid_fragment, container, false);
		mGridView = (GridView) v.findViewById(R.id.gridView);
		mAdapter = new StickerSelectGridAdapter();
        mAdapter.setContext(getActivity());
        mAdapter.initData(mCurrPage, group_name);
		mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int pos,
			                        long id) {
				// pos indexes the adapter's list directly, so it matches the order that initData
				// appended.
				WBRes iconRes = (WBRes) mAdapter.getItem(pos);
				if (listener != null) {
					listener.onTemplateIconItemClick(iconRes, mCurrPage);
				}
			}
		});
		mGridView.setAdapter(mAdapter);
		mGridView.setNumColumns(5);
		return v;
	}

	public void setOnTemplateIconItemClickListener(OnStickerIconItemClickListener l) {
		listener = l;
	}

	@Override
	public void onDestroy() {
		clearBitmapMemory();
		super.onDestroy();
	}

	/**
	 * mAdapter is null until onCreateView runs, and the check then skips cleanup.
	 */
	public void clearBitmapMemory() {
		if (mAdapter != null) {
			mAdapter.clearAll();
		}
	}

}
