/*
 * Customizes the library's text view so its label list uses ISListLabelView, new text starts with
 * a preset typeface and color index, and the label views are created on demand when adding or
 * editing.
 */
package com.miribex.libcollage.widget.label;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.miribex.styleinstamirror.widget.label.ISListLabelView;

import org.aurona.instatextview.labelview.ListLabelView;
import org.aurona.instatextview.textview.InstaTextView;
import org.aurona.lib.text.TextDrawer;

public class ISInstaTextView extends InstaTextView {

	public ISInstaTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ISInstaTextView(Context context) {
		super(context);
	}
	
	@Override
	public ListLabelView createListLabelView(){
		return new ISListLabelView(getContext());
	}

	@Override
	public void addText() {
		TextDrawer textDrawer = new TextDrawer(getContext(), "");
		// The typeface and its index are both set to 14 so they agree, which requires the shared
		// typeface list to hold at least fifteen entries.
		textDrawer.setTypeface(InstaTextView.getTfList().get(14));
		textDrawer.setTypefaceIndex(14);
		textDrawer.setPaintColorIndex(33);
		showTextView.setVisibility(View.INVISIBLE);
		addText(textDrawer);
	}

	@Override
	public void addLabel() {
		// editLabelView is cleared before creation, so the check below sees only the editor that
		// createLabelView itself produced.
		if (listLabelView == null) {
			editLabelView = null;
			createLabelView();

			if (editLabelView != null) {
				editLabelView.setVisibility(View.INVISIBLE);
			}

		}
		// Posting to the handler runs this after the current call returns, when the newly created
		// views exist. The add flag marks the editor as adding rather than editing.
		handler.post(new Runnable() {
			@Override
			public void run() {
				listLabelView.showLabelList();
				editLabelView.setAddFlag(true);
			}
		});

	}

	@Override
	public void editLabel(TextDrawer textDrawer) {
		// Both views are rebuilt if either one is missing. The add flag is then turned off so the
		// editor changes the given drawer.
		if (listLabelView == null || editLabelView == null) {
			createLabelView();
		}
		editLabelView.editText(textDrawer);
		editLabelView.setAddFlag(false);
	}

}
