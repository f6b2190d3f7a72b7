/*
 * Customizes InstaTextView by returning an ISListLabelView from createListLabelView and this app's
 * insta_text_view layout from getLayoutView.
 */
package com.miribex.styleinstamirror.widget.label;

import android.content.Context;
import android.util.AttributeSet;

import com.miribex.styleinstamirror.R;

import org.aurona.instatextview.labelview.ListLabelView;
import org.aurona.instatextview.textview.InstaTextView;

public class ISInstaTextView extends InstaTextView{
	
	public ISInstaTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
	}

	public ISInstaTextView(Context context) {
		super(context);
	}


	@Override
	public ListLabelView createListLabelView() {
		// A new ISListLabelView is built on each call, using this view's context.
		return new ISListLabelView(getContext());
	}

	@Override
	public int getLayoutView() {
		return R.layout.insta_text_view;
	}
}
