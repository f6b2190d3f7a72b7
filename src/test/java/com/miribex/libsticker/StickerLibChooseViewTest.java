/*
 * Builds the sticker chooser in a bare activity and records listener calls in order in one list:
 * either a chosen resource or the string close. The default tab shows 74 stickers and the cute tab
 * 20. A tap hands over the resource at that position, and its image is expected to load before
 * getImageBitmap returns.
 */
package com.miribex.libsticker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.graphics.Bitmap;
import android.widget.GridView;

import com.miribex.styleinstamirror.R;

import java.util.ArrayList;
import java.util.List;

import org.aurona.lib.resource.WBImageRes;
import org.aurona.lib.resource.WBRes;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StickerLibChooseViewTest {

    @Test
    public void aTabShowsItsStickersAndATapHandsOnTheResource() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        StickerLibChooseView view = new StickerLibChooseView(activity, null);
        final List<Object> events = new ArrayList<Object>();
        view.setOnStickerChooseListener(new StickerLibChooseView.OnStickerChooseListener() {
            @Override
            public void onClose() {
                events.add("close");
            }

            @Override
            public void onStickerChoose(WBRes res) {
                events.add(res);
            }
        });
        GridView grid = (GridView) view.findViewById(R.id.sticker_grid);
        assertEquals(74, grid.getAdapter().getCount());

        view.findViewById(R.id.sticker_tab_cute).performClick();
        assertEquals(20, grid.getAdapter().getCount());
        // Position 3 is the fourth item, which is named cute_04.
        grid.performItemClick(null, 3, 3);
        WBImageRes res = (WBImageRes) events.get(0);
        assertEquals("cute_04", res.getName());
        final Bitmap[] loaded = new Bitmap[1];
        res.getImageBitmap(activity, new WBImageRes.OnResImageLoadListener() {
            @Override
            public void onImageLoadFinish(Bitmap bitmap) {
                loaded[0] = bitmap;
            }

            @Override
            public void onImageLoadFaile() {
            }
        });
        // This is checked right after the call, so the load listener must fire synchronously.
        assertNotNull(loaded[0]);

        view.findViewById(R.id.sticker_close).performClick();
        // The close event is at index 1 because the sticker choice took index 0.
        assertEquals("close", events.get(1));
    }
}
