/*
 * Builds an EffectMaterialManager from the files-dir "effects" material and copies each of its
 * resources, in order, into the array the horizontal list adapter shows. The adapter gets fixed dp
 * sizes and starts with position 0 highlighted. A tap looks up the resource at the same position,
 * reports it only if its icon bitmap exists and is not recycled, and always moves the highlight
 * there. onEventListener must be set before any tap, since both callbacks are called on it without
 * a null check.
 */
package com.miribex.styleinstamirror.widget.effect;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;

import com.miribex.styleinstamirror.R;
import com.miribex.styleinstamirror.manager.resource.PuzzleRes;
import com.miribex.styleinstamirror.manager.resource.mg.EffectMaterialManager;

import org.aurona.lib.onlinestore.resource.WBMaterialFactory;
import org.aurona.lib.resource.WBRes;
import org.aurona.lib.resource.widget.WBHorizontalListView;
import org.aurona.lib.resource.widget.WBScrollBarArrayAdapter;

/**
 * Horizontal list of effect templates from the "effects" material folder; a tap reports the chosen
 * resource to the listener, and "More" asks it for the effect list.
 */
public class EffectTemplateView extends FrameLayout implements
		AdapterView.OnItemClickListener {
	private WBHorizontalListView hrzEffectTemplate;
	private WBScrollBarArrayAdapter scrollBarAdapter;
	private View layout_pager;

	private EffectMaterialManager mManager;

	public interface OnEffectTemplateViewEventListener {
		void onResChange(WBRes res);

		void moreOnClick();
	}

	private OnEffectTemplateViewEventListener onEventListener;

	public void setOnEffectTemplateViewEventListener(
			OnEffectTemplateViewEventListener onEventListener) {
		this.onEventListener = onEventListener;
	}

	public EffectTemplateView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		LayoutInflater inflater = (LayoutInflater) getContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		inflater.inflate(R.layout.view_mirror_effect_template, this, true);
		layout_pager = findViewById(R.id.layout_pager);

		// The manager must exist before setTemplateAdapter, which reads its count and items.
		mManager = new EffectMaterialManager(
				getContext(),
				WBMaterialFactory.CreateMaterialFromFilesDir(getContext(),
						"effects"));

		hrzEffectTemplate = (WBHorizontalListView) findViewById(R.id.hrzEffectTemplate);
		setTemplateAdapter();
		findViewById(R.id.effect_more).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				onEventListener.moreOnClick();
			}
		});

	}

	public EffectTemplateView(Context context) {
		super(context);
		init(context);
	}

	private void setTemplateAdapter() {
		// The array copies the manager's contents once. With a count of 0 it is empty and the list
		// shows no items.
		int count = mManager.getCount();
		WBRes[] resArray = new WBRes[count];
		for (int i = 0; i < count; i++) {
			resArray[i] = mManager.getRes(i);
		}
		scrollBarAdapter = new WBScrollBarArrayAdapter(getContext(), resArray);
		// Sizes in dp: each cell is 80 wide with an 80-high image container, the image is 65 by 65
		// and the label is 65 by 20 with no bottom margin.
		int viewWidth = 80;
		int containHeight = 80;
		int width = 65;
		int height = 65;
		int textViewWidth = 65;
		int textViewHeight = 20;
		int MarginBottomDp = 0;
		scrollBarAdapter.setViewWidthDp(viewWidth);
		scrollBarAdapter.setImageBorderViewLayout(containHeight, width, height);
		scrollBarAdapter.setBottomSelState(true);
		scrollBarAdapter.setTextViewWidthDp(textViewWidth);
		scrollBarAdapter.setTextViewHeightDp(textViewHeight);
		scrollBarAdapter.setTextMarginBottomDp(MarginBottomDp);
		scrollBarAdapter.setTextViewColor(Color.WHITE);
		scrollBarAdapter.setTextViewBackColor(Color.DKGRAY);
		scrollBarAdapter.setFilletState(true);
		// Highlights the first item at start without calling onResChange; the listener hears only
		// of taps.
		scrollBarAdapter.setSelectPosition(0);
		hrzEffectTemplate.setAdapter(scrollBarAdapter);
		hrzEffectTemplate.setOnItemClickListener(this);

	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int pos, long arg3) {
		// The position indexes the manager exactly as the adapter array was built, so the two
		// agree while the manager's contents stay the same. The cast requires its items to be
		// PuzzleRes.
		PuzzleRes res = (PuzzleRes) mManager.getRes(pos);
		if (res != null && res.getIconBitmap() != null
				&& !res.getIconBitmap().isRecycled()) {
			onEventListener.onResChange(res);
		}
		// Runs even when the resource was not reported, so the highlight follows every tap.
		scrollBarAdapter.setSelectPosition(pos);
	}

	/**
	 * Releases the adapter only if setTemplateAdapter has created it.
	 */
	public void dispose() {
		if (scrollBarAdapter != null) {
			scrollBarAdapter.dispose();
		}
	}
}
