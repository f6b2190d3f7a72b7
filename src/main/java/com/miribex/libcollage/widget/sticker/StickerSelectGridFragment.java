/*
 * Hosts one page of the sticker grid in a five-column GridView. initData must be called before the
 * view is created, because onCreateView passes the stored page and mode to a new
 * StickerSelectGridAdapter. Taps are resolved through the adapter and forwarded, with this page's
 * index, to the listener if one is set. onDestroy releases the adapter's bitmaps.
 */
package com.miribex.libcollage.widget.sticker;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.miribex.libcollage.R;

import org.aurona.lib.resource.WBRes;

public class StickerSelectGridFragment extends Fragment
{

	private StickerSelectGridAdapter mAdapter;

	private GridView mGridView;

	private int mCurrPage;

	private int mMode;

	/**
	 * Only stores the values; each onCreateView builds a fresh adapter from them.
	 */
	public void initData(int page, int mode)
	{
		mCurrPage = page;
		mMode = mode;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View v = inflater.inflate(R.layout.collage_sticker_grid_fragment, container, false);

		mGridView = (GridView) v.findViewById(R.id.gridView);

		mAdapter = new StickerSelectGridAdapter();
		mAdapter.setContext(getActivity());
		mAdapter.initData(mCurrPage, mMode);
		mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{

			@Override
			public void onItemClick(AdapterView<?> parent, View v, int pos, long id)
			{
				// The grid position is used directly as the adapter list index.
				WBRes iconRes = (WBRes) mAdapter.getItem(pos);
				if (listener != null)
				{
					listener.onTemplateIconItemClick(iconRes, mCurrPage);
				}
			}
		});
		mGridView.setAdapter(mAdapter);
		mGridView.setNumColumns(5);
		return v;
	}

	private OnStickerIconItemClickListener listener;

	public void setOnTemplateIconItemClickListener(OnStickerIconItemClickListener listener)
	{
		this.listener = listener;
	}

	public interface OnStickerIconItemClickListener
	{
		public void onTemplateIconItemClick(WBRes iconRes, int page);
	}

	@Override
	public void onDestroy()
	{
		clearBitmapMemory();
		super.onDestroy();
	}

	/**
	 * Does nothing if onCreateView never ran and no adapter exists.
	 */
	public void clearBitmapMemory()
	{
		if (mAdapter != null)
			mAdapter.clearAll();
	}

}
