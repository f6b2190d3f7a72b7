/*
 * Shows a horizontal strip of image background resources from a WBManager the caller supplies, and
 * reports selections and a back action to a listener. The constructor inflates the layout, finds
 * the list and wires the back area ly_back to onTemplateImageBgCancel. setBgImageManager stores
 * the manager and rebuilds the adapter from it. onItemClick marks the tapped position as selected
 * and sends the manager's resource at that position through onTemplateImagBgChange.
 */
package com.miribex.libcollage.widget.collage;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;

import com.miribex.libcollage.R;

import org.aurona.lib.resource.WBRes;
import org.aurona.lib.resource.manager.WBManager;
import org.aurona.lib.resource.widget.WBHorizontalListView;
import org.aurona.lib.resource.widget.WBScrollBarArrayAdapter;

/**
 * 选择图片背景
 * 
 * 
 */
public class ViewTemplateImageBg extends FrameLayout implements AdapterView.OnItemClickListener {

	private WBHorizontalListView mImageBgList;
	private WBManager mManager;
	private OnTemplateImageBgSeletorListener mListener;
	WBScrollBarArrayAdapter scrollBarAdapter;

	private View ly_back;

	public interface OnTemplateImageBgSeletorListener {

		void onTemplateImagBgChange(WBRes res);
		void onTemplateImageBgCancel();
	}

	public ViewTemplateImageBg(Context context, AttributeSet attrs) {
		super(context, attrs);

		LayoutInflater li = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		li.inflate(R.layout.collage_view_template_imgbg, this, true);

		mImageBgList = (WBHorizontalListView) findViewById(R.id.imgbgList);

		ly_back = findViewById(R.id.ly_back);
		// The back tap is only forwarded to the listener; the view itself changes no state.
		ly_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mListener != null) {
					mListener.onTemplateImageBgCancel();
				}
			}
		});
	}

	public void setOnTemplateImageBgSeletorListener(OnTemplateImageBgSeletorListener listener) {
		this.mListener = listener;
	}

	/**
	 * The manager must be non-null, because setImageBgGroupAdapter calls getCount on it at once.
	 * Each call rebuilds the adapter from the manager's current contents.
	 */
	public void setBgImageManager(WBManager manager){
		mManager = manager;
		setImageBgGroupAdapter();
	}

	private void setImageBgGroupAdapter() {
		int count = mManager.getCount();
		WBRes[] resArray = new WBRes[count];
		for (int i = 0; i < count; i++) {
			resArray[i] = mManager.getRes(i);
		}

		// The previous adapter is disposed before it is replaced, so repeated setBgImageManager
		// calls do not leave old adapters alive.
		if (scrollBarAdapter != null) {
			scrollBarAdapter.dispose();
		}
		scrollBarAdapter = null;
		mImageBgList.setVisibility(VISIBLE);

		scrollBarAdapter = new WBScrollBarArrayAdapter(getContext(), resArray);
		mImageBgList.setAdapter(scrollBarAdapter);
		mImageBgList.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {

		// Needs an adapter from setBgImageManager, because scrollBarAdapter is used here without a
		// check.
		scrollBarAdapter.setSelectPosition(pos);

		WBRes rs =null;
		// If dispose has cleared the manager, the listener still fires, but with null.
		if (mManager != null) {
			rs = mManager.getRes(pos);
		}

		if (mListener != null) {
			mListener.onTemplateImagBgChange(rs);
		}
	}

	/**
	 * Releases the manager, then detaches and drops the list, then disposes the adapter.
	 */
	public void dispose() {
		if (mManager != null) {
			mManager = null;
		}

		if (mImageBgList != null) {
			mImageBgList.setAdapter(null);
			mImageBgList = null;
		}

		if (scrollBarAdapter != null) {
			scrollBarAdapter.dispose();
		}
		scrollBarAdapter = null;
	}
}
