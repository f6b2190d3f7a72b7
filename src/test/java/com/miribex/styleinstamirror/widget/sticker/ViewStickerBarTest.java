/*
 * Builds a ViewStickerBar on a FragmentActivityTemplate after faking a downloaded sticker group on
 * disk. The fake is a materials.json listing two groups plus, for the "dots" group only, icon and
 * main files copied from bundled assets. The group list should show the downloaded group after the
 * built-in ones, and the pager should show the selected group's pages. The main looper is idled
 * after each change so the adapters are filled, and tapping a grid cell must hand the sticker's
 * WBRes to the registered listener.
 */
package com.miribex.styleinstamirror.widget.sticker;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;

import com.miribex.styleinstamirror.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.aurona.lib.activity.FragmentActivityTemplate;
import org.aurona.lib.resource.WBRes;
import org.aurona.lib.resource.widget.WBHorizontalListView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ViewStickerBarTest {

    /** The grid of the pager's first page. */
    private static GridView grid(ViewPager pager) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            // ViewPager lays its pages side by side, so the child whose left edge is at 0 is the
            // page shown.
            if (pager.getChildAt(i).getLeft() == 0) {
                return (GridView) pager.getChildAt(i).findViewById(R.id.gridView);
            }
        }
        return null;
    }

    private static void copyAsset(FragmentActivityTemplate ctx, String asset, File to) throws IOException {
        to.getParentFile().mkdirs();
        InputStream in = ctx.getAssets().open(asset);
        FileOutputStream out = new FileOutputStream(to);
        byte[] buf = new byte[4096];
        // Copies until read returns -1 at end of stream; a return of 0 would also stop the loop.
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        in.close();
        out.close();
    }

    @Test
    public void listsBuiltInAndDownloadedGroupsAndHandsOnATappedSticker() throws IOException {
        FragmentActivityTemplate activity = Robolectric.setupActivity(FragmentActivityTemplate.class);
        // Downloaded groups are read from files/material/stickers, each in a folder named by its
        // unique_name.
        File root = new File(activity.getFilesDir(), "material/stickers");
        root.mkdirs();
        FileOutputStream json = new FileOutputStream(new File(root, "materials.json"));
        // Lists two groups, but only "dots" gets files below.
        json.write(("[{\"unique_name\":\"dots\",\"icon\":\"http://m.example/i\",\"content\":\"http://m.example/c\"},"
                + "{\"unique_name\":\"lines\",\"icon\":\"http://m.example/i2\",\"content\":\"http://m.example/c2\"}]").getBytes("UTF-8"));
        json.close();
        // A group icon plus one numbered sticker folder holding an icon and a main file.
        copyAsset(activity, "sticker/heart/1/icon.pdata", new File(root, "dots/group_icon.pdata"));
        copyAsset(activity, "sticker/heart/2/icon.pdata", new File(root, "dots/1/icon.pdata"));
        copyAsset(activity, "sticker/heart/2/main.pdata", new File(root, "dots/1/main.pdata"));

        ViewStickerBar bar = new ViewStickerBar(activity, null);
        final List<WBRes> chosen = new ArrayList<WBRes>();
        bar.setStickerOnClickListener(new ViewStickerBar.OnStickerChangedListener() {
            @Override
            public void resourceChanged(WBRes res, String path) {
                chosen.add(res);
            }

            @Override
            public void backOnClick() {
            }

            @Override
            public void moreOnClick() {
            }
        });
        activity.setContentView(bar);
        // Runs work posted to the main looper so the bar's lists are loaded before they are read.
        shadowOf(Looper.getMainLooper()).idle();

        WBHorizontalListView groups = (WBHorizontalListView) bar.findViewById(R.id.horizontalListView1);
        // Eight groups; the built-in heart group is at index 2 and the downloaded dots group is
        // last at index 7.
        assertEquals(8, groups.getAdapter().getCount());
        assertEquals("sticker_heart", ((WBRes) groups.getAdapter().getItem(2)).getName());
        assertEquals("dots_group_icon", ((WBRes) groups.getAdapter().getItem(7)).getName());
        // The image_new view is expected to be visible once loading is done.
        assertEquals(View.VISIBLE, bar.findViewById(R.id.image_new).getVisibility());
        ViewPager pager = (ViewPager) bar.findViewById(R.id.pager);
        // Seven pages before any group is tapped.
        assertEquals(7, pager.getAdapter().getCount());

        // Picking the heart group rebuilds the pager with four pages; cell 1 of its first page
        // reaches the listener as heart_002.
        groups.performItemClick(null, 2, 2);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(4, pager.getAdapter().getCount());
        grid(pager).performItemClick(null, 1, 1);
        assertEquals("heart_002", chosen.get(0).getName());

        groups.performItemClick(null, 7, 7);
        shadowOf(Looper.getMainLooper()).idle();
        // The downloaded group has one sticker folder, so the pager has a single page, and its
        // cell 0 comes back named dots_name_1.
        assertEquals(1, pager.getAdapter().getCount());
        grid(pager).performItemClick(null, 0, 0);
        assertEquals("dots_name_1", chosen.get(1).getName());
    }
}
