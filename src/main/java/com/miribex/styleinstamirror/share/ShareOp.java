/*
 * Compound view that inflates the share_op layout into itself and turns taps on its save,
 * Instagram and more panels into a single callback carrying TOP_SAVE, TOP_INSTAGRAM or TOP_SHARE.
 * Both constructors run init, so inflation and click wiring happen whether the view is created
 * from XML or from code. The listener field is read at click time, so it can be set or replaced
 * after construction; while it is null, taps do nothing.
 */
package com.miribex.styleinstamirror.share;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.miribex.styleinstamirror.R;

public class ShareOp extends LinearLayout {
	/**
	 * Codes passed to onShareOpItemClick: 1 for save, 2 for Instagram, 3 for the more panel.
	 */
	public static final int TOP_SAVE = 1;
	public static final int TOP_INSTAGRAM = 2;
	public static final int TOP_SHARE = 3;

	private FrameLayout ly_save;
	private FrameLayout ly_instagram;
	private FrameLayout ly_share;

	public ShareOp(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public ShareOp(Context context) {
		super(context);
		init(context);
	}

	private void init(Context context) {
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// attachToRoot is true, so the inflated children are added directly to this LinearLayout
		// and the findViewById calls below find them.
		inflater.inflate(R.layout.share_op, this, true);
		ly_save = (FrameLayout) findViewById(R.id.ly_save);
		ly_save.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.onShareOpItemClick(TOP_SAVE);
				}
			}
		});
		ly_instagram = (FrameLayout) findViewById(R.id.ly_instagram);
		ly_instagram.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.onShareOpItemClick(TOP_INSTAGRAM);
				}
			}
		});
		// The ly_more panel is stored as ly_share and reports TOP_SHARE.
		ly_share = (FrameLayout) findViewById(R.id.ly_more);
		ly_share.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.onShareOpItemClick(TOP_SHARE);
				}
			}
		});
	}

	public interface OnShareOpListener {
		public void onShareOpItemClick(int value);
	}

	private OnShareOpListener listener;

	public void setOnShareOpListener(OnShareOpListener listener) {
		this.listener = listener;
	}
}
