/*
 * Robolectric tests that drive TemplateMirrorActivity through its bottom bars, item lists and
 * touches, then check rendered pixels, image matrix values, view state and started intents. Every
 * test calls open, which stores the activity controller in a field and waits for the mirror view
 * to show; render then draws that view into a bitmap, and at and hex turn pixels and expected
 * colours into matching hex strings. Touches are given in picture coordinates and shifted to
 * window coordinates before being dispatched through the decor view. Tests that need online
 * materials start a local MaterialServer and point the address system property at it, then clear
 * it with stop.
 */
package com.miribex.styleinstamirror.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.miribex.styleinstamirror.R;
import com.miribex.styleinstamirror.TestMediaStore;
import com.miribex.styleinstamirror.application.StyleInstaMirrorApplication;
import com.miribex.styleinstamirror.application.SysConfig;
import com.miribex.styleinstamirror.share.ShareActivity;
import com.miribex.styleinstamirror.widget.label.ISShowTextStickerView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import materialserver.MaterialServer;

import org.aurona.lib.http.MaterialServerAddress;
import org.aurona.lib.onlinestore.activity.OnlineStickerStoreActivity;
import org.aurona.lib.text.TextDrawer;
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
public class TemplateMirrorActivityTest {

    /**
     * All four are fully opaque, so the hex of a sampled pixel can equal the hex of the constant
     * exactly.
     */
    static final int RED = Color.RED, GREEN = Color.GREEN, BLUE = Color.BLUE, YELLOW = Color.YELLOW;

    /** A 200x200 photo: red top left, green top right, blue bottom left, yellow bottom right. */
    static Bitmap quadrants() {
        // ARGB_8888 keeps each colour exact, so getPixel returns the same int that was painted.
        Bitmap bmp = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(bmp);
        int[] colors = {RED, GREEN, BLUE, YELLOW};
        Paint p = new Paint();
        for (int i = 0; i < 4; i++) {
            p.setColor(colors[i]);
            // i % 2 picks the column and i / 2 the row; for example i = 2 (blue) fills
            // (0,100)-(100,200), the bottom left quarter.
            c.drawRect(i % 2 * 100, i / 2 * 100, i % 2 * 100 + 100, i / 2 * 100 + 100, p);
        }
        return bmp;
    }

    /**
     * Writes the quadrant picture as a lossless PNG into the app cache dir and returns a file Uri.
     * Each call overwrites the same photo.png.
     */
    static Uri photoFile() throws Exception {
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        FileOutputStream out = new FileOutputStream(f);
        quadrants().compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        return Uri.fromFile(f);
    }

    /**
     * Runs main looper tasks due within the next 20 ms, then sleeps 10 ms of real time so work on
     * other threads can progress and post its results. The polling loops below call this
     * repeatedly.
     */
    static void idle() throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        Thread.sleep(10);
    }

    private ActivityController<TemplateMirrorActivity> controller;

    /**
     * setClass mutates the caller's intent so it targets the activity. setup drives the activity
     * through create, start, resume and visible.
     */
    TemplateMirrorActivity open(Intent it) throws Exception {
        controller = Robolectric.buildActivity(TemplateMirrorActivity.class,
                it.setClass(RuntimeEnvironment.getApplication(), TemplateMirrorActivity.class)).setup();
        TemplateMirrorActivity a = controller.get();
        // Polls at most 500 times for the mirror view to become visible. It never fails by itself;
        // a picture that never loads shows up in later assertions instead.
        for (int i = 0; i < 500 && a.mirrorView.getVisibility() != View.VISIBLE; i++) {
            idle();
        }
        return a;
    }

    TemplateMirrorActivity open() throws Exception {
        // The photo is passed as the string form of its file Uri under the "uri" extra.
        return open(new Intent().putExtra("uri", photoFile().toString()));
    }

    static Bitmap render(TemplateMirrorActivity a) throws Exception {
        // Idling first lets pending layout and loading tasks finish before the snapshot.
        // createBitmap throws if the mirror view still has zero width or height.
        idle();
        Bitmap b = Bitmap.createBitmap(a.mirrorView.getWidth(), a.mirrorView.getHeight(), Bitmap.Config.ARGB_8888);
        a.mirrorView.draw(new Canvas(b));
        return b;
    }

    /** The colours of the picture at (x, y) pairs. */
    static String at(Bitmap b, int... xy) {
        // xy holds x, y pairs, so an odd count throws on the missing y. For example at(b, 30, 60)
        // on a red pixel gives "ffff0000".
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < xy.length; i += 2) {
            s.append(Integer.toHexString(b.getPixel(xy[i], xy[i + 1]))).append(' ');
        }
        return s.toString().trim();
    }

    /**
     * Same format as at, so expected and sampled strings compare as plain text.
     */
    static String hex(int... colors) {
        StringBuilder s = new StringBuilder();
        for (int c : colors) {
            s.append(Integer.toHexString(c)).append(' ');
        }
        return s.toString().trim();
    }

    static void tapItem(TemplateMirrorActivity a, int listId, int pos) throws Exception {
        ((AdapterView<?>) a.findViewById(listId)).performItemClick(null, pos, pos);
        idle();
    }

    /** Fingers on the screen at y over the picture, at xs (picture coordinates). */
    static void touch(TemplateMirrorActivity a, int action, float y, float... xs) {
        int[] at = new int[2];
        // The mirror view's position in the window is added to each coordinate, so callers can
        // pass points measured on the picture itself.
        a.mirrorView.getLocationInWindow(at);
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[xs.length];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[xs.length];
        for (int i = 0; i < xs.length; i++) {
            props[i] = new MotionEvent.PointerProperties();
            // Pointer ids run 0, 1, 2…, matching the pointer indices used by POINTER_DOWN actions.
            props[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = at[0] + xs[i];
            coords[i].y = at[1] + y;
        }
        long t = SystemClock.uptimeMillis();
        // Down time and event time are both now; meta state, buttons, device, edge flags, source
        // and flags are 0 and both precisions are 1. Dispatching to the decor view routes the
        // event through the whole hierarchy, as a real touch would be.
        a.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(t, t, action, xs.length, props, coords, 0, 0, 1, 1, 0, 0, 0, 0));
    }

    /** One finger down at y over the picture, moving through xs, then up. */
    static void drag(TemplateMirrorActivity a, float y, float... xs) {
        // The first x is the down, the others are moves, and the up repeats the last x. A single x
        // makes a tap, and an empty xs throws on xs[-1].
        for (int i = 0; i < xs.length; i++) {
            touch(a, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, y, xs[i]);
        }
        touch(a, MotionEvent.ACTION_UP, y, xs[xs.length - 1]);
    }

    static <T extends View> T find(View v, Class<T> type, String text) {
        // A null text matches any view of the type. A non-null text casts to TextView, so it needs
        // a TextView type. The search is depth-first and returns the first match in child order.
        if (type.isInstance(v) && (text == null || text.equals(((TextView) v).getText().toString()))) {
            return type.cast(v);
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            T found = find(((ViewGroup) v).getChildAt(i), type, text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    static View tagged(View v, Class<?> tag) {
        // A null tag never matches, because isInstance(null) is false.
        if (tag.isInstance(v.getTag())) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = tagged(((ViewGroup) v).getChildAt(i), tag);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    static boolean near(int c1, int c2) {
        // Sums the red, green and blue differences and ignores alpha. For example 0xfff28330
        // against 0xfff0802d differs by 2 + 3 + 3 = 8, which counts as near.
        return Math.abs(Color.red(c1) - Color.red(c2)) + Math.abs(Color.green(c1) - Color.green(c2))
                + Math.abs(Color.blue(c1) - Color.blue(c2)) < 90;
    }

    /** The first page's grid of the sticker bar after a tap on its group. */
    static GridView stickerGrid(TemplateMirrorActivity a, int group) throws Exception {
        // Tapping a group fills the pager; the page whose left edge is 0 is the one on screen.
        // Returns null if no page sits at 0.
        tapItem(a, R.id.horizontalListView1, group);
        ViewPager pager = (ViewPager) a.findViewById(R.id.pager);
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getLeft() == 0) {
                return (GridView) pager.getChildAt(i).findViewById(R.id.gridView);
            }
        }
        return null;
    }

    static MaterialServer startServer() throws Exception {
        // Port 0 lets the server choose a free port, and getPort then reports the one it chose.
        MaterialServer server = new MaterialServer(0, new File("stubs/materialserver/materials"));
        System.setProperty(MaterialServerAddress.PROPERTY, "http://127.0.0.1:" + server.getPort());
        return server;
    }

    static void stop(MaterialServer server) {
        // The property is cleared before stopping, so later code cannot pick up the address of a
        // stopped server.
        System.clearProperty(MaterialServerAddress.PROPERTY);
        server.stop();
    }

    @Test
    public void opensAPhotoFromAUriASendOrTheSwapSlotMirroredWithTheTemplateBarOpen() throws Exception {
        // Three sources: a content Uri from the test media store, an ACTION_SEND with
        // EXTRA_STREAM, and an empty intent, which leaves the application's swap bitmap as the
        // only picture set.
        Intent send = new Intent(Intent.ACTION_SEND).setType("image/png").putExtra(Intent.EXTRA_STREAM, photoFile());
        // The swap bitmap is static application state, so it is reset to null at the end to keep
        // it out of other tests.
        StyleInstaMirrorApplication.setSwapBitmap(quadrants());
        TestMediaStore.install();
        Uri content = TestMediaStore.add(new File(photoFile().getPath()));
        Intent[] intents = {new Intent().putExtra("uri", content.toString()), send, new Intent()};
        for (Intent it : intents) {
            TemplateMirrorActivity a = open(it);
            // left half: the photo's middle; right half: its mirror
            assertEquals(hex(RED, GREEN, GREEN, RED, BLUE, YELLOW, YELLOW, BLUE),
                    at(render(a), 30, 60, 100, 60, 160, 60, 230, 60, 30, 200, 100, 200, 160, 200, 230, 200));
            assertTrue(a.mTemplateBarView.isShown());
            // Samples skip row 0 because of the hex format's missing leading zeros? No: this
            // checks the loading message view is INVISIBLE, not GONE, once the picture has loaded.
            assertEquals(View.INVISIBLE, a.findViewById(R.id.txtmessage).getVisibility());
        }
        StyleInstaMirrorApplication.setSwapBitmap(null);
    }

    @Test
    public void draggingThePhotoOrItsMirrorMovesBoth() throws Exception {
        TemplateMirrorActivity a = open();
        // A 30 px drag to the right moves the photo so red reaches x 80. The mirror then shows red
        // at x 180, the same distance from the centre.
        drag(a, 60, 60, 75, 90);
        assertEquals(hex(RED, RED), at(render(a), 80, 60, 180, 60));
        // dragged right in the mirrored half: the mirrored picture moves right with the finger
        drag(a, 60, 150, 160, 170);
        assertEquals(hex(GREEN, GREEN, RED), at(render(a), 80, 60, 180, 60, 190, 60));
        // two fingers spreading from 40 to 80 px apart in the mirrored half double the zoom
        touch(a, MotionEvent.ACTION_DOWN, 60, 170);
        // The pointer index 1 is packed into the action's index bits, telling the view that the
        // second finger (id 1) went down. The fingers start 40 px apart.
        touch(a, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 60, 170, 210);
        // The fingers move to 80 px apart, which is twice the starting spread.
        touch(a, MotionEvent.ACTION_MOVE, 60, 150, 230);
        float[] v = new float[9];
        ((ImageView) a.findViewById(R.id.mainTouchView)).getImageMatrix().getValues(v);
        // 2.6 is twice a 1.3 scale.
        assertEquals(2.6f, v[Matrix.MSCALE_X], 0.01f);
    }

    @Test
    public void templatesRelayThePictureInTwoFourAndSixPanels() throws Exception {
        TemplateMirrorActivity a = open();
        // Items in this list are chosen by position. Templates 12, 4 and 9 give the two, four and
        // six panel layouts checked by each sample set.
        tapItem(a, R.id.horizontalListView22, 12);
        assertEquals(hex(RED, RED, GREEN, RED), at(render(a), 30, 10, 30, 184, 160, 184, 230, 184));
        tapItem(a, R.id.horizontalListView22, 4);
        assertEquals(hex(GREEN, RED), at(render(a), 30, 30, 160, 30));
        tapItem(a, R.id.horizontalListView22, 9);
        assertEquals(hex(RED, GREEN, RED, GREEN), at(render(a), 30, 30, 230, 30, 30, 230, 230, 230));
        // back to two halves: a drag low on the photo moves it right
        tapItem(a, R.id.horizontalListView22, 0);
        drag(a, 220, 60, 75, 90);
        assertEquals(hex(BLUE, BLUE), at(render(a), 80, 220, 180, 220));
        // halves turned upside down, the photo zoomed in: a drag in the turned half moves it with the finger
        tapItem(a, R.id.horizontalListView22, 2);
        // Opens the move bar, where img_item5 zooms in. In moveBarNudgesAndZoomsThePhoto the same
        // click takes the scale from 1.3 to 1.43.
        a.findViewById(R.id.bottom_move).performClick();
        a.bar_move.findViewById(R.id.img_item5).performClick();
        // The finger goes down and moves 10 px down without an up, so the move alone must shift
        // the picture.
        touch(a, MotionEvent.ACTION_DOWN, 120, 200);
        touch(a, MotionEvent.ACTION_MOVE, 130, 200);
        assertEquals(hex(BLUE), at(render(a), 30, 128));
        a.findViewById(R.id.bottom_template).performClick();
        // Template 11 needs the move bar reopened, because tapping bottom_template swaps the bar.
        tapItem(a, R.id.horizontalListView22, 11);
        a.findViewById(R.id.bottom_move).performClick();
        a.bar_move.findViewById(R.id.img_item5).performClick();
        drag(a, 210, 130, 135, 140);
        assertEquals(hex(GREEN), at(render(a), 125, 50));
    }

    @Test
    public void a3dItemLaysOutTheHalvesUnderItsFrame() throws Exception {
        TemplateMirrorActivity a = open();
        // The 3D bar reuses horizontalListView22, so position 0 here is a 3D frame, not a plain
        // template.
        a.findViewById(R.id.bottom_template3d).performClick();
        tapItem(a, R.id.horizontalListView22, 0);
        // Frame colour sampled at x 5, inside the frame's left edge.
        int frame = 0xff4bd883;
        assertEquals(hex(frame, RED, GREEN, RED), at(render(a), 5, 130, 40, 60, 100, 60, 220, 60));
        // dragged right in the mirrored half: the mirrored picture follows the finger
        drag(a, 60, 150, 160, 170);
        assertEquals(hex(GREEN, GREEN), at(render(a), 55, 60, 205, 60));
        tapItem(a, R.id.horizontalListView22, 1);
        assertEquals(hex(frame, GREEN, RED, GREEN), at(render(a), 5, 130, 40, 60, 160, 60, 220, 60));
        // Positions 2 to 31 are each checked to show the shape mask view.
        for (int i = 2; i < 32; i++) {
            tapItem(a, R.id.horizontalListView22, i);
            assertEquals("item " + i, View.VISIBLE, a.findViewById(R.id.imgShapeMask).getVisibility());
        }
    }

    @Test
    public void ratiosResizeTheCanvas() throws Exception {
        TemplateMirrorActivity a = open();
        a.findViewById(R.id.bottom_ratio).performClick();
        // Each row holds a ratio button, then the expected width and height. The long side stays
        // 260: 16:9 gives 260 × 9 / 16 = 146.25, stored as 146.
        int[][] sizes = {{R.id.bottom_ratio_43, 260, 195}, {R.id.bottom_ratio_169, 260, 146},
                {R.id.bottom_ratio_34, 195, 260}, {R.id.bottom_ratio_916, 146, 260}, {R.id.bottom_ratio_11, 260, 260}};
        for (int[] size : sizes) {
            a.findViewById(size[0]).performClick();
            Bitmap b = render(a);
            assertEquals(size[1] + "x" + size[2], b.getWidth() + "x" + b.getHeight());
            // Pixels 10 px in from each side at a quarter of the height match, so the mirror
            // symmetry survives each resize.
            assertEquals(b.getPixel(10, b.getHeight() / 4), b.getPixel(b.getWidth() - 10, b.getHeight() / 4));
        }
    }

    @Test
    public void bordersDrawOverThePictureAndOnlineOnesDownloadFirst() throws Exception {
        TemplateMirrorActivity a = open();
        a.findViewById(R.id.bottom_border).performClick();
        tapItem(a, R.id.horizontalListView22, 1);
        // Border 1 colours both the left edge and the bottom row, so it frames the whole canvas.
        assertEquals(hex(0xff4bd8b0, 0xff4bd8b0), at(render(a), 5, 130, 130, 254));
        tapItem(a, R.id.horizontalListView22, 0);
        // Border 0 removes it, and the photo's own red and blue show at the edge again.
        assertEquals(hex(RED, BLUE), at(render(a), 5, 60, 5, 254));

        MaterialServer server = startServer();
        try {
            AdapterView<?> list = (AdapterView<?>) a.findViewById(R.id.horizontalListView22);
            // Position 23 is an online border. The first tap starts its download and puts a "..."
            // marker in its cell instead of applying it.
            list.performItemClick(null, 23, 23);
            assertNotNull(find(list.getAdapter().getView(23, null, list), TextView.class, "..."));
            // getView is rebuilt each time, so the loop sees the cell's current state. It waits up
            // to 500 idles for the marker to go.
            for (int i = 0; i < 500 && find(list.getAdapter().getView(23, null, list), TextView.class, "...") != null; i++) {
                idle();
            }
            assertNull(find(list.getAdapter().getView(23, null, list), TextView.class, "!"));
            // The finished download does not apply the border by itself; the picture keeps red
            // until the next tap.
            assertEquals(hex(RED), at(render(a), 5, 60));
            tapItem(a, R.id.horizontalListView22, 23);
            assertEquals(hex(0xffdcb41e), at(render(a), 5, 60));
            // a reopened bar builds fresh entries: the downloaded border applies from its file
            tapItem(a, R.id.horizontalListView22, 0);
            // The first click closes the border bar and the second opens it again with freshly
            // built entries.
            a.findViewById(R.id.bottom_border).performClick();
            a.findViewById(R.id.bottom_border).performClick();
            tapItem(a, R.id.horizontalListView22, 23);
            assertEquals(hex(0xffdcb41e), at(render(a), 5, 60));
        } finally {
            stop(server);
        }
    }

    @Test
    public void filtersChangeEveryPanelAndTheOriginalRestores() throws Exception {
        TemplateMirrorActivity a = open();
        // the photo dragged right: red reaches x 80; filters keep it there
        drag(a, 60, 60, 75, 90);
        a.findViewById(R.id.bottom_filter).performClick();
        tapItem(a, R.id.horizontalListView2, 2);
        Bitmap sepia = render(a);
        assertTrue(sepia.getPixel(30, 60) != RED);
        // Left and mirrored pixels must match after filtering, so the filter reaches both halves.
        assertEquals(sepia.getPixel(30, 60), sepia.getPixel(230, 60));
        tapItem(a, R.id.horizontalListView2, 8);
        // Filter 8 turns every sampled point cyan, including the dragged red at x 80.
        assertEquals(hex(Color.CYAN, Color.CYAN, Color.CYAN), at(render(a), 30, 60, 80, 60, 230, 60));
        tapItem(a, R.id.horizontalListView2, 0);
        assertEquals(hex(RED, RED, RED), at(render(a), 30, 60, 80, 60, 230, 60));
    }

    @Test
    public void textsAndLabelsStandOnThePicture() throws Exception {
        TemplateMirrorActivity a = open();
        // The snapshot taken before any text is used to prove the confirmed text changed the
        // drawing.
        Bitmap plain = render(a);
        a.findViewById(R.id.bottom_label).performClick();
        // The label button opens the text editor with its input field showing.
        EditText field = find(a.instaTextView, EditText.class, null);
        assertTrue(field.isShown());
        field.setText("Hello");
        find(a.instaTextView, TextView.class, "OK").performClick();
        assertFalse(field.isShown());
        assertFalse(plain.sameAs(render(a)));

        a.findViewById(R.id.bottom_label).performClick();
        find(a.instaTextView, TextView.class, "Label").performClick();
        idle();
        // The first view in the editor tagged with a TextDrawer is clicked. The field then holds
        // that label's preset text.
        tagged(a.instaTextView, TextDrawer.class).performClick();
        field = find(a.instaTextView, EditText.class, null);
        assertEquals("Happy New Year", field.getText().toString());
        find(a.instaTextView, TextView.class, "OK").performClick();
        // The typed text and the label count as two items on the sticker view.
        assertEquals(2, ((ISShowTextStickerView) a.instaTextView.getShowTextView()).getStickerCount());
    }

    @Test
    public void stickersAddUpToEightTheSelectedOneDeletesAndAStoreDownloadIsListed() throws Exception {
        TemplateMirrorActivity a = open();
        a.findViewById(R.id.bottom_sticker).performClick();
        idle();
        GridView grid = stickerGrid(a, 2);
        // Nine taps on the same grid item: the eighth reaches the limit and the ninth is refused
        // with a toast.
        for (int i = 0; i < 9; i++) {
            grid.performItemClick(null, 1, 1);
        }
        ISShowTextStickerView show = (ISShowTextStickerView) a.instaTextView.getShowTextView();
        assertEquals(8, show.getStickerCount());
        assertEquals(a.getString(R.string.max_sticker_toast), ShadowToast.getTextOfLatestToast());
        // The sticker colour at (80, 80) shows the stickers are drawn over the picture.
        assertEquals(hex(0xfff28330), at(render(a), 80, 80));
        // the selected sticker's delete control sits on its top left corner, a sixth into the canvas
        drag(a, 43, 43);
        assertEquals(7, show.getStickerCount());

        a.findViewById(R.id.vMore).performClick();
        // The store is started for a result, and the request code and extras are what the store
        // receives.
        ShadowActivity.IntentForResult more = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(256, more.requestCode);
        assertEquals("mirrorpics", more.intent.getStringExtra("appName"));
        assertEquals("stickers", more.intent.getStringExtra("functionName"));
        MaterialServer server = startServer();
        try {
            // The store activity is built from the same intent. Its first ListView is polled until
            // the group list has loaded from the local server.
            OnlineStickerStoreActivity store = Robolectric.buildActivity(OnlineStickerStoreActivity.class, more.intent).setup().get();
            ListView groups = find(store.getWindow().getDecorView(), ListView.class, null);
            for (int i = 0; i < 500 && groups.getAdapter().getCount() == 0; i++) {
                idle();
            }
            groups.performItemClick(null, 0, 0);
            // Tapping a group downloads it; the store then finishes, and the loop waits up to 500
            // idles for that.
            for (int i = 0; i < 500 && !store.isFinishing(); i++) {
                idle();
            }
            // The store's result code is delivered back to the editor, as the system would on
            // return.
            shadowOf(a).receiveResult(more.intent, shadowOf(store).getResultCode(), null);
        } finally {
            stop(server);
        }
        // Pausing and resuming reloads the sticker groups, and the downloaded group is now counted
        // among the eight.
        controller.pause().resume();
        assertEquals(8, ((AdapterView<?>) a.findViewById(R.id.horizontalListView1)).getAdapter().getCount());
    }

    @Test
    public void shareSavesEveryLayerAtTheQualitySizeAndRatioThenOpensTheShareScreen() throws Exception {
        TemplateMirrorActivity a = open();
        a.findViewById(R.id.bottom_ratio).performClick();
        a.findViewById(R.id.bottom_ratio_34).performClick();
        idle();
        a.findViewById(R.id.bottom_template3d).performClick();
        tapItem(a, R.id.horizontalListView22, 0);
        a.findViewById(R.id.bottom_border).performClick();
        tapItem(a, R.id.horizontalListView22, 18);
        a.findViewById(R.id.bottom_sticker).performClick();
        idle();
        // One sticker from group 2 is added, so the saved image holds every layer: border, 3D
        // frame, sticker and photo.
        stickerGrid(a, 2).performItemClick(null, 1, 1);

        a.findViewById(R.id.button_share).performClick();
        Intent share = null;
        // Saving may finish off the main thread, so this polls up to 500 idles for the share
        // screen to be started.
        for (int i = 0; i < 500 && (share = shadowOf(a).getNextStartedActivity()) == null; i++) {
            idle();
        }
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        File saved = new File(Uri.parse(share.getStringExtra("uri")).getPath());
        // The image is written into a folder named MirrorPitu, given as a Uri string in the "uri"
        // extra.
        assertEquals("MirrorPitu", saved.getParentFile().getName());
        Bitmap out = BitmapFactory.decodeFile(saved.getPath());
        int q = SysConfig.getImageQuality();
        // The 3:4 ratio makes the height 4/3 of the quality width; for q 600 the image is 600x800.
        assertEquals(q + "x" + (q * 4 / 3), out.getWidth() + "x" + out.getHeight());
        // border, 3D frame, sticker, photo and its mirror
        int[] colors = {0xff934bd8, 0xff4bd883, 0xfff28330, BLUE, BLUE};
        // Sample points scale with q, as x, y pairs in the same order as colors. near is used
        // because scaling and compression shift colours slightly.
        int[] xy = {2, q * 2 / 3, q / 20, q * 2 / 3, q * 3 / 10, q * 4 / 10, q * 15 / 100, q * 8 / 10, q * 85 / 100, q * 8 / 10};
        for (int i = 0; i < colors.length; i++) {
            int c = out.getPixel(xy[2 * i], xy[2 * i + 1]);
            assertTrue(i + ": " + hex(c), near(colors[i], c));
        }
    }

    @Test
    public void moveBarNudgesAndZoomsThePhoto() throws Exception {
        TemplateMirrorActivity a = open();
        a.findViewById(R.id.bottom_move).performClick();
        ImageView main = (ImageView) a.findViewById(R.id.mainTouchView);
        int[] items = {R.id.img_item5, R.id.img_item1, R.id.img_item3, R.id.img_item2, R.id.img_item4, R.id.img_item6};
        // Each row is scale, x translation and y translation after the click in the same position.
        // The clicks are cumulative: item1 moves x by +10 (-78 to -68), item3 moves y by +10,
        // item2 and item4 undo those moves, and item6 returns to 1.3, -65, 0.
        float[][] expected = {{1.43f, -78, -13}, {1.43f, -68, -13}, {1.43f, -68, -3}, {1.43f, -78, -3},
                {1.43f, -78, -13}, {1.3f, -65, 0}};
        float[] v = new float[9];
        for (int i = 0; i < items.length; i++) {
            a.bar_move.findViewById(items[i]).performClick();
            main.getImageMatrix().getValues(v);
            assertEquals(expected[i][0], v[Matrix.MSCALE_X], 0.01f);
            assertEquals(expected[i][1], v[Matrix.MTRANS_X], 0.01f);
            assertEquals(expected[i][2], v[Matrix.MTRANS_Y], 0.01f);
        }
    }

    @Test
    public void backClosesAnOpenBarOrTheEditorThenAsksBeforeLeaving() throws Exception {
        TemplateMirrorActivity a = open();
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        ViewGroup toolbar = (ViewGroup) a.findViewById(R.id.toolbar);
        // The latest dialog before any back press is kept. If a later check still returns it, the
        // back press opened no new dialog.
        AlertDialog progress = ShadowAlertDialog.getLatestAlertDialog();
        // With no bar open, back empties the toolbar and shows no dialog.
        a.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertEquals(0, toolbar.getChildCount());
        assertEquals(progress, ShadowAlertDialog.getLatestAlertDialog());

        a.findViewById(R.id.bottom_label).performClick();
        // With the text editor open, back only hides the editor.
        a.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertFalse(find(a.instaTextView, EditText.class, null).isShown());
        assertEquals(progress, ShadowAlertDialog.getLatestAlertDialog());

        a.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Back now asks before leaving. The positive button dismisses the dialog and keeps the
        // activity running.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(dialog.isShowing() || a.isFinishing());
        a.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        // The negative button on a fresh dialog finishes the activity.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertTrue(a.isFinishing());
    }
}
