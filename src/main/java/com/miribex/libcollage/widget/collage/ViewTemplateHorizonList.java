/*
 * Shows a horizontal strip of collage templates taken from a manager the caller supplies, and
 * reports each tapped template together with its icon bitmap. The constructor only inflates the
 * layout and finds the list. Nothing is shown until setManager receives a non-null
 * TemplateManager, stores it and builds the adapter. onItemClick marks the tapped position as
 * selected, fetches the TemplateRes and passes both res.getIconBitmap() and res to the listener.
 */
package com.miribex.libcollage.widget.collage;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;

import com.miribex.libcollage.R;
import com.miribex.libcollage.manager.resource.TemplateManager;
import com.miribex.libcollage.manager.resource.TemplateRes;

import org.aurona.lib.resource.WBRes;
import org.aurona.lib.resource.widget.WBHorizontalListView;
import org.aurona.lib.resource.widget.WBScrollBarArrayAdapter;

public class ViewTemplateHorizonList extends FrameLayout implements AdapterView.OnItemClickListener {
	String TAG = "CollageTemplateBarView";

	private WBHorizontalListView mTemplateList;
	private TemplateManager mManager;
	/**
	 * This field is public and can also be set through setOnTemplateChangedListener; either way,
	 * onItemClick reads it at the moment of the tap.
	 */
	public OnTemplateChangedListener mListener;
	WBScrollBarArrayAdapter scrollBarAdapter;

	View vSel_Template;

	View vTemplate;
	View layout_mask;
	View bg_function_area;
	View layout_pager;
	View layout_resize_container;

	public interface OnTemplateChangedListener {
		void onTemplateChanged(Bitmap bmp, WBRes res);
	}


	public ViewTemplateHorizonList(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater li = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		li.inflate(R.layout.collage_view_collage_template, this, true);

		mTemplateList = (WBHorizontalListView) findViewById(R.id.templateList);
	}
	
	/**
	 * A null manager is ignored, which keeps any manager and adapter already in place; a non-null
	 * one replaces both.
	 */
	public void setManager(TemplateManager manager){
		if(manager != null){
			mManager = manager;
			setAdapter();
		}
	}
	
	/**
	 * Assumes mManager is set, since only setManager calls this after a null check. The old
	 * adapter is disposed before the new one is built.
	 */
	private void setAdapter() {
		int count = mManager.getCount();
		WBRes[] resArray = new WBRes[count];
		for (int i = 0; i < count; i++) {
			resArray[i] = mManager.getRes(i);
		}
		if (scrollBarAdapter != null) {
			scrollBarAdapter.dispose();
		}
		scrollBarAdapter = null;

		scrollBarAdapter = new WBScrollBarArrayAdapter(getContext(), resArray);
		scrollBarAdapter.setImageBorderViewLayout(60,55,55);
		mTemplateList.setAdapter(scrollBarAdapter);
		mTemplateList.setOnItemClickListener(this);
	}

	public void setOnTemplateChangedListener(OnTemplateChangedListener listener) {
		mListener = listener;
	}

	/**
	 * Requires setManager to have run first, because scrollBarAdapter and mManager are used here
	 * without null checks.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
		scrollBarAdapter.setSelectPosition(pos);

		TemplateRes res = mManager.getRes(pos);
		if (mListener != null) {
			mListener.onTemplateChanged(res.getIconBitmap(), res);
		}
	}

	/**
	 * Releases the manager, then detaches and drops the list, then disposes the adapter. After
	 * this call onItemClick has neither a manager nor an adapter to use.
	 */
	public void dispose() {
		if (mManager != null) {
			mManager = null;
		}

		if (mTemplateList != null) {
			mTemplateList.setAdapter(null);
			mTemplateList = null;
		}
		if (scrollBarAdapter != null) {
			scrollBarAdapter.dispose();
		}
		scrollBarAdapter = null;
	}

}
