/*
 * Shows a horizontal strip of frame border resources and passes the tapped one to a listener. The
 * constructor inflates the layout and calls setFrameGroupAdapter. That method creates a
 * FrameBorderManager for the BASIC collage type, copies its resources into an array and installs a
 * new WBScrollBarArrayAdapter. onItemClick marks the tapped position as selected in that adapter,
 * then fetches the resource from the manager and forwards it through onFrameChange.
 */
package com.miribex.libcollage.widget.collage;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;

import com.miribex.libcollage.R;
import com.miribex.libcollage.frame.res.FrameBorderManager;

import org.aurona.lib.resource.WBRes;
import org.aurona.lib.resource.widget.WBHorizontalListView;
import org.aurona.lib.resource.widget.WBScrollBarArrayAdapter;

/**
 * 拼图模板选择
 * 
 * 
 */
public class ViewTemplateFrame extends FrameLayout implements AdapterView.OnItemClickListener {
	private FrameBorderManager mManager;
	private WBHorizontalListView mFrameList;
	private OnTemplateFrameSeletorListener mListener;
	WBScrollBarArrayAdapter scrollBarAdapter;

	public interface OnTemplateFrameSeletorListener {
		void onFrameChange(WBRes frame);
		void onFrameCancel();
	}

	public ViewTemplateFrame(Context context, AttributeSet attrs) {
		super(context, attrs);

		LayoutInflater li = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		li.inflate(R.layout.collage_view_template_frame, this, true);

		mFrameList = (WBHorizontalListView) findViewById(R.id.frameList);

		setFrameGroupAdapter();
	}

	public void setOnTemplateFrameSeletorListener(OnTemplateFrameSeletorListener listener) {
		this.mListener = listener;
	}

	private void setFrameGroupAdapter() {
		if (mManager == null) {
			mManager = new FrameBorderManager(getContext(), FrameBorderManager.CollageType.BASIC);
		}
		int count = mManager.getCount();
		WBRes[] resArray = new WBRes[count];
		for (int i = 0; i < count; i++) {
			resArray[i] = mManager.getRes(i);
		}
		// An earlier adapter is disposed before the new one is made, so only one adapter holds
		// resources at a time.
		if (scrollBarAdapter != null) {
			scrollBarAdapter.dispose();
		}
		scrollBarAdapter = null;
		scrollBarAdapter = new WBScrollBarArrayAdapter(getContext(), resArray);
		// The cell layout is set before the adapter is attached to the list, so the rows are built
		// with it.
		scrollBarAdapter.setImageBorderViewLayout(65, 55, 55);
		mFrameList.setAdapter(scrollBarAdapter);
		mFrameList.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {

		// The selection is set before the listener runs, so the highlight is already in place when
		// onFrameChange is handled.
		scrollBarAdapter.setSelectPosition(pos);

		WBRes rs = null;
		if (mManager != null) {
			rs = mManager.getRes(pos);
		}
		if (mListener != null) {
			mListener.onFrameChange(rs);
		}
	}

	/**
	 * Releases the manager first, then detaches and drops the list, then disposes the adapter.
	 * After this call the list reference is null.
	 */
	public void dispose() {
		if (mManager != null) {
			mManager = null;
		}

		if (mFrameList != null) {
			mFrameList.setAdapter(null);
			mFrameList = null;
		}

		if (scrollBarAdapter != null) {
			scrollBarAdapter.dispose();
		}
		scrollBarAdapter = null;
	}
}
