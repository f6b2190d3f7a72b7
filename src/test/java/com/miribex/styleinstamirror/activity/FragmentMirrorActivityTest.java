/*
 * Drives the photo editor end to end on a generated photo of 8 px red and green stripes. Blurred
 * areas mix the two colours, so counting mixed pixels in a row tells sharp pieces from blurred
 * ones. The tests cover templates, filters, the sticker limit and deletion, downloading a sticker
 * group, saving and sharing, and the back key. The static helpers photo, settle and mixed are also
 * used by EffectListAndManagerTest. Background work is waited on by alternating real sleeps with
 * main-looper idling.
 */
package com.miribex.styleinstamirror.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;

import com.miribex.effect.view.FragmentView;
import com.miribex.styleinstamirror.R;
import com.miribex.styleinstamirror.application.SysConfig;
import com.miribex.styleinstamirror.share.ShareActivity;
import com.miribex.styleinstamirror.widget.label.ISShowTextStickerView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import materialserver.MaterialServer;

import org.aurona.lib.http.MaterialServerAddress;
import org.aurona.lib.onlinestore.activity.OnlineStickerStoreActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FragmentMirrorActivityTest {

    /** A 300 x 300 photo of 8 px red and green stripes, written to a file. */
    static Uri photo() throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 300; x++) {
            for (int y = 0; y < 300; y++) {
                // Columns 0 to 7 are red, 8 to 15 green, and so on; (x / 8) % 2 gives 0 for even
                // stripes.
                bitmap.setPixel(x, y, (x / 8) % 2 == 0 ? Color.RED : Color.GREEN);
            }
        }
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        FileOutputStream out = new FileOutputStream(file);
        // PNG is lossless, so every pixel stays pure red or pure green and only the editor's blur
        // can mix them.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        return Uri.fromFile(file);
    }

    /** Lets the decode, filter and save threads finish and the main looper run what they post. */
    static void settle() throws InterruptedException {
        // 40 passes of a 30 ms real sleep plus 50 ms of looper time: about 1.2 s of wall time and
        // 2 s of main-looper time.
        for (int i = 0; i < 40; i++) {
            Thread.sleep(30);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    /**
     * Kept so a test can drive the lifecycle, for example pausing and stopping the editor around a
     * delivered result.
     */
    private ActivityController<FragmentMirrorActivity> controller;

    private FragmentMirrorActivity open(String template) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FragmentMirrorActivity.class)
                .putExtra("uri", photo().toString());
        if (template != null) {
            // Without this extra the editor uses its default template.
            intent.putExtra("puzzeItemName", template);
        }
        controller = Robolectric.buildActivity(FragmentMirrorActivity.class, intent).setup();
        settle();
        return controller.get();
    }

    /** Pixels of the row that are neither pure red nor pure green: the blurred copy mixes them. */
    static int mixed(Bitmap b, int y, int x0, int x1) {
        int n = 0;
        for (int x = x0; x < x1; x++) {
            int c = b.getPixel(x, y);
            // Pure red has green 0 and pure green has red 0, so only a pixel whose red and green
            // both exceed 60 counts as a blended one.
            if (Color.red(c) > 60 && Color.green(c) > 60) {
                n++;
            }
        }
        return n;
    }

    private static FragmentView puzzleView(FragmentMirrorActivity activity) {
        return (FragmentView) activity.findViewById(R.id.size);
    }

    @Test
    public void opensThePhotoInItsTemplateAndTheTemplateBarReLaysIt() throws Exception {
        FragmentMirrorActivity activity = open(null);
        // 2016b1: blurred over the square, sharp from 15 to 85
        Bitmap collage = puzzleView(activity).getCollageBitmap(200);
        assertTrue(mixed(collage, 100, 40, 160) < 30);
        assertTrue(mixed(collage, 10, 40, 160) > 100);
        assertTrue(mixed(collage, 40, 40, 160) < 30);

        // m1, the 8th template: sharp only from 25 to 75 in height
        AdapterView<?> templates = (AdapterView<?>) activity.findViewById(R.id.hrzEffectTemplate);
        assertEquals(View.VISIBLE, templates.getVisibility());
        // Position 7 in the bar is m1; after it is applied, row 40 turns blurred while row 100
        // stays sharp.
        templates.performItemClick(null, 7, 7);
        settle();
        collage = puzzleView(activity).getCollageBitmap(200);
        assertTrue(mixed(collage, 100, 40, 160) < 30);
        assertTrue(mixed(collage, 40, 40, 160) > 100);
    }

    @Test
    public void aFilterChangesTheSharpPiecesOnly() throws Exception {
        FragmentMirrorActivity activity = open("m1");
        activity.findViewById(R.id.effect_bottom_filter).performClick();
        AdapterView<?> filters = (AdapterView<?>) activity.findViewById(org.aurona.instatextview.R.id.horizontalListView2);
        // Position 1 of the filter list is expected to be a black-and-white filter.
        filters.performItemClick(null, 1, 1);
        // while the filter runs, the sharp centre shows the photo, sharp or filtered, not the blur
        for (int i = 0; i < 40; i++) {
            Thread.sleep(30);
            // Each pass runs a single main-looper task, so every step of the filter's posting is
            // seen. A centre pixel counts as lost if it is transparent, or if it is red-green
            // mixed with low blue like the blur; fewer than 30 of 120 may be lost.
            shadowOf(Looper.getMainLooper()).runOneTask();
            Bitmap shown = puzzleView(activity).getCollageBitmap(200);
            int lost = 0;
            for (int x = 40; x < 160; x++) {
                int c = shown.getPixel(x, 100);
                if (Color.alpha(c) == 0 || Color.red(c) > 60 && Color.green(c) > 60 && Color.blue(c) < 30) {
                    lost++;
                }
            }
            assertTrue(lost < 30);
        }
        settle();
        // B&W: the sharp centre is grey, the blurred edge keeps its red and green
        Bitmap collage = puzzleView(activity).getCollageBitmap(200);
        int centre = collage.getPixel(100, 100);
        // Equal red, green and blue means grey. The blurred edge row still mixes, and its blue
        // stays 0, so it was not filtered.
        assertEquals(Color.red(centre), Color.green(centre));
        assertEquals(Color.green(centre), Color.blue(centre));
        assertTrue(mixed(collage, 10, 40, 160) > 100);
        assertEquals(0, Color.blue(collage.getPixel(100, 10)));
        // A null toast means no error message was shown while the filter ran.
        assertEquals(null, ShadowToast.getTextOfLatestToast());
    }


    /** The grid of the sticker pager's first page. */
    private static GridView stickerGrid(FragmentMirrorActivity activity) {
        ViewPager pager = (ViewPager) activity.findViewById(R.id.pager);
        for (int i = 0; i < pager.getChildCount(); i++) {
            // The pager may keep neighbouring pages as children at other offsets; the child whose
            // left edge is at 0 is taken as the first page.
            if (pager.getChildAt(i).getLeft() == 0) {
                return (GridView) pager.getChildAt(i).findViewById(R.id.gridView);
            }
        }
        return null;
    }

    @Test
    public void stickersAddUpToEightDeleteAndMoreDownloadsAGroupIntoTheBar() throws Exception {
        FragmentMirrorActivity activity = open(null);
        activity.findViewById(R.id.effect_bottom_sticker).performClick();
        settle();
        // Nine taps against a limit of eight: the ninth adds nothing and shows the limit toast.
        for (int i = 0; i < 9; i++) {
            stickerGrid(activity).performItemClick(null, i, i);
        }
        ISShowTextStickerView stickers = (ISShowTextStickerView) activity.instaTextView.getShowTextView();
        assertEquals(8, stickers.getStickerCount());
        assertEquals(activity.getString(R.string.max_sticker_toast), ShadowToast.getTextOfLatestToast());

        // the last one added is selected: its delete control is on its top-left corner
        View canvas = puzzleView(activity).getStickerCanvasView();
        // The canvas is touched at a sixth of its width and height, where the last sticker's
        // delete control is expected; a down followed by an up at the same time and spot removes
        // it.
        float x = canvas.getWidth() / 6f;
        float y = canvas.getHeight() / 6f;
        long t = SystemClock.uptimeMillis();
        canvas.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        canvas.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y, 0));
        assertEquals(7, stickers.getStickerCount());

        AdapterView<?> groups = (AdapterView<?>) activity.findViewById(R.id.horizontalListView1);
        int builtInGroups = groups.getAdapter().getCount();
        activity.findViewById(R.id.vMore).performClick();
        ShadowActivity.IntentForResult more = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(OnlineStickerStoreActivity.class.getName(), more.intent.getComponent().getClassName());

        // The server is started only for this part of the test; the finally block clears the
        // address and stops it even if an assertion fails.
        MaterialServer server = new MaterialServer(0, new File("stubs/materialserver/materials"));
        System.setProperty(MaterialServerAddress.PROPERTY, "http://127.0.0.1:" + server.getPort());
        try {
            OnlineStickerStoreActivity store = Robolectric.buildActivity(OnlineStickerStoreActivity.class, more.intent).setup().get();
            settle();
            // The store's list is found by its place in the layout: the second child of the
            // content's first child.
            ListView list = (ListView) ((ViewGroup) ((ViewGroup) store.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1);
            list.performItemClick(null, 0, 0);
            settle();
            assertEquals(OnlineStickerStoreActivity.RESULT_DOWNLOADED, shadowOf(store).getResultCode());
            // The editor is stopped before the result arrives and restarted after it, as when
            // returning from another activity. The resume is when the editor rebuilds its group
            // bar, so the new group should appear there.
            controller.pause().stop();
            shadowOf(activity).receiveResult(more.intent, shadowOf(store).getResultCode(), shadowOf(store).getResultIntent());
            controller.restart().resume();
            groups = (AdapterView<?>) activity.findViewById(R.id.horizontalListView1);
            assertEquals(builtInGroups + 1, groups.getAdapter().getCount());
        } finally {
            System.clearProperty(MaterialServerAddress.PROPERTY);
            server.stop();
        }
    }

    @Test
    public void shareSavesThePuzzleWithItsStickerAndOpensTheShareScreen() throws Exception {
        FragmentMirrorActivity activity = open(null);
        activity.findViewById(R.id.effect_bottom_sticker).performClick();
        settle();
        stickerGrid(activity).performItemClick(null, 0, 0);
        Bitmap layer = activity.instaTextView.getResultBitmap();
        // The sticker colour is sampled at a third of the layer, inside the area the sticker
        // covers, for comparison with the saved image.
        int sticker = layer.getPixel(layer.getWidth() / 3, layer.getHeight() / 3);
        activity.findViewById(R.id.button_share).performClick();
        settle();

        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        File saved = new File(Uri.parse(share.getStringExtra("uri")).getPath());
        assertEquals(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "MirrorPitu"),
                saved.getParentFile());
        assertTrue(saved.getName().endsWith(".jpg"));
        Bitmap image = BitmapFactory.decodeFile(saved.getPath());
        // The saved image is square, with each side equal to the configured image quality in
        // pixels.
        int size = SysConfig.getImageQuality();
        assertEquals(size, image.getWidth());
        assertEquals(size, image.getHeight());
        // the sticker lies from a sixth to a half of the side, over the puzzle
        int shown = image.getPixel(size / 3, size / 3);
        // Shifts 0, 8 and 16 compare blue, green and red, but not alpha. A tolerance of 12 allows
        // for JPEG loss.
        for (int shift = 0; shift < 24; shift += 8) {
            assertEquals((sticker >> shift) & 0xff, (shown >> shift) & 0xff, 12);
        }
    }

    @Test
    public void backClosesAnOpenBarFirstThenAsksAndYesLeaves() throws Exception {
        FragmentMirrorActivity activity = open(null);
        activity.findViewById(R.id.effect_bottom_sticker).performClick();
        assertTrue(activity.findViewById(R.id.vBack).isShown());
        // With the sticker bar open, the first back closes the bar, which removes its vBack view,
        // and no leave dialog is shown.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(null, activity.findViewById(R.id.vBack));
        assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());

        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        // The leave dialog puts its "yes" label on the negative button, and that button is what
        // ends the activity.
        assertEquals(activity.getString(R.string.mirror_back_yes), dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // The dialog's click handler runs posted work, so the main looper is idled before the
        // activity is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }
}
