/*
 * Contract for resource lists read by position or by name.
 */
package com.miribex.styleinstamirror.manager.resource;

import org.aurona.lib.resource.WBRes;

public interface TManager {
	int getCount();
	WBRes getRes(int pos);
	WBRes getRes(String name);
	boolean isRes(String name);
}
