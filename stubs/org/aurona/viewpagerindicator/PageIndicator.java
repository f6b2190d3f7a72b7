/*
 * Stands in for org.aurona.viewpagerindicator.PageIndicator: a view that shows which page of a
 * ViewPager is current.
 */
package org.aurona.viewpagerindicator;

import android.support.v4.view.ViewPager;

public interface PageIndicator extends ViewPager.OnPageChangeListener {

	void setViewPager(ViewPager view);

	void setCurrentItem(int item);

	void notifyDataSetChanged();
}
