/*
 * Holds a final reference to a ShareActivity for other code in this package; it has no behavior of
 * its own.
 */
package com.miribex.styleinstamirror.share;

class ShareActivityRef {
	final ShareActivity shareActivity;

	ShareActivityRef(ShareActivity shareactivity) {
		shareActivity = shareactivity;
	}
}
