package com.miribex.instamirror.filter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.aurona.instafilter.resource.GPUFilterRes;
import org.aurona.lib.filter.gpu.GPUFilterType;
import org.aurona.lib.resource.WBRes;
import org.aurona.lib.resource.widget.WBHorizontalListView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FilterBarViewTest {

    @Test
    public void showsTheFiltersAndReportsTheTappedOne() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FilterBarView bar = new FilterBarView(activity);
        final WBRes[] chosen = new WBRes[1];
        bar.setOnFilterBarViewListener(new FilterBarView.OnFilterBarViewListener() {
            public void onOk() {
            }

            public void onCancel() {
            }

            public void resourceFilterChanged(WBRes resource, String category, int count, int index) {
                chosen[0] = resource;
            }

            public void onFilterBarDisappear() {
            }
        });
        activity.setContentView(bar);
        bar.measure(View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.AT_MOST));
        bar.layout(0, 0, 4000, bar.getMeasuredHeight());

        FilterArtManager manager = new FilterArtManager(activity);
        WBHorizontalListView list = (WBHorizontalListView) bar.findViewById(org.aurona.instatextview.R.id.horizontalListView2);
        assertEquals(manager.getCount(), list.getChildCount());
        GPUFilterRes original = (GPUFilterRes) list.getAdapter().getItem(0);
        GPUFilterRes sepia = (GPUFilterRes) list.getAdapter().getItem(2);
        assertSame(GPUFilterType.NOFILTER, original.getFilterType());
        // every thumbnail is ui/filter.jpg under its own filter
        Bitmap plain = original.getIconBitmap();
        Bitmap filtered = sepia.getIconBitmap();
        assertNotEquals(plain.getPixel(32, 32), filtered.getPixel(32, 32));

        View cell = list.getChildAt(2);
        float x = (cell.getLeft() + cell.getRight()) / 2f;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 10, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, 10, 0));

        assertSame(sepia, chosen[0]);
        assertEquals(2, bar.getSelectPos());
    }
}
