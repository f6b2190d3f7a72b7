/*
 * Stand-in for the maker's online-store download dialog: a dialog, built in code, with a
 * progress bar and the percent that the running download reports through updateCursor.
 */
package org.aurona.lib.onlinestore.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class DownloadDialog extends Dialog
{
	private final ProgressBar	progressBar;
	private final TextView		percentText;

	public DownloadDialog(Context context, int theme)
	{
		super(context, theme);
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setGravity(Gravity.CENTER);
		int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
		layout.setPadding(pad, pad, pad, pad);
		progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
		progressBar.setMax(100);
		layout.addView(progressBar, new LinearLayout.LayoutParams(pad * 12, LinearLayout.LayoutParams.WRAP_CONTENT));
		percentText = new TextView(context);
		layout.addView(percentText);
		setContentView(layout);
		setCancelable(false);
		updateCursor(0);
	}

	@Override
	public void show()
	{
		updateCursor(0);
		super.show();
	}

	public void updateCursor(int percent)
	{
		progressBar.setProgress(percent);
		percentText.setText(percent + "%");
	}
}
