/*
 * A single-method callback that the bar views invoke from their clickMask helpers.
 */
package com.miribex.styleinstamirror.widget;

public interface OnClickLayoutMask {
	public void onClickLayoutMask();
}
