/*
 * A gradient background picker: a horizontal list of gradient swatches, a seek bar for angle and a
 * button that steps the gradient direction. Tapping a swatch stores its index in mPos, restores
 * the resource's original orientation, shows the operation area, resets the seek bar to its centre
 * and reports the press. The seek bar reports progress as an offset from 180, so values run from
 * -180 to 180. The rotate button advances the orientation of the resource at mPos and reports the
 * change. isInitBg links onItemClick to the seek bar callback, so the programmatic reset is not
 * reported as a user change.
 */
package com.miribex.libcollage.widget.gradient;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.miribex.libcollage.R;
import com.miribex.libcollage.resource.background.GradientRes;

import org.aurona.lib.resource.WBRes;
import org.aurona.lib.resource.widget.WBHorizontalListView;

public class GradientBarView extends FrameLayout implements AdapterView.OnItemClickListener {

	private WBHorizontalListView toolView;
	private GradientManager gradientManager;
	private GradientAdapter adapter;
	private OnGradientBgChangedListener mListener;

	/**
	 * Index of the last tapped swatch. Before any tap it is 0, so the rotate button acts on the
	 * first gradient.
	 */
	private int mPos = 0;
	/**
	 * Set by onItemClick only when resetting the seek bar will fire a callback; the next
	 * onProgressChanged clears it.
	 */
	private boolean isInitBg = false;
	private Context mContext;
	private SeekBar seekbar_gradient;
	private ImageView rotate_gradient;
	private View ly_op;

	public interface OnGradientBgChangedListener {
		void onGradientResourceChanged(WBRes res);
		void onGradientResourceChangedByPressItem(WBRes res);

		void onGradientSeekbarChanged(float value);
		void onGradientBackOnClick();
	}

	public GradientBarView(Context context, AttributeSet attrs) {
		super(context, attrs);

		this.mContext = context;

		LayoutInflater li = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		li.inflate(R.layout.collage_view_selector_gradient, this, true);

		gradientManager = new GradientManager(getContext());
	
		toolView = (WBHorizontalListView) findViewById(R.id.horizontalGradientListView);

		// The adapter is given this manager's list, while the rotate button looks resources up in
		// the manager by mPos.
		adapter = new GradientAdapter(context, gradientManager.getList());
		toolView.setAdapter(adapter);
		toolView.setOnItemClickListener(this);
		
		vScrollclose = findViewById(R.id.vScrollclose);
		vScrollclose.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				if (mListener != null) {
					mListener.onGradientBackOnClick();
				}
			}
		});
		
		seekbar_gradient = (SeekBar) findViewById(R.id.seekbar_gradient);
		// A range of 0 to 360 centred on 180 lets the reported offset cover -180 to 180.
		seekbar_gradient.setMax(360);// 设置seekBar最大值为360
		seekbar_gradient.setProgress(180);// 初始值设为180
		seekbar_gradient.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				if (mListener != null) {
					// Swallows the one callback caused by resetting progress to 180 on an item
					// tap.
					if (isInitBg) {
						isInitBg = false;

						return;
					}
					// Example: progress 270 is sent as 90, and progress 0 is sent as -180.
					mListener.onGradientSeekbarChanged(progress - 180);
				}
			}
		});

		rotate_gradient = (ImageView) findViewById(R.id.rotate_gradient);
		rotate_gradient.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// The manager is rebuilt only when it is absent, before the resource at mPos is
				// looked up.
				if (gradientManager == null) {
					gradientManager = new GradientManager(mContext);
				}
				WBRes res = gradientManager.getRes(mPos);

				if (res !=null) {		
					GradientRes gRes = (GradientRes)res;
					GradientDrawable.Orientation orientation = gRes.getOrientation();
					// Steps through eight directions in this order: TR_BL, TOP_BOTTOM, TL_BR,
					// LEFT_RIGHT, BL_TR, BOTTOM_TOP, BR_TL, RIGHT_LEFT, then back to TR_BL. Eight
					// taps return to the start, and an orientation outside this cycle stays
					// unchanged.
					if ( orientation  == GradientDrawable.Orientation.TR_BL) {
						orientation = GradientDrawable.Orientation.TOP_BOTTOM;
					} else if (orientation == GradientDrawable.Orientation.TOP_BOTTOM) {
						orientation = GradientDrawable.Orientation.TL_BR;
					} else if (orientation == GradientDrawable.Orientation.TL_BR) {
						orientation = GradientDrawable.Orientation.LEFT_RIGHT;
					} else if (orientation == GradientDrawable.Orientation.LEFT_RIGHT  ) {
						orientation = GradientDrawable.Orientation.BL_TR;
					} else if (orientation == GradientDrawable.Orientation.BL_TR) {
						orientation = GradientDrawable.Orientation.BOTTOM_TOP;
					} else if (orientation == GradientDrawable.Orientation.BOTTOM_TOP) {
						orientation = GradientDrawable.Orientation.BR_TL;
					} else if (orientation == GradientDrawable.Orientation.BR_TL) {
						orientation = GradientDrawable.Orientation.RIGHT_LEFT;
					} else if (orientation == GradientDrawable.Orientation.RIGHT_LEFT) {
						orientation = GradientDrawable.Orientation.TR_BL;
					}

					// The new orientation is written into the resource itself, so it stays until
					// the next swatch tap restores the original.
					gRes.setOrientation(orientation);

					if (mListener != null) {
						mListener.onGradientResourceChanged(res);
					}
				}
			}
		});
		
		ly_op=findViewById(R.id.ly_op);
	}

	View vScrollclose;
	
	public void setOnGradientBgChangedListener(OnGradientBgChangedListener listener) {
		this.mListener = listener;
	}

	
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
		if (adapter != null) {
			WBRes res = adapter.getItem(pos);
			mPos = pos;

			if (res !=null) {
				GradientRes gRes = (GradientRes)res;
				// Undoes any rotation applied earlier by the rotate button.
				gRes.setOrientation(gRes.getOriginalOrientation());
				ly_op.setVisibility(VISIBLE);
				if (mListener != null) {
					// setProgress calls onProgressChanged only when the value actually changes, so
					// the flag is set only then. A flag left true would swallow the user's next
					// real move. With no listener set, the seek bar is not reset.
					isInitBg = seekbar_gradient.getProgress() != 180;
					seekbar_gradient.setProgress(180);
					mListener.onGradientResourceChangedByPressItem(res);
				}
			}
		}
	}

	/**
	 * Frees the adapter's bitmaps and list and drops the adapter reference. The list view and the
	 * manager are left in place.
	 */
	public void dispose() {
		if (adapter != null) {
			adapter.clearAll();
		}
		adapter = null;
	}

}
