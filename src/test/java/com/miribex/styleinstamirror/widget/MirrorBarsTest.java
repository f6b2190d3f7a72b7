package com.miribex.styleinstamirror.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ListAdapter;

import com.miribex.styleinstamirror.R;
import com.miribex.styleinstamirror.manager.resource.mg.MirrorBorderManager;
import com.miribex.styleinstamirror.manager.resource.mg.MirrorTemplateManager;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.aurona.lib.border.res.WBBorderRes;
import org.aurona.lib.resource.WBRes;
import org.aurona.lib.resource.widget.WBHorizontalListView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MirrorBarsTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    private WBHorizontalListView show(View bar) {
        activity.setContentView(bar);
        bar.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.AT_MOST));
        bar.layout(0, 0, 1080, bar.getMeasuredHeight());
        return (WBHorizontalListView) bar.findViewById(R.id.horizontalListView22);
    }

    private static void tap(WBHorizontalListView list, int pos) {
        list.performItemClick(list.getChildAt(pos), pos, pos);
    }

    @Test
    public void templateBarListsTheManagersTemplatesAndReportsTheTappedOne() {
        MirrorTemplateBarView bar = new MirrorTemplateBarView(activity);
        final List<WBRes> picked = new ArrayList<WBRes>();
        bar.mListener = new MirrorTemplateBarView.OnTemplateChangedListener() {
            @Override
            public void TemplateChanged(Bitmap icon, WBRes res) {
                assertNotNull(icon);
                picked.add(res);
            }
        };
        WBHorizontalListView list = show(bar);
        MirrorTemplateManager manager = new MirrorTemplateManager(activity);
        ListAdapter adapter = list.getAdapter();
        assertEquals(manager.getCount(), adapter.getCount());
        assertEquals(manager.getCount(), list.getChildCount());
        for (int i = 0; i < adapter.getCount(); i++) {
            assertNotNull(((WBRes) adapter.getItem(i)).getIconBitmap());
        }

        tap(list, 3);
        assertEquals(manager.getRes(3).getName(), picked.get(0).getName());
        assertEquals(3, bar.getSelectPos());
    }

    @Test
    public void borderBarAppliesLocalBordersAndOnlineOnesOnlyOnceDownloaded() throws Exception {
        MirrorBorderBarView bar = new MirrorBorderBarView(activity, null);
        final List<WBRes> applied = new ArrayList<WBRes>();
        bar.setOnMirrorBorderChangedListener(new MirrorBorderBarView.OnMirrorBorderChangedListener() {
            public void onCancel() {
            }

            public void onOk() {
            }

            public void onBorderChanged(WBRes res) {
                applied.add(res);
            }
        });
        WBHorizontalListView list = show(bar);
        MirrorBorderManager manager = new MirrorBorderManager(activity);

        tap(list, 1);
        assertEquals(1, applied.size());
        assertNotNull(((WBBorderRes) applied.get(0)).getLocalImageBitmap());

        int online = 20;
        WBBorderRes res = (WBBorderRes) manager.getRes(online);
        File file = new File(activity.getFilesDir(), "material/" + res.getName() + "/" + res.getName());
        assertNull(res.getLocalImageBitmap());
        file.getParentFile().mkdirs();
        Bitmap bmp = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        FileOutputStream out = new FileOutputStream(file);
        bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();

        tap(list, online);
        assertEquals(2, applied.size());
        assertEquals(res.getName(), applied.get(1).getName());
        assertNotNull(((WBBorderRes) applied.get(1)).getLocalImageBitmap());
    }

    @Test
    public void moveBarReportsEachToolByItsNumber() {
        MoveBarView bar = new MoveBarView(activity);
        final List<Integer> modes = new ArrayList<Integer>();
        bar.mEditClickedListener = new MoveBarView.OnEditClickedListener() {
            public void onCancel() {
            }

            public void EditClicked(int mode) {
                modes.add(mode);
            }
        };
        int[] ids = {R.id.img_item1, R.id.img_item2, R.id.img_item3, R.id.img_item4, R.id.img_item5, R.id.img_item6};
        for (int id : ids) {
            bar.findViewById(id).performClick();
        }
        assertEquals("[1, 2, 3, 4, 5, 6]", modes.toString());
    }
}
