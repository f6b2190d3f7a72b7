/*
 * Shows a bottom bar with template, filter and sticker tap areas and passes each tap to a
 * listener. Every handler checks the listener first, so a tap with no listener set does nothing.
 * setSelectorStat swaps the template and filter icons between normal and pressed drawables. It
 * resets both first, so at most one icon looks pressed. fitforPad resizes the container, icons and
 * labels for larger screens by editing their layout params in place.
 */
package com.miribex.styleinstamirror.widget.effect;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.miribex.styleinstamirror.R;

import org.aurona.lib.sysutillib.ScreenInfoUtil;

public class EffectBottomBar extends LinearLayout {
	private ImageView im_template;
	private ImageView im_filter;
	private OnEffectBottomBarClickListener mListener;

	/**
	 * TEMPLATE drives the im_template icon and EFFECT drives the im_filter icon in
	 * setSelectorStat.
	 */
	public enum EBottomItem {
		TEMPLATE, EFFECT
	}

	public interface OnEffectBottomBarClickListener {
		void onEffectClick();

		void onFilterClick();

		void onFrameClick();

		void onStickerClick();
	}

	public void setOnEffectBottomBarClickListener(
			OnEffectBottomBarClickListener listener) {
		this.mListener = listener;
	}

	public EffectBottomBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		// The bar and its inflated content both fill the parent in width and height.
		LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		this.setLayoutParams(lp);
		View v = LayoutInflater.from(context).inflate(
				R.layout.view_effect_bottom_bar, null, false);
		this.addView(v, lp);
		View effect_bottom_template = findViewById(R.id.effect_bottom_template);
		im_template = (ImageView) findViewById(R.id.im_template);
		// The template area calls onEffectClick; the filter area below calls onFilterClick.
		effect_bottom_template
				.setOnClickListener(new android.view.View.OnClickListener() {

					@Override
					public void onClick(View v) {
						if (mListener != null) {
							mListener.onEffectClick();
						}
					}
				});

		View effect_bottom_filter = findViewById(R.id.effect_bottom_filter);
		im_filter = (ImageView) findViewById(R.id.im_filter);
		effect_bottom_filter
				.setOnClickListener(new android.view.View.OnClickListener() {

					@Override
					public void onClick(View v) {
						if (mListener != null) {
							mListener.onFilterClick();
						}
					}
				});

		View effect_bottom_sticker = findViewById(R.id.effect_bottom_sticker);
		effect_bottom_sticker
				.setOnClickListener(new android.view.View.OnClickListener() {

					@Override
					public void onClick(View v) {
						if (mListener != null) {
							mListener.onStickerClick();
						}
					}
				});
	}

	/**
	 * Example: (TEMPLATE, true) first resets both icons, then gives the template
	 * img_mirror_pressed and leaves the filter normal. With isSelector false, both icons end up
	 * normal.
	 */
	public void setSelectorStat(EBottomItem item, boolean isSelector) {

		resetAllSelectorStat();
		if (item == EBottomItem.EFFECT) {
			if (isSelector) {
				im_filter
						.setImageResource(R.drawable.img_bottom_filter_pressed);
			} else {
				im_filter.setImageResource(R.drawable.img_bottom_filter);
			}
		}

		if (item == EBottomItem.TEMPLATE) {
			if (isSelector) {
				im_template.setImageResource(R.drawable.img_mirror_pressed);
			} else {
				im_template.setImageResource(R.drawable.img_mirror);
			}
		}

	}

	/**
	 * Puts both icons back to their unpressed drawables; the sticker icon is left as it is.
	 */
	private void resetAllSelectorStat() {
		im_filter.setImageResource(R.drawable.img_bottom_filter);
		im_template.setImageResource(R.drawable.img_mirror);
	}

	public EffectBottomBar(Context context) {
		super(context);
		init(context);
	}
	
	

	/**
	 * Sets the container to 80 dp high, each icon to 35 dp square and each label to 12 sp with an
	 * 8 dp bottom margin. The casts require ly_container to sit in a LinearLayout and the icons
	 * and labels in FrameLayouts.
	 */
	public void fitforPad() {
		View ly_container = findViewById(R.id.ly_container);		
		LinearLayout.LayoutParams lf_container = (LinearLayout.LayoutParams) ly_container
				.getLayoutParams();
		lf_container.height = ScreenInfoUtil.dip2px(getContext(), 80);
		
		int changeToDpSize=35;
		int textBottomMarginDp=8;
		View im_template = findViewById(R.id.im_template);
		adjustSize(im_template, changeToDpSize);
		
		TextView tx_template = (TextView) findViewById(R.id.tx_template);
		adjustTextViewBottomMargin(tx_template, textBottomMarginDp);
		
		
		View im_filter = findViewById(R.id.im_filter);
		adjustSize(im_filter, changeToDpSize);
		
		
		TextView txFilter = (TextView) findViewById(R.id.txFilter);
		adjustTextViewBottomMargin(txFilter, textBottomMarginDp);
		
		
		View im_sticker = findViewById(R.id.im_sticker);
		adjustSize(im_sticker, changeToDpSize);
		
		TextView txsticker = (TextView) findViewById(R.id.txsticker);
		adjustTextViewBottomMargin(txsticker, textBottomMarginDp);
	}
	
	/**
	 * Applies one dp value to both width and height, so the icon comes out square.
	 */
	private void adjustSize(View v,int sizeDp){
		FrameLayout.LayoutParams lf_v = (FrameLayout.LayoutParams) v.getLayoutParams();
		lf_v.height=ScreenInfoUtil.dip2px(getContext(), sizeDp);
		lf_v.width=ScreenInfoUtil.dip2px(getContext(), sizeDp);
	}
	
	/**
	 * The text size is fixed at 12 sp whatever margin is passed; only the bottom margin uses the
	 * argument.
	 */
	private void adjustTextViewBottomMargin(TextView t,int bottomMargin){
		t.setTextSize(12);
		FrameLayout.LayoutParams lf_t = (FrameLayout.LayoutParams) t.getLayoutParams();
		lf_t.bottomMargin= ScreenInfoUtil.dip2px(getContext(), bottomMargin);
	}
}
