/*
 * Shows a row of six image items and reports which one was tapped. Each item is made visible and,
 * when clicked, calls mlistener.ToolsClicked with its 1-based position. mlistener is a public
 * field the host assigns directly. It must be set before the first tap, because the handlers call
 * it without checking for null.
 */
package com.miribex.styleinstamirror.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.miribex.styleinstamirror.R;
import org.aurona.lib.view.image.BorderImageView;

public class ToolsView extends LinearLayout {

	public ToolsView(Context context) {
		super(context);
		init(context);
	}

	public ToolsView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}
	/**
	 * Package-private, so other classes in this package can reach the six items directly.
	 */
	BorderImageView img_item1;
	BorderImageView img_item2;
	BorderImageView img_item3;
	BorderImageView img_item4;
	BorderImageView img_item5;
	BorderImageView img_item6;
	private void init(Context context) {
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		inflater.inflate(R.layout.view_tools, this, true);

		
		// Item numbers passed to the listener are 1-based: img_item1 reports 1 and img_item6
		// reports 6.
		img_item1 = (BorderImageView)findViewById(R.id.img_item1);
		// Forces the item visible, whatever visibility the layout file gives it.
		img_item1.setVisibility(VISIBLE);
		img_item1.setOnClickListener(new android.view.View.OnClickListener() {
			
			@Override
			public void onClick(View v) {

				mlistener.ToolsClicked(1);
				
			}
		});
		
		img_item2 = (BorderImageView)findViewById(R.id.img_item2);
		img_item2.setVisibility(VISIBLE);
		img_item2.setOnClickListener(new android.view.View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				mlistener.ToolsClicked(2);
				
			}
		});
		
		img_item3 = (BorderImageView)findViewById(R.id.img_item3);
		img_item3.setVisibility(VISIBLE);
		img_item3.setOnClickListener(new android.view.View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				mlistener.ToolsClicked(3);
				
			}
		});
		
		img_item4 = (BorderImageView)findViewById(R.id.img_item4);
		img_item4.setVisibility(VISIBLE);
		img_item4.setOnClickListener(new android.view.View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				mlistener.ToolsClicked(4);
				
			}
		});
		
		img_item5 = (BorderImageView)findViewById(R.id.img_item5);
		img_item5.setVisibility(VISIBLE);
		img_item5.setOnClickListener(new android.view.View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				mlistener.ToolsClicked(5);
				
			}
		});
		
		img_item6 = (BorderImageView)findViewById(R.id.img_item6);
		img_item6.setVisibility(VISIBLE);
		img_item6.setOnClickListener(new android.view.View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				mlistener.ToolsClicked(6);
				
			}
		});

	}
	/**
	 * A disabled view ignores taps, so after this call item 2 no longer produces ToolsClicked(2).
	 */
	public void disableSecondTool(){
		img_item2.setEnabled(false);
	}
	/**
	 * Public and assigned by the host, with no setter; clicks read it at the moment they happen.
	 */
	public OnToolsClickedListener mlistener;
	public interface OnToolsClickedListener{
		void ToolsClicked(int index);
	}

}
