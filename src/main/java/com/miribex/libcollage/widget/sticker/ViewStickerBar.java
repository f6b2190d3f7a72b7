/*
 * Shows a horizontal list of sticker groups above a paged grid of the selected group's stickers.
 * The constructor refreshes the disk sticker list, builds a StickerGroupManager, fills the
 * horizontal list from it and shows the pager for group 0. Choosing a group rebuilds the
 * StickerPagerAdapter for that index. Sticker taps and the back and more buttons all reach the
 * single OnStickerChangedListener. The context must be a FragmentActivityTemplate, because the
 * pager adapter needs its support fragment manager. dispose releases both adapters and clears
 * MaterialResDiskManager's list.
 */
package com.miribex.libcollage.widget.sticker;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;

import com.miribex.libcollage.R;
import com.miribex.libcollage.SysConfig;

import org.aurona.lib.activity.FragmentActivityTemplate;
import org.aurona.lib.onlinestore.resource.manager.MaterialResDiskManager;
import org.aurona.lib.resource.WBRes;
import org.aurona.lib.resource.manager.WBManager;
import org.aurona.lib.resource.widget.WBHorizontalListView;
import org.aurona.lib.resource.widget.WBScrollBarArrayAdapter;
import org.aurona.viewpagerindicator.CirclePageIndicator;
import org.aurona.viewpagerindicator.PageIndicator;

public class ViewStickerBar extends FrameLayout implements AdapterView.OnItemClickListener
{

	WBScrollBarArrayAdapter scrollBarAdapter;

	StickerGroupManager stickerGroupManager;

	boolean isInPadMode = false;

	Context mContext;

	View vBack;
	View vMore;

	public ViewStickerBar(Context context, AttributeSet attrs)
	{
		super(context, attrs);

		LayoutInflater li = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		li.inflate(R.layout.collage_view_selector_sticker, this, true);
		isInPadMode = SysConfig.isPadScreenMode(getContext());

		mPager = (ViewPager) findViewById(R.id.pager);
		mIndicator = (CirclePageIndicator) findViewById(R.id.indicator);
		mContext = context;
		// The disk list is refreshed before getDisRess reads it, so the group manager sees the
		// stickers currently on disk.
		MaterialResDiskManager.UpdateDiskMaterialRes(getContext(), "sticker");
		stickerGroupManager = new StickerGroupManager(context, 0, MaterialResDiskManager.getDisRess("sticker"));
		toolView = (WBHorizontalListView) findViewById(R.id.horizontalListView1);
		toolView.setOnItemClickListener(this);

		vBack = findViewById(R.id.vBack);
		// The back action is wired to both vBack and image_back, so tapping either one calls
		// backOnClick.
		vBack.setOnClickListener(new OnClickListener()
		{

			@Override
			public void onClick(View v)
			{

				if (mListener != null)
				{
					mListener.backOnClick();
				}
			}
		});
		View imgBackView = findViewById(R.id.image_back);
		imgBackView.setOnClickListener(new OnClickListener()
		{

			@Override
			public void onClick(View v)
			{

				if (mListener != null)
				{
					mListener.backOnClick();
				}
			}

		});

		vMore = findViewById(R.id.vMore);
		vMore.setOnClickListener(new OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				if (mListener != null)
				{
					mListener.moreOnClick();
				}
			}
		});
		View imgMoreView = findViewById(R.id.image_more);
		imgMoreView.setOnClickListener(new OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				if (mListener != null)
				{
					mListener.moreOnClick();
				}
			}
		});
		// image_new is shown when isNotDownload("sticker") returns true; INVISIBLE keeps its space
		// in the layout.
		if (MaterialResDiskManager.isNotDownload("sticker"))
		{
			findViewById(R.id.image_new).setVisibility(View.VISIBLE);
		}
		else
		{
			findViewById(R.id.image_new).setVisibility(View.INVISIBLE);
		}
		setStickerGroupAdapter(stickerGroupManager);
		setStickerAdapter(0);
	}

	public void withPadScreenAdapter()
	{
	}

	private WBHorizontalListView toolView;

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int pos, long arg3)
	{
		WBScrollBarArrayAdapter adapter = (WBScrollBarArrayAdapter) toolView.getAdapter();
		// The selection is marked before the pager is rebuilt for the chosen group index.
		adapter.setSelectPosition(pos);
		setStickerAdapter(pos);
	}

	private FragmentActivityTemplate getMyContext()
	{
		// Casts without a check, so any other kind of context throws ClassCastException.
		return (FragmentActivityTemplate) getContext();
	}

	StickerPagerAdapter mStickerAdapter;
	ViewPager mPager;
	PageIndicator mIndicator;

	public void dispose()
	{
		if (scrollBarAdapter != null)
		{
			scrollBarAdapter.dispose();
		}
		MaterialResDiskManager.clearList();
		scrollBarAdapter = null;
		stickerGroupManager = null;
		if (mStickerAdapter != null)
		{
			mStickerAdapter.setOnStickerItemClickListener(null);
			mStickerAdapter.clearAll();
			mStickerAdapter = null;
		}
	}

	/**
	 * Only builds when no adapter exists yet, so once the constructor has run, later calls do
	 * nothing.
	 */
	private void setStickerGroupAdapter(WBManager manager)
	{
		if (scrollBarAdapter == null)
		{

			int count = manager.getCount();
			WBRes[] resArray = new WBRes[count];
			for (int i = 0; i < count; i++)
			{
				resArray[i] = manager.getRes(i);
			}

			scrollBarAdapter = new WBScrollBarArrayAdapter(getContext(), resArray);
			scrollBarAdapter.setImageBorderViewLayout(50, 60, 40);
			toolView.setAdapter(scrollBarAdapter);
			toolView.setOnItemClickListener(this);
		}
	}

	/**
	 * Disposes the current group adapter, refreshes the disk list and creates a new group manager,
	 * so groups now on disk appear in the list. The sticker pager is left unchanged, and the
	 * border layout values differ from the private overload.
	 */
	public void setStickerGroupAdapter()
	{
		if (scrollBarAdapter != null)
		{
			scrollBarAdapter.dispose();
			scrollBarAdapter = null;
		}
		MaterialResDiskManager.UpdateDiskMaterialRes(getContext(), "sticker");
		stickerGroupManager = new StickerGroupManager(mContext, 0, MaterialResDiskManager.getDisRess("sticker"));
		// Always true here, because the adapter was set to null above.
		if (scrollBarAdapter == null)
		{

			int count = stickerGroupManager.getCount();
			WBRes[] resArray = new WBRes[count];
			for (int i = 0; i < count; i++)
			{
				resArray[i] = stickerGroupManager.getRes(i);
			}

			scrollBarAdapter = new WBScrollBarArrayAdapter(getContext(), resArray);
			scrollBarAdapter.setImageBorderViewLayout(50, 46, 46);
			toolView.setAdapter(scrollBarAdapter);
			toolView.setOnItemClickListener(this);
		}
	}

	private void setStickerAdapter(int index)
	{
		// The old adapter loses its listener and is cleared before it is replaced, so its
		// fragments no longer report clicks.
		if (mStickerAdapter != null)
		{
			mStickerAdapter.setOnStickerItemClickListener(null);
			mStickerAdapter.clearAll();
			mStickerAdapter = null;
		}
		mStickerAdapter = new StickerPagerAdapter(getMyContext().getSupportFragmentManager(), getMyContext(), index);

		mStickerAdapter.setOnStickerItemClickListener(new OnTemplateItemClick());

		mPager.setAdapter(mStickerAdapter);

		// Rebinds the indicator to the new adapter and moves it to the first page.
		mIndicator.setViewPager(mPager);
		mIndicator.setCurrentItem(0);
		mIndicator.notifyDataSetChanged();
	}

	public class OnTemplateItemClick implements StickerSelectGridFragment.OnStickerIconItemClickListener
	{
		@Override
		public void onTemplateIconItemClick(WBRes iconRes, int page)
		{
			if (mListener != null)
			{
				// The page argument is dropped, and the category is always passed as an empty
				// string.
				mListener.resourceChanged(iconRes, "");
			}
		}
	}

	private OnStickerChangedListener mListener;

	public void setStickerOnClickListener(OnStickerChangedListener listener)
	{
		this.mListener = listener;
	}

	public interface OnStickerChangedListener
	{
		void resourceChanged(WBRes iconRes, String category);

		void backOnClick();

		void moreOnClick();
	}

}
