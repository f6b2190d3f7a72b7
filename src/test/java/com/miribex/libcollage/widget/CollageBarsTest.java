package com.miribex.libcollage.widget;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.SeekBar;

import com.miribex.libcollage.R;
import com.miribex.libcollage.frame.res.FrameBorderRes;
import com.miribex.libcollage.resource.background.BgRes;
import com.miribex.libcollage.resource.background.GradientRes;
import com.miribex.libcollage.widget.background.CollageBackgroundView;
import com.miribex.libcollage.widget.collage.ViewTemplateFrame;
import com.miribex.libcollage.widget.gradient.GradientBarView;

import java.util.ArrayList;
import java.util.List;

import org.aurona.lib.resource.WBImageRes;
import org.aurona.lib.resource.WBRes;
import org.aurona.lib.resource.widget.WBHorizontalListView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CollageBarsTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    private WBHorizontalListView show(View bar, int listId) {
        activity.setContentView(bar);
        bar.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.AT_MOST));
        bar.layout(0, 0, 1080, bar.getMeasuredHeight());
        return (WBHorizontalListView) bar.findViewById(listId);
    }

    private static void tap(WBHorizontalListView list, int pos) {
        list.performItemClick(list.getChildAt(pos), pos, pos);
    }

    @Test
    public void frameBarGivesTheBorderItsManagerDescribes() {
        ViewTemplateFrame bar = new ViewTemplateFrame(activity, null);
        final List<WBRes> picked = new ArrayList<WBRes>();
        bar.setOnTemplateFrameSeletorListener(new ViewTemplateFrame.OnTemplateFrameSeletorListener() {
            public void onFrameChange(WBRes frame) {
                picked.add(frame);
            }

            public void onFrameCancel() {
            }
        });
        WBHorizontalListView list = show(bar, R.id.frameList);

        tap(list, 1);
        FrameBorderRes nine = (FrameBorderRes) picked.get(0);
        assertEquals("border09", nine.getName());
        assertNull(nine.getBorderType());
        assertEquals("border/border09/r-b.png", nine.getRightBottomCornorUri());
        assertNotNull(nine.getIconBitmap());

        tap(list, 5);
        FrameBorderRes image = (FrameBorderRes) picked.get(1);
        assertEquals("img_border_bd_24", image.getName());
        assertEquals(FrameBorderRes.BorderType.IMAGE, image.getBorderType());
        assertNotNull(image.getLocalImageBitmap());

        tap(list, 6);
        FrameBorderRes gradient = (FrameBorderRes) picked.get(2);
        assertEquals(FrameBorderRes.BackgroundType.GRADIENT, gradient.getBackgroundType());
        assertEquals("border/border01/r-b.png", gradient.getRightBottomCornorUri());
    }

    @Test
    public void gradientBarRotatesTheTappedGradientAndATapResetsIt() {
        GradientBarView bar = new GradientBarView(activity, null);
        final List<WBRes> changed = new ArrayList<WBRes>();
        final List<Float> hues = new ArrayList<Float>();
        bar.setOnGradientBgChangedListener(new GradientBarView.OnGradientBgChangedListener() {
            public void onGradientResourceChanged(WBRes res) {
                changed.add(res);
            }

            public void onGradientResourceChangedByPressItem(WBRes res) {
                changed.add(res);
            }

            public void onGradientBackOnClick() {
            }

            public void onGradientSeekbarChanged(float value) {
                hues.add(value);
            }
        });
        WBHorizontalListView list = show(bar, R.id.horizontalGradientListView);

        tap(list, 2);
        GradientRes res = (GradientRes) changed.get(0);
        assertEquals(GradientDrawable.Orientation.TR_BL, res.getOriention());
        assertEquals(View.VISIBLE, bar.findViewById(R.id.ly_op).getVisibility());
        ((SeekBar) bar.findViewById(R.id.seekbar_gradient)).setProgress(200);
        assertEquals("[20.0]", hues.toString());

        bar.findViewById(R.id.rotate_gradient).performClick();
        assertEquals(2, changed.size());
        GradientDrawable drawable = (GradientDrawable) res.getGradientDrawable();
        assertEquals(GradientDrawable.Orientation.TOP_BOTTOM, drawable.getOrientation());
        assertArrayEquals(new int[]{activity.getResources().getColor(R.color.collage_bg_gradient_3_2),
                activity.getResources().getColor(R.color.collage_bg_gradient_3_1)}, drawable.getColors());

        tap(list, 2);
        assertEquals(GradientDrawable.Orientation.TR_BL, res.getOriention());
    }

    @Test
    public void backgroundBarGivesTheTappedImageAndOpensTheColoursOnItsThirdItem() {
        CollageBackgroundView bar = new CollageBackgroundView(activity, null);
        final List<WBRes> picked = new ArrayList<WBRes>();
        bar.setOnNewBgItemClickListener(new CollageBackgroundView.OnNewBgItemClickListener() {
            public void onBgChanged(WBRes res, int position) {
                picked.add(res);
            }

            public void onBgImageSeekbarChanged(float value) {
            }
        });
        WBHorizontalListView list = show(bar, R.id.horizontalListView1);

        tap(list, 3);
        BgRes bg = (BgRes) picked.get(0);
        assertEquals(WBImageRes.FitType.TITLE, bg.getFitType());
        assertNotNull(bg.getLocalImageBitmap());

        tap(list, 2);
        assertEquals(1, picked.size());
        assertEquals(View.VISIBLE, bar.findViewById(R.id.color_layout).getVisibility());
        assertTrue(((WBHorizontalListView) bar.findViewById(R.id.horizontalListView2)).getAdapter().getCount() > 0);
    }
}
