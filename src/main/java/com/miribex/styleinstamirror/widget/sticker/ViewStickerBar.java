/*
 * Sticker picker bar that pairs a horizontal strip of sticker groups with a paged grid of the
 * chosen group's stickers. The constructor refreshes the "stickers" disk material, builds the
 * group strip and shows the "sticker_twEmoji" group. Tapping a group rebuilds the pager adapter
 * for that group's name, and tapping a sticker passes it to the registered
 * OnStickerChangedListener with an empty path. The host context must be a
 * FragmentActivityTemplate, because the pager adapter is built from its support fragment manager.
 * dispose disposes the strip adapter, clears the disk material list and clears the pager adapter.
 */
package com.miribex.styleinstamirror.widget.sticker;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;

import com.miribex.styleinstamirror.R;

import org.aurona.lib.activity.FragmentActivityTemplate;
import org.aurona.lib.onlinestore.resource.manager.MaterialResDiskManager;
import org.aurona.lib.resource.WBRes;
import org.aurona.lib.resource.manager.WBManager;
import org.aurona.lib.resource.widget.WBHorizontalListView;
import org.aurona.lib.resource.widget.WBScrollBarArrayAdapter;
import org.aurona.viewpagerindicator.CirclePageIndicator;
import org.aurona.viewpagerindicator.PageIndicator;

public class ViewStickerBar extends FrameLayout implements
        AdapterView.OnItemClickListener {

    private WBHorizontalListView toolView;
    WBScrollBarArrayAdapter scrollBarAdapter;
    StickerPagerAdapter mStickerAdapter;

    ViewPager mPager;
    PageIndicator mIndicator;
    StickerGroupManager stickerGroupManager;

    Context mContext;

    /**
     * resourceChanged receives the picked sticker. backOnClick and moreOnClick relay the two
     * buttons.
     */
    public interface OnStickerChangedListener {
        void resourceChanged(WBRes res,String path);

        void backOnClick();

        void moreOnClick();

    }

    View vBack;
    View vMore;

    public ViewStickerBar(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.view_selector_sticker, this, true);
        mPager = (ViewPager) findViewById(R.id.pager);
        mIndicator = (CirclePageIndicator) findViewById(R.id.indicator);

        mContext = context;

        // The refresh comes before getDisRess so that the group manager is built from current disk
        // content.
        MaterialResDiskManager.UpdateDiskMaterialRes(getContext(), "stickers");

        stickerGroupManager = new StickerGroupManager(context, 0,
                MaterialResDiskManager.getDisRess("stickers"));
        toolView = (WBHorizontalListView) findViewById(R.id.horizontalListView1);
        toolView.setOnItemClickListener(this);

        vBack = findViewById(R.id.vBack);
        vBack.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.backOnClick();
                }
            }
        });
        vMore = findViewById(R.id.vMore);
        vMore.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.moreOnClick();
                }
            }
        });

        // Shows the "new" badge whenever isNotDownload reports true for the sticker material.
        if(MaterialResDiskManager.isNotDownload("stickers")) {
            findViewById(R.id.image_new).setVisibility(View.VISIBLE);
        }

        setStickerGroupAdapter(stickerGroupManager);
        // The first grid shown is always this fixed group, matching strip selection 0 set in
        // setStickerGroupAdapter.
        setStickerAdapter("sticker_twEmoji", 0);
    }

    private OnStickerChangedListener mListener;


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
        // Highlights the tapped group, then uses its resource name as the group key for a new
        // pager adapter. Group entries are cast to StickerRes, so any other type would throw
        // ClassCastException.
        WBScrollBarArrayAdapter adapter = (WBScrollBarArrayAdapter) toolView.getAdapter();
        adapter.setSelectPosition(pos);
        StickerRes res = (StickerRes) stickerGroupManager.getRes(pos);

        String group_name = res.getName();

        setStickerAdapter(group_name, pos);
    }

    /**
     * Throws ClassCastException if the bar is hosted in any other context type.
     */
    private FragmentActivityTemplate getMyContext() {
        return (FragmentActivityTemplate) this.getContext();
    }

    /**
     * The registered OnStickerChangedListener is kept. clearList acts on the static
     * MaterialResDiskManager, so it affects everything else that uses it.
     */
    public void dispose() {

        if (scrollBarAdapter != null) {
            scrollBarAdapter.dispose();
        }
        MaterialResDiskManager.clearList();
        scrollBarAdapter = null;

        if(mStickerAdapter != null) {
            mStickerAdapter.setOnStickerItemClickListener(null);
            mStickerAdapter.clearAll();
            mStickerAdapter = null;
        }

    }

    public void withPadScreenAdapter() {
    }

    /**
     * Builds the strip only when none exists, with bottom selection state on and the first item
     * selected.
     */
    private void setStickerGroupAdapter(WBManager manager) {
        if (scrollBarAdapter == null) {
            int count = manager.getCount();
            WBRes[] resArray = new WBRes[count];
            for (int i = 0; i < count; i++) {
                resArray[i] = manager.getRes(i);
            }
            scrollBarAdapter = new WBScrollBarArrayAdapter(
                    getContext(), resArray);
            scrollBarAdapter.setImageBorderViewLayout(50, 60, 40);
            scrollBarAdapter.setBottomSelState(true);
            scrollBarAdapter.setSelectPosition(0);
            toolView.setAdapter(scrollBarAdapter);
            toolView.setOnItemClickListener(this);
        }
    }

    /**
     * Forces a rebuild: it disposes the old strip, refreshes disk material and replaces the group
     * manager, so group taps map to the new list. It uses a different border layout and leaves no
     * item selected.
     */
    public void setStickerGroupAdapter() {
        if (scrollBarAdapter != null) {
            scrollBarAdapter.dispose();
            scrollBarAdapter = null;
        }
        MaterialResDiskManager.UpdateDiskMaterialRes(getContext(), "stickers");

        stickerGroupManager = new StickerGroupManager(mContext, 0,
                MaterialResDiskManager.getDisRess("stickers"));

        if (scrollBarAdapter == null) {
            int count = stickerGroupManager.getCount();
            WBRes[] resArray = new WBRes[count];
            for (int i = 0; i < count; i++) {
                resArray[i] = stickerGroupManager.getRes(i);
            }
            scrollBarAdapter = new WBScrollBarArrayAdapter(
                    getContext(), resArray);
            scrollBarAdapter.setImageBorderViewLayout(60, 36, 36);
            toolView.setAdapter(scrollBarAdapter);
            toolView.setOnItemClickListener(this);
        }
    }

    /**
     * Detaches and clears the previous adapter before it is replaced, so the old fragments stop
     * reporting taps. index is not used.
     */
    private void setStickerAdapter(String group_name,int index)
    {

        if(mStickerAdapter != null) {
            mStickerAdapter.setOnStickerItemClickListener(null);
            mStickerAdapter.clearAll();
            mStickerAdapter = null;
        }

        mStickerAdapter = new StickerPagerAdapter(
                getMyContext().getSupportFragmentManager(),
                getMyContext(), group_name);
        mStickerAdapter.setOnStickerItemClickListener(new OnTemplateItemClick());
        mPager.setAdapter(mStickerAdapter);
        // setViewPager needs the pager's adapter in place, so it follows setAdapter. The indicator
        // is then reset to the first page.
        mIndicator.setViewPager(mPager);
        mIndicator.setCurrentItem(0);
        mIndicator.notifyDataSetChanged();

    }

    /**
     * The page number is ignored, and the path passed on is always empty.
     */
    public class OnTemplateItemClick implements StickerSelectGridFragment.OnStickerIconItemClickListener {
        @Override
        public void onTemplateIconItemClick(WBRes iconRes, int page) {
            if (mListener != null) {
                mListener.resourceChanged(iconRes, "");
            }
        }
    }

    public void setStickerOnClickListener(OnStickerChangedListener l) {
        mListener = l;
    }
}
