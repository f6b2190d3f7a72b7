/*
 * Shows a panel of five aspect-ratio buttons for picking a mirror ratio. A button click clears
 * every highlight, selects that button, sends its width:height pair to the attached
 * TemplateMirrorActivity and records an index from 0 to 4. setSelectItem restores a highlight from
 * a stored index without sending any ratio, so the activity is left unchanged. Until
 * setTMirrorActivity is called, clicks still move the highlight but no ratio reaches an activity.
 */
package com.miribex.styleinstamirror.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.miribex.styleinstamirror.R;
import com.miribex.styleinstamirror.activity.TemplateMirrorActivity;

public class RatioBarView extends FrameLayout{
	private OnRatioBarViewListener mListener;
	private LinearLayout button11;
	private LinearLayout button43;
	private LinearLayout button34;
	private LinearLayout button169;
	private LinearLayout button916;
	private View bgFunctionArea;
	private TemplateMirrorActivity tmActivity;
	private View layoutMask;
	private OnClickLayoutMask onMask;
	public interface OnRatioBarViewListener{
		void onOk();
		void onCancel();
	}
	public void setOnRatioBarViewListener(OnRatioBarViewListener listener){
		this.mListener = listener;
	}
	public RatioBarView(Context context) {
		super(context);
		initView();
	}
	public RatioBarView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}
	/**
	 * Inflating with attachToRoot true makes the layout's views children of this FrameLayout, so
	 * the findViewById calls below search this view's own tree.
	 */
	private void initView(){
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.view_mirror_ratio, this, true);
		
		bgFunctionArea = findViewById(R.id.ratio_bg_function_area);
		// consumes clicks so they don't reach views underneath
		bgFunctionArea.setOnClickListener(new android.view.View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
			}
		});
		// The index each handler stores must match the switch in setSelectItem: 1:1 is 0, 4:3 is
		// 1, 3:4 is 2, 16:9 is 3 and 9:16 is 4.
		button11 = (LinearLayout) findViewById(R.id.bottom_ratio_11);
		button11.setOnClickListener(new android.view.View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Clearing all five first keeps exactly one button selected after the click.
				deselectButtons();
				button11.setSelected(true);
				// Width comes first. For example, the 4:3 button calls setRatio(4,3), which
				// reaches setMirrorRatio with wRatio 4 and hRatio 3.
				setRatio(1, 1);
				selectItem=0;
			}
		});
		button43 = (LinearLayout) findViewById(R.id.bottom_ratio_43);
		button43.setOnClickListener(new android.view.View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				deselectButtons();
				button43.setSelected(true);
				setRatio(4,3);
				selectItem=1;
			}
		});
		button34 = (LinearLayout) findViewById(R.id.bottom_ratio_34);
		button34.setOnClickListener(new android.view.View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				deselectButtons();
				button34.setSelected(true);
				setRatio(3,4);	
				selectItem=2;
			}
		});
		button169 =(LinearLayout) findViewById(R.id.bottom_ratio_169);
		button169.setOnClickListener(new android.view.View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				deselectButtons();
				button169.setSelected(true);
				setRatio(16,9);
				selectItem=3;
			}
		});
		button916 = (LinearLayout) findViewById(R.id.bottom_ratio_916);
		button916.setOnClickListener(new android.view.View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				deselectButtons();
				button916.setSelected(true);
				setRatio(9,16);
				selectItem=4;
			}
		});
	}
	/**
	 * Resets all five buttons, whatever their current state, so callers can then select a single
	 * one.
	 */
	private void deselectButtons(){
		button11.setSelected(false);
		button34.setSelected(false);
		button43.setSelected(false);
		button169.setSelected(false);
		button916.setSelected(false);
	}
	/**
	 * Does nothing while no activity is attached, so a click before setTMirrorActivity only
	 * changes the highlight.
	 */
	private void setRatio(int wRatio,int hRatio){
		if (tmActivity!=null) {
			tmActivity.setMirrorRatio(wRatio, hRatio);
		}
	}
	public void setTMirrorActivity(TemplateMirrorActivity tmActivity){
		this.tmActivity=tmActivity;
	}
	/**
	 * Forwards to the mask callback only when one has been set through setOnMask.
	 */
	private void clickMask(){
		if (onMask!=null) {
			onMask.onClickLayoutMask();
		}
	}
	public OnClickLayoutMask getOnMask() {
		return onMask;
	}
	public void setOnMask(OnClickLayoutMask onMask) {
		this.onMask = onMask;
	}
	public void dispose()
	{
		
	}
	/**
	 * Starts at 0, the 1:1 index, but construction selects no button. The highlight appears only
	 * after a click or a setSelectItem call.
	 */
	private int selectItem=0;
	public int getSelectItem() { return this.selectItem; }
	/**
	 * Stores the index even when it is out of range. For example, 7 falls to the default case, so
	 * every button ends up deselected while getSelectItem returns 7.
	 */
	public void setSelectItem(int item) {
		this.selectItem=item;
		deselectButtons();
				switch (this.selectItem) {
				case 0:
					button11.setSelected(true);
					break;
				case 1:
					button43.setSelected(true);
					break;
				case 2:
					button34.setSelected(true);
					break;
				case 3:
					button169.setSelected(true);
					break;
				case 4:
					button916.setSelected(true);
					break;
				default:
					break;
				}
		}
	
}
