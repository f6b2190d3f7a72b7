/*
 * Shows a paged picker of text labels with three tab buttons kept in step with a ViewPager, plus
 * back and add-text buttons. iniView inflates the layout and wires up the pager and buttons;
 * iniISView then wires the text button and sizes the content area, so it needs rootLayout to be
 * set already. Hiding the view through setVisibility releases the pager's images and tells the
 * InstaTextView that label editing is finished, while showing it reloads them. The InstaTextView,
 * EditLabelView and ShowTextStickerView come in through setters and may be null, so each use
 * checks for null or sits in a try block.
 */
package com.miribex.styleinstamirror.widget.label;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.miribex.styleinstamirror.R;

import java.util.HashMap;

import org.aurona.instatextview.labelview.EditLabelView;
import org.aurona.instatextview.labelview.LabelPagerAdapter;
import org.aurona.instatextview.labelview.ListLabelView;
import org.aurona.instatextview.textview.InstaTextView;
import org.aurona.instatextview.textview.ShowTextStickerView;
import org.aurona.lib.sysutillib.ScreenInfoUtil;
import org.aurona.lib.text.TextDrawer;

public class ISListLabelView extends ListLabelView {
	
	protected EditLabelView editLabelView;
	
	protected InstaTextView instaTextView;
	
	protected View rootLayout;
	
	protected ShowTextStickerView showTextStickerView;

	public ISListLabelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		iniISView();
		
	}
	
	public ISListLabelView(Context context)
	{
		super(context);
		iniISView();
	}
	
	

	@Override
	public void iniView() {
		rootLayout = ((LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.list_label_view,null);
		viewPager = (ViewPager)rootLayout.findViewById(R.id.label_view_pager);
		pagerAdapter = new LabelPagerAdapter(this);
		viewPager.setAdapter(pagerAdapter);
		
		// Keeps the tab buttons in step when the user swipes: page 0 selects newYearButton, 1
		// selects loveButton and 2 selects labelButton; any other page leaves all three
		// deselected.
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			
			@Override
			public void onPageSelected(int pos) {
				deselectButtons();
				switch (pos) {
				case 0:
					newYearButton.setSelected(true);
					break;
				case 1:
					loveButton.setSelected(true);
					break;
				case 2:
					labelButton.setSelected(true);
					break;
				default:
					break;
				}
			}
			
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
				
			}
			
			@Override
			public void onPageScrollStateChanged(int arg0) {
				
			}
		});
		
		// Closing goes through setVisibility(INVISIBLE), so it also releases the pager images and
		// finishes label editing before the sticker surface is shown again and the label view is
		// released.
		rootLayout.findViewById(R.id.button_back).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				try
				{
					ISListLabelView.this.setVisibility(View.INVISIBLE);
				} catch (Exception e) {
					
					
					HashMap<String, String> params = new HashMap<String, String>();
					params.put("Text_SetVisible", "Text_SetVisible");
				}
				// This call has its own try block, so a failure while hiding this view does not
				// stop the sticker surface from coming back.
				try
				{
					showTextStickerView.setSurfaceVisibility(View.VISIBLE);
				} catch (Exception e) {
					
					
					HashMap<String, String> params = new HashMap<String, String>();
					params.put("showTextStickerSurfaceView", "showTextStickerSurfaceView");
				}
				if(instaTextView != null)
				{
					instaTextView.releaseLabelView();
				}
				
			}
		});
		
		newYearButton = rootLayout.findViewById(R.id.btn_label_new_year);
		newYearButton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				deselectButtons();
				newYearButton.setSelected(true);
				if (viewPager != null) {
					viewPager.setCurrentItem(0);
				}
			}
		});
		
		loveButton = rootLayout.findViewById(R.id.btn_label_love);
		loveButton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				deselectButtons();
				loveButton.setSelected(true);
				if (viewPager != null) {
					viewPager.setCurrentItem(1);
				}
			}
		});
		
		labelButton = rootLayout.findViewById(R.id.btn_label_label);
		labelButton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				deselectButtons();
				labelButton.setSelected(true);
				if (viewPager != null) {
					viewPager.setCurrentItem(2);
				}
			}
		});
		// Matches the ViewPager's starting page 0, so one tab is selected before any swipe.
		newYearButton.setSelected(true);
		this.addView(rootLayout);
	}
	
	/**
	 * These fields have no initializers; in Java, a field with an initializer is assigned again
	 * after super() returns, which would wipe out anything iniView stored if it ran inside the
	 * superclass constructor.
	 */
	private ViewPager viewPager;
	private LabelPagerAdapter pagerAdapter;
	private View newYearButton;
	private View loveButton;
	private View labelButton;
	
	private void iniISView()
	{
		// Clicks the back button first so the list closes and label editing ends, then asks the
		// InstaTextView to add text; nothing happens if the back button is not found.
		rootLayout.findViewById(R.id.btn_label_text).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (rootLayout != null) {
					View backView = rootLayout.findViewById(R.id.button_back);
					if (backView != null) {
						backView.performClick();
						
						if (instaTextView != null) {
							instaTextView.addText();
						}
					}
				}
			}
		});
		
		/** content area height is a share of the screen height **/
		RelativeLayout contentLayout = (RelativeLayout) rootLayout.findViewById(R.id.content_layout);
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) contentLayout.getLayoutParams();
		// Example: a screen 1920 pixels high gives 1920 / 2.3 = 834.78, which the int cast cuts to
		// 834.
		lp.height = (int) (ScreenInfoUtil.screenHeight(getContext()) / 2.3);
		
	}


	 
	
	/**
	 * Only VISIBLE and INVISIBLE load or release images; GONE just changes visibility.
	 * pagerAdapter stays null until iniView has run.
	 */
	@Override
	public void setVisibility(int visibility) {
		super.setVisibility(visibility);
		if (pagerAdapter != null) {
			if (visibility == View.VISIBLE) {
				pagerAdapter.loadImage();
			}else if(visibility == View.INVISIBLE)
			{
				pagerAdapter.releaseImage();
			}
		}
		
		if(instaTextView != null && visibility == View.INVISIBLE){
			
			instaTextView.callFinishEditLabel();
			
		}
	}
	
	@Override
	public void showLabelList() {
		this.setVisibility(View.VISIBLE);
	}
	
	/**
	 * Clears all three tabs so the caller can then select exactly one.
	 */
	private void deselectButtons() {
		newYearButton.setSelected(false);
		loveButton.setSelected(false);
		labelButton.setSelected(false);
	}

	@Override
	public void editText(TextDrawer td) {
		// Does nothing unless both the edit view and td are present; otherwise the list is hidden
		// before the edit view takes over td.
		if(editLabelView!=null && td!=null){
			setVisibility(View.INVISIBLE);
			editLabelView.editText(td);
		}
	}

	@Override
	public EditLabelView getEditLabelView() {
		return editLabelView;
	}

	@Override
	public void setEditLabelView(EditLabelView editLabelView) {
		this.editLabelView = editLabelView;
	}
	
	/**
	 * Always reports the touch as handled, so touches on this panel are not passed to views behind
	 * it.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		super.onTouchEvent(event);
		return true;
	}

	@Override
	public InstaTextView getInstaTextView() {
		return instaTextView;
	}

	@Override
	public void setInstaTextView(InstaTextView instaTextView) {
		this.instaTextView = instaTextView;
	}

	@Override
	public ShowTextStickerView getShowTextStickerView() {
		return showTextStickerView;
	}

	@Override
	public void setShowTextStickerView(ShowTextStickerView showTextStickerView) {
		this.showTextStickerView = showTextStickerView;
	}
	
}
