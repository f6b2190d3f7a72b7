/*
 * Builds a horizontal bottom toolbar by inflating view_bottom_bar into this LinearLayout and
 * giving its inner container a minimum width derived from the screen width in dp. A caller can
 * then invoke fitforPad to enlarge eight icon/label pairs for larger screens. Both steps look
 * views up by id in the inflated layout, so fitforPad only works after a constructor has run init.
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

public class BottomBar extends LinearLayout {

	public BottomBar(Context context) {
		super(context);
		init(context);
	}

	public BottomBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	/**
	 * Match-parent params are applied both to this bar and to the inflated child, so the inflated
	 * view fills the bar.
	 */
	private void init(Context context) {
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		this.setLayoutParams(lp);
		View view = LayoutInflater.from(context).inflate(
				R.layout.view_bottom_bar, null);
		this.addView(view, lp);
		// Divides the screen width into 5.5 slots by default, or 6.5 slots when the width is
		// strictly between 360 and 480 dp. At exactly 360 or 480 dp the default of 5.5 stays.
		float howMany = 5.5f;
		if (ScreenInfoUtil.screenWidthDp(getContext()) > 360 && ScreenInfoUtil.screenWidthDp(getContext()) < 480) {
			howMany = 6.5f;
		}

		// The container is made eight slots wide. Example: a 400 dp screen gives 400 / 6.5 ≈ 61.5
		// dp per slot, so 8 × 61.5 ≈ 492 dp is converted with dip2px.
		float dpW = ScreenInfoUtil.screenWidthDp(getContext()) / howMany;
		float tpW=ScreenInfoUtil.dip2px(getContext(),8*dpW);
		// Only widths strictly above 480 dp take this branch. It replaces the slot-based width
		// with the value from screenWidth, so a screen of exactly 480 dp still uses 480 / 5.5 × 8
		// ≈ 698 dp.
		if (ScreenInfoUtil.screenWidthDp(getContext()) > 480) {
			tpW= ScreenInfoUtil.screenWidth(getContext());
		}
		LinearLayout ly_container = (LinearLayout) findViewById(R.id.ly_container);
		// The float width is truncated, not rounded, when it becomes the minimum width.
		ly_container.setMinimumWidth((int) (tpW));
	}

	/**
	 * Gives each of the eight tool icons a 35 dp square size, and gives each label 12-size text
	 * with an 8 dp bottom margin. Every id looked up here must exist in view_bottom_bar, otherwise
	 * the lookup returns null and the adjust call throws.
	 */
	public void fitforPad() {

		int changeToDpSize = 35;
		int textBottomMarginDp=8;
		// Template
		View im_template = findViewById(R.id.im_template);
		adjustSize(im_template, changeToDpSize);
		TextView tx_template = (TextView) findViewById(R.id.tx_template);
		adjustTextViewBottomMargin(tx_template, textBottomMarginDp);

		// Template3d
		View im_template3d = findViewById(R.id.im_template3d);
		adjustSize(im_template3d, changeToDpSize);
		TextView tx_template3d = (TextView) findViewById(R.id.tx_template3d);
		adjustTextViewBottomMargin(tx_template3d, textBottomMarginDp);

		// Filter
		View im_filter = findViewById(R.id.im_filter);
		adjustSize(im_filter, changeToDpSize);
		TextView txFilter = (TextView) findViewById(R.id.txFilter);
		adjustTextViewBottomMargin(txFilter, textBottomMarginDp);

		// Ratio
		View im_ratio = findViewById(R.id.im_ratio);
		adjustSize(im_ratio, changeToDpSize);
		TextView txRatio = (TextView) findViewById(R.id.txRatio);
		adjustTextViewBottomMargin(txRatio, textBottomMarginDp);

		// Sticker
		View im_sticker = findViewById(R.id.im_sticker);
		adjustSize(im_sticker, changeToDpSize);
		TextView txsticker = (TextView) findViewById(R.id.txsticker);
		adjustTextViewBottomMargin(txsticker, textBottomMarginDp);

		// Border
		View img_border = findViewById(R.id.img_border);
		adjustSize(img_border, changeToDpSize);
		TextView txBorder = (TextView) findViewById(R.id.txBorder);
		adjustTextViewBottomMargin(txBorder, textBottomMarginDp);

		// Label
		View im_label = findViewById(R.id.im_label);
		adjustSize(im_label, changeToDpSize);
		TextView txLabel = (TextView) findViewById(R.id.txLabel);
		adjustTextViewBottomMargin(txLabel, textBottomMarginDp);

		// Move
		View im_move = findViewById(R.id.im_move);
		adjustSize(im_move, changeToDpSize);
		TextView txMove = (TextView) findViewById(R.id.txMove);
		adjustTextViewBottomMargin(txMove, textBottomMarginDp);
	}

	/**
	 * The cast requires the view to sit directly inside a FrameLayout; any other parent's params
	 * would throw ClassCastException. Width and height are changed on the existing params object.
	 */
	private void adjustSize(View view, int sizeDp) {
		FrameLayout.LayoutParams lf_v = (FrameLayout.LayoutParams) view
				.getLayoutParams();
		lf_v.height = ScreenInfoUtil.dip2px(getContext(), sizeDp);
		lf_v.width = ScreenInfoUtil.dip2px(getContext(), sizeDp);
	}

	private void adjustTextViewBottomMargin(TextView textView,
			int bottomMargin) {
		// TextView.setTextSize with a single argument uses scaled-pixel units, so 12 here is 12
		// sp.
		textView.setTextSize(12);
		FrameLayout.LayoutParams lf_t = (FrameLayout.LayoutParams) textView
				.getLayoutParams();
		lf_t.bottomMargin = ScreenInfoUtil
				.dip2px(getContext(), bottomMargin);
	}
}
