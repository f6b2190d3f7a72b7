/*
 * Callback for a tapped resource item.
 */
package com.miribex.styleinstamirror.manager;

import android.view.View;

import org.aurona.lib.resource.WBRes;

public interface SizeBgOnClickListener {
	/**
	 * Receives the resource and the view that was tapped.
	 */
	public void onResItemClick(WBRes res, View view);
}
