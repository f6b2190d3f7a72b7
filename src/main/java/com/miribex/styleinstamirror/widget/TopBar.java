/*
 * Wraps the top bar layout in a full-width, content-high LinearLayout. fitforPad enlarges the back
 * area, buttons and titles for larger screens by changing the inflated children's existing layout
 * params in place. Its casts assume fixed parent types in that layout.
 */
package com.miribex.styleinstamirror.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.miribex.styleinstamirror.R;

import org.aurona.lib.sysutillib.ScreenInfoUtil;

public class TopBar extends LinearLayout {
	public TopBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		this.setLayoutParams(lp);
		// Inflating with a null root ignores the layout root's own size attributes; the lp passed
		// to addView sets its size instead.
		View v = LayoutInflater.from(context).inflate(R.layout.view_top_bar,
				null, false);
		this.addView(v, lp);
	}

	public TopBar(Context context) {
		super(context);
		init(context);
	}
	
	/**
	 * The casts require ly_back_container to sit in a FrameLayout and btBack and img_share_next in
	 * LinearLayouts. Any other parent type throws ClassCastException.
	 */
	public void fitforPad(){
		View ly_back_container =findViewById(R.id.ly_back_container);
		FrameLayout.LayoutParams lf_back_container =(FrameLayout.LayoutParams)ly_back_container.getLayoutParams();
		// Converts 80 dp to pixels for the current screen density before storing it as the
		// container height.
		lf_back_container.height=ScreenInfoUtil.dip2px(getContext(), 80);
		
		View btBack = findViewById(R.id.btBack);
		LinearLayout.LayoutParams lf_btBack =(LinearLayout.LayoutParams)btBack.getLayoutParams();
		lf_btBack.height=ScreenInfoUtil.dip2px(getContext(), 30);
		lf_btBack.width=ScreenInfoUtil.dip2px(getContext(), 30);
		
		TextView txBack = (TextView)findViewById(R.id.txBack); 
		// TextView.setTextSize with a single argument uses sp units, so 18 here means 18 sp.
		txBack.setTextSize(18);
		
		
		TextView effect_manager_text = (TextView)findViewById(R.id.effect_manager_text); 
		effect_manager_text.setTextSize(18);
		
		View  img_share_next =findViewById(R.id.img_share_next);
		LinearLayout.LayoutParams lf_img_share_next=(LinearLayout.LayoutParams)img_share_next.getLayoutParams();
		lf_img_share_next.height=ScreenInfoUtil.dip2px(getContext(), 30);
		lf_img_share_next.width=ScreenInfoUtil.dip2px(getContext(), 30);
	}
}
