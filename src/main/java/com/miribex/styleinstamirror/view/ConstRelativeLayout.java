/*
 * Keeps the layout at the first nonzero height it is given. On every size change, it replaces its
 * layout params with FrameLayout params of the new width and that stored height.
 */
package com.miribex.styleinstamirror.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

public class ConstRelativeLayout extends RelativeLayout {
	private Handler handler = new Handler();
	private int fixedHeight = 0;

	public ConstRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public ConstRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ConstRelativeLayout(Context context) {
		super(context);
	}

	@Override
	protected void onSizeChanged(final int w, final int h, int oldw, int oldh) {
		if (fixedHeight == 0) {
			fixedHeight = h;
		}
		// Posted to the handler so the layout params change runs after the current layout pass
		// rather than inside onSizeChanged.
		handler.post(new Runnable() {
			@Override
			public void run() {
				FrameLayout.LayoutParams editParams = new FrameLayout.LayoutParams(w, fixedHeight);
				ConstRelativeLayout.this.setLayoutParams(editParams);
			}
		});
	}

	public int getFixedHeight() {
		return fixedHeight;
	}

}
