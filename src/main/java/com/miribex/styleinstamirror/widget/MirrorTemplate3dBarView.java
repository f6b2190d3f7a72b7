/*
 * Shows a horizontal list of 3D template resources from a MirrorTemplate3dManager and reports the
 * tapped template, together with its icon bitmap, through OnTemplateChangedListener. The list's
 * adapter is rebuilt from the manager at construction and whenever setManager is called. A tap
 * records the position, notifies the listener when the icon is usable, and always moves the
 * adapter's highlight.
 */
package com.miribex.styleinstamirror.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;

import com.miribex.styleinstamirror.R;
import com.miribex.styleinstamirror.manager.resource.TPhotoComposeInfo;
import com.miribex.styleinstamirror.manager.resource.mg.MirrorTemplate3dManager;

import org.aurona.lib.resource.WBRes;
import org.aurona.lib.resource.widget.WBHorizontalListView;
import org.aurona.lib.resource.widget.WBScrollBarArrayAdapter;

public class MirrorTemplate3dBarView extends FrameLayout implements
		AdapterView.OnItemClickListener {
	String TAG = "CollageTemplate3dBarView";

	/**
	 * Within this class only TemplateChanged is ever called.
	 */
	public interface OnTemplateChangedListener {
		void onCancel();

		void onOk();

		void TemplateChanged(Bitmap icon, WBRes res);
	}

	/**
	 * Must be set before the user taps an item whose icon is loaded, because onItemClick calls it
	 * without a null check.
	 */
	public OnTemplateChangedListener mListener;

	View vTemplate;

	MirrorTemplate3dManager mManager;

	View layout_mask;
	View bg_function_area;
	View layout_pager;

	public MirrorTemplate3dBarView(Context context) {
		super(context);
		init(context);
	}

	public MirrorTemplate3dBarView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {

		LayoutInflater inflater = (LayoutInflater) getContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.view_mirror_template3d,
				this, true);

		mManager = new MirrorTemplate3dManager(context);
		horizontalListView1 = (WBHorizontalListView) findViewById(R.id.horizontalListView22);
		setTemplateAdapter();
		layout_pager = findViewById(R.id.layout_pager);

	}

	public void setManager(MirrorTemplate3dManager manager) {
		mManager = manager;
		setTemplateAdapter();
	}

	private WBHorizontalListView horizontalListView1;
	private WBScrollBarArrayAdapter scrollBarAdapter;

	/**
	 * Position i in the list is mManager.getRes(i). Cells are 80 dp wide, with an 80 dp container
	 * and a 60 × 60 dp image.
	 */
	private void setTemplateAdapter() {
		int count = mManager.getCount();
		WBRes[] resArray = new WBRes[count];
		for (int i = 0; i < count; i++) {
			resArray[i] = mManager.getRes(i);
		}

		scrollBarAdapter = new WBScrollBarArrayAdapter(getContext(), resArray);
		int viewWidth = 80;
		int containHeight = 80;
		int width = 60;
		int height = 60;
		scrollBarAdapter.setViewWidthDp(viewWidth);
		scrollBarAdapter.setImageBorderViewLayout(containHeight, width, height);
		scrollBarAdapter.setBottomSelState(true);
		horizontalListView1.setAdapter(scrollBarAdapter);
		horizontalListView1.setOnItemClickListener(this);
	}

	private int selectPos = 0;

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int pos, long arg3) {
		selectPos = pos;
		TPhotoComposeInfo res = mManager.getRes(pos);
		currentSelectPos = pos;

		if (res != null) {
			// The listener is skipped when the icon is missing or recycled, but the highlight
			// below still moves to the tapped item.
			if (res.getIconBitmap() != null
					&& !res.getIconBitmap().isRecycled()) {
				mListener.TemplateChanged(res.getIconBitmap(), res);
			}
		}

		scrollBarAdapter.setSelectPosition(pos);

	}

	/**
	 * setSelectPos and setSelectItem do the same thing. Neither changes selectPos.
	 */
	public void setSelectPos(int pos) {
		if (scrollBarAdapter != null) {
			scrollBarAdapter.setSelectPosition(pos);
		}
	}

	private int currentSelectPos = -1;

	public int getSelectPos() {
		return selectPos;
	}

	private OnClickLayoutMask onMask;

	private void clickMask() {
		if (onMask != null) {
			onMask.onClickLayoutMask();
		}
	}

	/**
	 * @return the onMask
	 */
	public OnClickLayoutMask getOnMask() {
		return onMask;
	}

	/**
	 * @param onMask
	 *            the onMask to set
	 */
	public void setOnMask(OnClickLayoutMask onMask) {
		this.onMask = onMask;
	}


	/**
	 * The adapter reference is kept after dispose, so later setSelectPos or setSelectItem calls
	 * still reach it.
	 */
	public void dispose() {
		if(scrollBarAdapter != null) {
			scrollBarAdapter.dispose();
		}
	}

	public void setSelectItem(int item) {
		if (scrollBarAdapter != null) {
			scrollBarAdapter.setSelectPosition(item);
		}
	}

}
