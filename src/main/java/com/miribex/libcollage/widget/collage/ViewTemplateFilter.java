/*
 * Shows a horizontal strip of filter resources and passes the tapped one to a listener. The
 * constructor inflates the layout, finds the list and calls setAdapter. setAdapter creates a
 * TplFilterManager if there is none, copies each resource into an array and wraps the array in a
 * new WBScrollBarArrayAdapter. onItemClick looks the tapped position up in the same manager, and
 * dispose releases the manager, the list and the adapter.
 */
package com.miribex.libcollage.widget.collage;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;

import com.miribex.libcollage.R;
import com.miribex.libcollage.manager.resource.TplFilterManager;

import org.aurona.lib.filter.gpu.GPUFilterType;
import org.aurona.lib.resource.WBRes;
import org.aurona.lib.resource.widget.WBHorizontalListView;
import org.aurona.lib.resource.widget.WBScrollBarArrayAdapter;

/**
 * 拼图模板选择
 * 
 * 
 */
public class ViewTemplateFilter extends FrameLayout implements AdapterView.OnItemClickListener {
	private WBHorizontalListView mHrzList;
	private TplFilterManager mManager;
	private OnTemplateFilterSeletorListener mListener;
	WBScrollBarArrayAdapter scrollBarAdapter;

	public interface OnTemplateFilterSeletorListener {
		void onFilterChange(WBRes res);
	}
	private GPUFilterType eld_type = null;

	public ViewTemplateFilter(Context context, AttributeSet attrs) {
		super(context, attrs);

		LayoutInflater li = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		li.inflate(R.layout.collage_view_template_filter, this, true);

		mHrzList = (WBHorizontalListView) findViewById(R.id.hrzList);

		setAdapter();
	}
	
	public void setOnTemplateFilterSeletorListener(OnTemplateFilterSeletorListener listener){
		this.mListener = listener;
	}

	/**
	 * Copies the manager's resources by index into a fixed array for the adapter; a count of zero
	 * gives an empty strip. Any earlier adapter is disposed before it is replaced, so two adapters
	 * are never left alive together.
	 */
	private void setAdapter() {
		if (mManager == null) {
			mManager = new TplFilterManager(getContext());
		}
		int count = mManager.getCount();
		WBRes[] resArray = new WBRes[count];
		for (int i = 0; i < count; i++) {
			resArray[i] = mManager.getRes(i);
		}

		if (scrollBarAdapter != null) {
			scrollBarAdapter.dispose();
		}
		scrollBarAdapter = null;
		// The list is made visible each time a new adapter is installed.
		mHrzList.setVisibility(VISIBLE);
		scrollBarAdapter = new WBScrollBarArrayAdapter(getContext(), resArray);
		mHrzList.setAdapter(scrollBarAdapter);
		mHrzList.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
		// rs stays null once dispose has cleared the manager, and the listener is still called
		// with that null.
		WBRes rs = null;
		if (mManager != null) {
			rs = mManager.getRes(pos);
		}
		
		if (mListener != null) {
			mListener.onFilterChange(rs);
		}
	}

	/**
	 * The list is detached from the adapter before the adapter is disposed, so the list never
	 * points at a disposed adapter.
	 */
	public void dispose() {
		if (mManager != null) {
			mManager = null;
		}

		if (mHrzList != null) {
			mHrzList.setAdapter(null);
			mHrzList = null;
		}
		
		if (scrollBarAdapter != null) {
			scrollBarAdapter.dispose();
		}
		scrollBarAdapter = null;
	}
}
