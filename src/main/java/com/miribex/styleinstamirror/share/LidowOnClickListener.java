/*
 * Click handler that passes the Lidow package name and start page from AppPackages to
 * OtherApp.openIntentOrInMarket, with the share screen as the context.
 */
package com.miribex.styleinstamirror.share;

import android.view.View;

import org.aurona.lib.otherapp.OtherApp;
import org.aurona.lib.packages.AppPackages;

class LidowOnClickListener implements android.view.View.OnClickListener {

	final ShareActivity shareActivity;

	LidowOnClickListener(ShareActivity shareactivity) {
		shareActivity = shareactivity;
	}

	@Override
	public void onClick(View v) {
		OtherApp.openIntentOrInMarket(shareActivity,AppPackages.getLidowPackage(),AppPackages.getLidowStartPage());
	}

}
