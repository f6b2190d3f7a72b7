/*
 * Stands in for the core library's org.aurona.lib.activity.FragmentActivityTemplate: a support
 * FragmentActivity with a modal progress dialog and a back button listener that finishes it.
 */
package org.aurona.lib.activity;

import android.app.ProgressDialog;
import android.support.v4.app.FragmentActivity;
import android.view.View;

public class FragmentActivityTemplate extends FragmentActivity {

	private ProgressDialog processDialog;

	public void showProcessDialog() {
		if (processDialog == null) {
			processDialog = new ProgressDialog(this);
			processDialog.setIndeterminate(true);
			processDialog.setCancelable(false);
		}
		if (!isFinishing() && !processDialog.isShowing()) {
			processDialog.show();
		}
	}

	public void dismissProcessDialog() {
		if (processDialog != null && processDialog.isShowing()) {
			processDialog.dismiss();
		}
	}

	@Override
	protected void onDestroy() {
		dismissProcessDialog();
		super.onDestroy();
	}

	public class BtnBackOnClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			finish();
		}
	}
}
