/*
 * Shows every item of an ImageAdapter at once as a horizontal row of views, built only when
 * setAdapter runs, and reports the tapped item's "text" value to mitemListener.
 */
package com.miribex.styleinstamirror.view.custome;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import java.util.Map;

public class ImageLayout extends LinearLayout {

	public interface OnItemClickListener {
		void ItemClick(View view, String str);
	}
	public OnItemClickListener mitemListener;
	private Context context;
	private ImageAdapter adapter;

	public ImageLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	/**
	 * Disposing a previous, other adapter recycles bitmaps its views still display; all views are
	 * removed straight after. The same adapter set again is kept and laid out anew.
	 */
	public void setAdapter(ImageAdapter adapter) {
		if (this.adapter != null && this.adapter != adapter) {
			this.adapter.dispose();
		}
		
		this.adapter = adapter;
		removeAllViews();
		if (adapter != null) {
			for (int i = 0; i < adapter.getCount(); i++) {
				final Map<String, String> map = adapter.getItem(i);
				// A null convertView makes the adapter inflate a fresh view and holder for each
				// item; addView below supplies the layout params.
				View view = adapter.getView(i, null, null);
				// Padding is in raw pixels and replaces any padding from the item layout.
				view.setPadding(20, 10, 20, 5);

				view.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// mitemListener is read at click time, so it may be assigned after
						// setAdapter.
						if (mitemListener != null) {
							mitemListener.ItemClick(v, map.get("text").toString());
						}
					}
				});
				setOrientation(LinearLayout.HORIZONTAL);
				addView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
			}
		}
	}
}
