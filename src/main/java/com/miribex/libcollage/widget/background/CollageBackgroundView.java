/*
 * Shows a pane of background choices made of two horizontal lists in one inflated layout: an image
 * list that is filled at construction, and a color list inside a second container. Tapping
 * position 2 in the image list swaps to the color container and builds the color adapter the first
 * time. The back view swaps back again. Any other tap, in either list, hands the chosen WBRes and
 * its position to the registered listener. dispose detaches and empties both adapters, and key
 * presses are never consumed here.
 */
package com.miribex.libcollage.widget.background;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;

import com.miribex.libcollage.R;
import com.miribex.libcollage.widget.collage.OnKeyDownViewAction;

import org.aurona.lib.resource.WBRes;
import org.aurona.lib.resource.widget.WBHorizontalListView;

/**
 * 两个list
 */
public class CollageBackgroundView extends FrameLayout implements
		OnKeyDownViewAction {
	private Context mContext;
	private NewBgAdapter mBgAdapter;
	private NewBgAdapter mBgColorAdapter;
	private OnNewBgItemClickListener mListener;// 背景改变监听
	private WBHorizontalListView bgImageListView;
	private WBHorizontalListView bgColorListView;
	
	private View color_layout;
	private View ly_back;
	
	private LocalWBScrollBarArrayAdapter scrollBarAdapter;

	/**
	 * 背景替换监听事件
	 */
	public interface OnNewBgItemClickListener {
		/**
		 * Called with the tapped item and its index within the list it came from, so the same
		 * position number can mean different items in the two lists.
		 */
		public void onBgChanged(WBRes iconRes, int position);

		public void onBgImageSeekbarChanged(float value);
	}

	// 设置背景点击监听事件
	public void setOnNewBgItemClickListener(OnNewBgItemClickListener listener) {
		mListener = listener;
	}

	public CollageBackgroundView(Context context) {
		super(context);

		mContext = context;
		init(context);
	}

	public CollageBackgroundView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		init(context);
	}

	public CollageBackgroundView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;
		init(context);
	}

	/**
	 * Shared by all three constructors: it inflates the layout into this frame and then looks up
	 * children by id, so those ids must exist in that layout.
	 */
	private void init(Context context) {
		LayoutInflater li = (LayoutInflater) getContext().getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);

		li.inflate(R.layout.collage_view_image_bg_view,
				this, true);

		bgImageListView = (WBHorizontalListView) findViewById(R.id.horizontalListView1);
		bgImageListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// the third item opens the color list
				if(position == 2){
					color_layout.setVisibility(View.VISIBLE);
					bgImageListView.setVisibility(View.INVISIBLE);
					// Later taps on position 2 reuse the color adapter built on the first one.
					initColorAdapter();
				}
				else if (mListener != null && mBgAdapter != null) {
					mListener.onBgChanged((WBRes) mBgAdapter.getItem(position), position);
				}
			}
		});
		
		// Must come after bgImageListView is found, because initBgAdapter sets the adapter on it.
		initBgAdapter();
		
		bgColorListView = (WBHorizontalListView) findViewById(R.id.horizontalListView2);
		bgColorListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				if (mListener != null && mBgColorAdapter != null) {
					mListener.onBgChanged((WBRes) mBgColorAdapter.getItem(position), position);
				}
			}
		});
		
		color_layout = findViewById(R.id.color_layout);
		
		ly_back = findViewById(R.id.ly_back);
		
		ly_back.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				color_layout.setVisibility(View.INVISIBLE);
				bgImageListView.setVisibility(View.VISIBLE);
				
			}
		});

	}



	/**
	 * Calling this again first empties the old adapter and recycles its bitmaps. A fresh mode 1
	 * adapter then replaces it, sized in dp as 60 high, 48 wide and 8 padding.
	 */
	public void initBgAdapter() {
		if (mBgAdapter != null) {
			mBgAdapter.clearAll();
		}
		
		mBgAdapter = new NewBgAdapter(mContext,1);
		mBgAdapter.setSize(60, 48, 8);
		bgImageListView.setAdapter(mBgAdapter);
	}
	
	
	/**
	 * Builds the mode 0 adapter only once; after dispose nulls it, the next tap on position 2
	 * builds it again.
	 */
	public void initColorAdapter(){
		if (mBgColorAdapter == null) {
			mBgColorAdapter = new NewBgAdapter(mContext,0);
			mBgColorAdapter.setSize(60, 48, 8);
			bgColorListView.setAdapter(mBgColorAdapter);
		}
		
	}
	
	

	/**
	 * Each list drops its adapter before clearAll, so the list stops asking for rows whose bitmaps
	 * are being recycled.
	 */
	public void dispose() {
		if (mBgColorAdapter != null) {
			bgColorListView.setAdapter(null);
			mBgColorAdapter.clearAll();
		}
		mBgColorAdapter = null;
		
		if (mBgAdapter != null) {
			bgImageListView.setAdapter(null);
			mBgAdapter.clearAll();
		}
		mBgAdapter = null;

		
	}

	@Override
	public boolean onMyKeyDown(int keyCode, KeyEvent event) {
		
		// Returning false leaves the key event to the caller.
		return false;
	}

	
}
