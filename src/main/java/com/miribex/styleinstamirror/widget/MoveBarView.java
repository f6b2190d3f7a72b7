/*
 * Hosts the move-tools panel inflated from view_mirror_move. It passes each mode chosen in its
 * ToolsView on to OnEditClickedListener.EditClicked. The function-area background gets an empty
 * click handler so that taps on it are consumed.
 */
package com.miribex.styleinstamirror.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.miribex.styleinstamirror.R;
import com.miribex.styleinstamirror.manager.resource.mg.MoveManager;

public class MoveBarView extends FrameLayout {
	String TAG = "BackgroundBarView";

	public OnEditClickedListener mEditClickedListener;

	public interface OnEditClickedListener {
		public void onCancel();

		public void EditClicked(int mode);
	}

	MoveManager bgManager;

	/**
	 * Mode constants; mode starts as COLOR and is never reassigned within this class.
	 */
	public final static int BASEMAP = 1;

	public final static int COLOR = 2;
	public int mode = COLOR;

	ToolsView bar_tools;

	View vBg;
	View layout_mask;
	View bg_function_area;
	View layout_pager;

	public MoveBarView(Context context) {
		super(context);
		init(context);
	}

	public MoveBarView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {

		LayoutInflater inflater = (LayoutInflater) getContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.view_mirror_move, this, true);

		bgManager = new MoveManager(context);
		bar_tools = (ToolsView) findViewById(R.id.tool_bar);
		// The ToolsView's public listener field is assigned directly, replacing any listener
		// already there.
		bar_tools.mlistener = new ToolsView.OnToolsClickedListener() {
			@Override
			public void ToolsClicked(int mode) {

				// Without an edit listener, tool clicks are dropped.
				if (mEditClickedListener != null) {
					mEditClickedListener.EditClicked(mode);
				}

			}
		};

		bg_function_area = findViewById(R.id.bg_function_area);
		// Consume clicks so they do not reach views underneath
		bg_function_area.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

			}
		});
		layout_pager = findViewById(R.id.layout_pager);

	}



	private void setBgAdapter() {
	}


	private void clickMask() {
		if (onMask != null) {
			onMask.onClickLayoutMask();
		}
	}

	public OnClickLayoutMask getOnMask() {
		return onMask;
	}

	public void setOnMask(OnClickLayoutMask onMask) {
		this.onMask = onMask;
	}

	/**
	 * 监听回调接口
	 */
	
	private OnClickLayoutMask onMask;

	public void dispose() {

	}

}
