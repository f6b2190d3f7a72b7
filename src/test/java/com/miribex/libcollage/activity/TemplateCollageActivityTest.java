/*
 * Drives the template collage screen end to end under Robolectric. open writes one PNG per colour,
 * starts the activity with their file URIs and waits until the template view holds its bitmaps.
 * Each test then clicks toolbar items, picks list entries, moves sliders or touches cells before
 * reading pixels back. Pixels come from output, which asks the template view to render and runs
 * the main looper so the render callback fires. pixel reads at fractions of the view size, and
 * assertColor allows a small per-channel difference. Sub-panels are children of the
 * ly_sub_function container, with index 0 being the one opened first.
 */
package com.miribex.libcollage.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import com.miribex.libcollage.R;
import com.miribex.libcollage.filter.LibCollageFilterBarView;
import com.miribex.libcollage.view.TemplateView;
import com.miribex.libcollage.widget.collage.ViewTemplateAdjust;
import com.miribex.libcollage.widget.collage.ViewTemplateHorizonList;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import org.aurona.lib.resource.WBImageRes;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TemplateCollageActivityTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Set by open; every helper below assumes open has already run.
     */
    private TemplateCollageActivity activity;
    /**
     * The template view inside activity; its bmps field stays null until the photos are loaded.
     */
    private TemplateView tl;

    /** Starts the screen on photos of one colour each, written as files, and waits for them. */
    private void open(int w, int h, int... colors) throws Exception {
        ArrayList<String> uris = new ArrayList<String>();
        for (int i = 0; i < colors.length; i++) {
            Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            bmp.eraseColor(colors[i]);
            // Files go in the rule's temporary folder, which JUnit deletes after each test.
            File file = tmp.newFile("photo" + i + ".png");
            FileOutputStream out = new FileOutputStream(file);
            // PNG is lossless, so the decoded photo has exactly the requested colour.
            bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
            uris.add(Uri.fromFile(file).toString());
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TemplateCollageActivity.class);
        intent.putStringArrayListExtra("uris", uris);
        // setup takes the activity through create, start and resume, and makes it visible.
        activity = Robolectric.buildActivity(TemplateCollageActivity.class, intent).setup().get();
        tl = (TemplateView) activity.findViewById(R.id.templateView);
        // Polls at most 500 times with a 10 ms real sleep, roughly 5 seconds. The sleep lets work
        // on other threads progress, and idle runs anything posted to the main looper, which is
        // where bmps gets set.
        for (int i = 0; i < 500 && tl.bmps == null; i++) {
            Thread.sleep(10);
            idle();
        }
    }

    private void idle() {
        // Runs every task that is due now on the paused main looper; tests call this after each
        // action so that posted UI work takes effect.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Bitmap output(int size) {
        // A one-element array lets the anonymous listener hand the bitmap out; it stays null if
        // the callback has not run by the time idle returns.
        final Bitmap[] result = new Bitmap[1];
        tl.getOutputImage(size, new TemplateView.onOutputImageListener() {
            @Override
            public void onOutputImageFinish(Bitmap bmp) {
                result[0] = bmp;
            }
        });
        idle();
        return result[0];
    }

    /** The colour of the collage at a point given as fractions of its width and height. */
    private int pixel(float fx, float fy) {
        // Renders at the view's width; with a 300-px-wide output, fx = 0.25 reads column 75.
        Bitmap bmp = output(tl.getWidth());
        return bmp.getPixel((int) (fx * bmp.getWidth()), (int) (fy * bmp.getHeight()));
    }

    private void assertColor(int expected, int actual) {
        // Alpha is ignored, and each of red, green and blue may differ by at most 11; the failure
        // message is the actual colour in hex.
        assertTrue(Integer.toHexString(actual), Math.abs(Color.red(expected) - Color.red(actual)) < 12
                && Math.abs(Color.green(expected) - Color.green(actual)) < 12
                && Math.abs(Color.blue(expected) - Color.blue(actual)) < 12);
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    private View panel(int index) {
        // Panels are added as children of this container, so index 0 is the first open panel and
        // index 1 a panel opened over it.
        return ((ViewGroup) activity.findViewById(R.id.ly_sub_function)).getChildAt(index);
    }

    /**
     * Clicks position pos with no item view, using the position as the item id too; idle lets the
     * resulting change take effect.
     */
    private void pick(View parent, int listId, int pos) {
        ((AdapterView<?>) parent.findViewById(listId)).performItemClick(null, pos, pos);
        idle();
    }

    private void seek(View parent, int seekBarId, int keyCode, int times) {
        SeekBar bar = (SeekBar) parent.findViewById(seekBarId);
        for (int i = 0; i < times; i++) {
            // Each key-down moves the bar by its key increment, as a D-pad press would, so the
            // bar's own listener fires.
            bar.onKeyDown(keyCode, new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        }
        idle();
    }

    private void touch(float fx, float fy, long holdMs) {
        long t = SystemClock.uptimeMillis();
        // Fractions become view pixels, so 0.25, 0.5 on a 300 x 300 view is 75, 150.
        float x = fx * tl.getWidth(), y = fy * tl.getHeight();
        tl.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Advancing the looper clock by the hold time fires any delayed callback posted on
        // touch-down, such as a long-press check, before the finger is lifted.
        shadowOf(Looper.getMainLooper()).idleFor(holdMs, TimeUnit.MILLISECONDS);
        tl.dispatchTouchEvent(MotionEvent.obtain(t, t + holdMs, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    private static <T extends View> T find(View view, Class<T> type) {
        // Searches depth-first in child order, checking a view before its children, and returns
        // the first match or null.
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void opensThePhotosCroppedInTheFirstTemplateWithTheStripOpen() throws Exception {
        open(2000, 1000, Color.RED, Color.GREEN, Color.BLUE);
        // The crop size for template 0 with three photos. A 2000 x 1000 photo keeps its 2:1
        // aspect, so its height is half that size.
        int size = activity.getCollageCropSize(0, 3);
        assertEquals(size, tl.bmps.get(0).getWidth());
        assertEquals(size / 2, tl.bmps.get(0).getHeight());
        assertTrue(panel(0) instanceof ViewTemplateHorizonList);
        // The first template for three photos puts the first photo on the left half and stacks the
        // other two on the right.
        assertColor(Color.RED, pixel(0.25f, 0.5f));
        assertColor(Color.GREEN, pixel(0.75f, 0.25f));
        assertColor(Color.BLUE, pixel(0.75f, 0.75f));
    }

    @Test
    public void onePhotoIsLaidOutInItsOwnAspect() throws Exception {
        open(400, 200, Color.RED);
        assertColor(Color.RED, pixel(0.5f, 0.5f));
        // A 2:1 photo leaves the band at 15 percent of the height outside it, where the white
        // background shows.
        assertColor(Color.WHITE, pixel(0.5f, 0.15f));
    }

    @Test
    public void aTemplateFromTheStripRelaysTheSamePhotos() throws Exception {
        open(300, 300, Color.RED, Color.GREEN, Color.BLUE);
        AdapterView<?> list = (AdapterView<?>) panel(0).findViewById(R.id.templateList);
        // Four templates are offered for three photos. Picking number 1 reuses the loaded bitmaps,
        // here with red at top right and green at bottom left.
        assertEquals(4, list.getAdapter().getCount());
        pick(panel(0), R.id.templateList, 1);
        assertColor(Color.RED, pixel(0.75f, 0.25f));
        assertColor(Color.GREEN, pixel(0.25f, 0.75f));
    }

    @Test
    public void adjustSlidersChangeTheLayoutAndReopenWithTheirValues() throws Exception {
        open(300, 300, Color.RED, Color.GREEN);
        // 10 dp converted to pixels gives a column that lies inside the first photo before the
        // outer border grows.
        int x = (int) (10 * activity.getResources().getDisplayMetrics().density);
        assertColor(Color.RED, output(tl.getWidth()).getPixel(x, tl.getHeight() / 2));
        click(R.id.ly_adjust);
        View adjust = panel(0);
        assertTrue(adjust instanceof ViewTemplateAdjust);
        // Widening the outer border pushes the photo past that column so it shows white. Five
        // steps left on rotation give -5 degrees.
        seek(adjust, R.id.seekbar_outer, KeyEvent.KEYCODE_DPAD_RIGHT, 5);
        seek(adjust, R.id.seekbar_rotation, KeyEvent.KEYCODE_DPAD_LEFT, 5);
        assertColor(Color.WHITE, output(tl.getWidth()).getPixel(x, tl.getHeight() / 2));
        assertEquals(-5, tl.getRotaitonDegree());

        // Closing and reopening the adjust panel builds it anew, and its bars must show the values
        // set before: outer 8 and rotation 10.
        click(R.id.ly_adjust);
        click(R.id.ly_adjust);
        assertEquals(8, ((SeekBar) panel(0).findViewById(R.id.seekbar_outer)).getProgress());
        assertEquals(10, ((SeekBar) panel(0).findViewById(R.id.seekbar_rotation)).getProgress());
    }

    @Test
    public void backgroundTakesBlackColoursAndTextures() throws Exception {
        open(300, 300, Color.RED, Color.GREEN);
        click(R.id.ly_bg);
        View bar = panel(0);
        pick(bar, R.id.horizontalListView1, 1);
        // x = 0.005 lands in the border outside the cells, where the background shows.
        assertColor(Color.BLACK, pixel(0.005f, 0.5f));

        // Entry 2 opens a colour sub-list rather than setting a background; ly_back hides that
        // sub-list again.
        pick(bar, R.id.horizontalListView1, 2);
        assertEquals(View.VISIBLE, bar.findViewById(R.id.color_layout).getVisibility());
        pick(bar, R.id.horizontalListView2, 0);
        assertColor(activity.getResources().getColor(R.color.collage_bg_fresh1), pixel(0.005f, 0.5f));
        bar.findViewById(R.id.ly_back).performClick();
        assertNotEquals(View.VISIBLE, bar.findViewById(R.id.color_layout).getVisibility());

        AdapterView<?> list = (AdapterView<?>) bar.findViewById(R.id.horizontalListView1);
        // The texture is read from the adapter before picking, so its top-left pixel is what the
        // background should show at the border.
        Bitmap texture = ((WBImageRes) list.getAdapter().getItem(3)).getLocalImageBitmap();
        pick(bar, R.id.horizontalListView1, 3);
        assertColor(texture.getPixel(0, 0), pixel(0.005f, 0.5f));
    }

    @Test
    public void commonBarScalesBlursShadowsAndResets() throws Exception {
        open(300, 300, Color.RED, Color.GREEN);
        click(R.id.ly_common);
        click(R.id.item_scale);
        // After the scale item the collage renders 300 wide and 400 high, a 3:4 ratio, and (75,
        // 200) sits inside the red left cell.
        Bitmap scaled = output(300);
        assertEquals(400, scaled.getHeight());
        assertColor(Color.RED, scaled.getPixel(75, 200));

        click(R.id.item_blur);
        // The blur item shows a SeekBar somewhere inside seekbarlayout, and the border strip then
        // takes on the red of the photo.
        assertNotNull(find(activity.findViewById(R.id.seekbarlayout), SeekBar.class));
        assertColor(Color.RED, pixel(0.005f, 0.5f));

        click(R.id.item_shadow);
        // The centre is the gap between the two cells. A shadow darkens it, so its red channel
        // drops below the white it returns to on reset.
        int shadowed = pixel(0.5f, 0.5f);
        click(R.id.item_reset);
        int plain = pixel(0.5f, 0.5f);
        assertColor(Color.WHITE, plain);
        assertTrue(Color.red(shadowed) < Color.red(plain));
    }

    @Test
    public void gradientBackgroundRotatesAndShiftsHue() throws Exception {
        open(300, 300, Color.RED, Color.GREEN);
        click(R.id.ly_common);
        click(R.id.item_gradient);
        // The gradient bar opens over the common bar, so it is panel 1, and it offers 30
        // gradients.
        View bar = panel(1);
        assertEquals(30, ((AdapterView<?>) bar.findViewById(R.id.horizontalGradientListView)).getAdapter().getCount());
        pick(bar, R.id.horizontalGradientListView, 0);
        int top = pixel(0.5f, 0.005f);
        assertNotEquals(Color.WHITE, top);
        bar.findViewById(R.id.rotate_gradient).performClick();
        assertNotEquals(top, pixel(0.5f, 0.005f));
        int rotated = pixel(0.5f, 0.005f);
        ((SeekBar) bar.findViewById(R.id.seekbar_gradient)).setProgress(300);
        // The setProgress(300) call above still calls the bar's change listener, so this reads the
        // hue-shifted gradient.
        int shifted = pixel(0.5f, 0.005f);
        assertNotEquals(rotated, shifted);
        // Back closes the gradient bar; a pick on a freshly opened bar must change the colour
        // again.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        click(R.id.ly_common);
        click(R.id.item_gradient);
        pick(panel(1), R.id.horizontalGradientListView, 5);
        assertNotEquals(shifted, pixel(0.5f, 0.005f));
    }

    @Test
    public void frameIsDrawnRoundTheCollageAndOriRemovesIt() throws Exception {
        open(300, 300, Color.RED, Color.GREEN);
        click(R.id.ly_frame);
        pick(panel(0), R.id.frameList, 1);
        // The corner pixel lies under the frame once frame 1 is chosen; frame 0 takes the frame
        // away and the corner is white again.
        assertNotEquals(Color.WHITE, pixel(0.001f, 0.001f));
        pick(panel(0), R.id.frameList, 0);
        assertColor(Color.WHITE, pixel(0.001f, 0.001f));
    }

    @Test
    public void chosenStickersStandOnTheCanvasUpToEight() throws Exception {
        open(300, 300, Color.RED, Color.GREEN);
        click(R.id.ly_sticker);
        pick(panel(0), R.id.sticker_grid, 0);
        assertEquals(1, tl.getStickerCount());
        // Picking a sticker also closes the sticker panel, leaving the container empty.
        assertEquals(0, ((ViewGroup) activity.findViewById(R.id.ly_sub_function)).getChildCount());
        for (int i = 1; i < 8; i++) {
            click(R.id.ly_sticker);
            pick(panel(0), R.id.sticker_grid, i);
        }
        assertEquals(8, tl.getStickerCount());
        // A ninth pick is refused: the count stays at eight and a toast names the limit.
        click(R.id.ly_sticker);
        pick(panel(0), R.id.sticker_grid, 0);
        assertEquals(8, tl.getStickerCount());
        assertEquals(activity.getString(R.string.max_sticker_toast), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void textFromTheEditorStandsOnTheCanvas() throws Exception {
        open(300, 300, Color.RED, Color.GREEN);
        click(R.id.ly_label);
        View root = activity.findViewById(R.id.instaTextView);
        find(root, EditText.class).setText("Hello");
        // The OK button is found among the siblings of the first Button in the text editor;
        // clicking it adds the text as one sticker.
        ViewGroup buttons = (ViewGroup) find(root, Button.class).getParent();
        for (int i = 0; i < buttons.getChildCount(); i++) {
            if ("OK".equals(((Button) buttons.getChildAt(i)).getText().toString())) {
                buttons.getChildAt(i).performClick();
            }
        }
        idle();
        assertEquals(1, tl.getStickerCount());
    }

    @Test
    public void longPressThenTapSwapsTwoPhotos() throws Exception {
        open(300, 300, Color.RED, Color.GREEN);
        // Holding past the long-press timeout marks the first cell for exchange and shows the
        // exchange message. A short tap on the second cell then swaps the two photos and hides the
        // message.
        touch(0.25f, 0.5f, ViewConfiguration.getLongPressTimeout() + 100);
        TextView message = (TextView) activity.findViewById(R.id.txtmessage);
        assertEquals(View.VISIBLE, message.getVisibility());
        assertEquals(activity.getString(R.string.exchangeimage), message.getText().toString());
        touch(0.75f, 0.5f, 10);
        assertEquals(View.INVISIBLE, message.getVisibility());
        assertColor(Color.GREEN, pixel(0.25f, 0.5f));
        assertColor(Color.RED, pixel(0.75f, 0.5f));
    }

    @Test
    public void aTappedCellGetsItsOwnFilterStrip() throws Exception {
        // Mid-tone colours are used so that a filter visibly changes them.
        open(300, 300, Color.rgb(200, 120, 60), Color.rgb(60, 120, 200));
        int before = pixel(0.75f, 0.5f);
        touch(0.25f, 0.5f, 10);
        View strip = panel(0);
        LibCollageFilterBarView bar = find(strip, LibCollageFilterBarView.class);
        assertNotNull(bar);
        AdapterView<?> list = find(bar, AdapterView.class);
        list.performItemClick(null, 3, 3);
        // Filtering finishes later, so this polls up to 200 times, about 2 seconds, until the left
        // cell's colour moves away from the original.
        for (int i = 0; i < 200 && pixel(0.25f, 0.5f) == Color.rgb(200, 120, 60); i++) {
            Thread.sleep(10);
            idle();
        }
        assertNotEquals(Color.rgb(200, 120, 60), pixel(0.25f, 0.5f));
        // The right cell must be untouched, compared exactly with its colour before filtering.
        assertEquals(before, pixel(0.75f, 0.5f));
        // Tapping the same cell again removes the filter strip from its container.
        touch(0.25f, 0.5f, 10);
        assertEquals(null, strip.getParent());
    }

    @Test
    public void shareRendersTheCollageWithStickersAtTheOutputSize() throws Exception {
        open(300, 300, Color.RED, Color.GREEN);
        Bitmap sticker = Bitmap.createBitmap(30, 30, Bitmap.Config.ARGB_8888);
        sticker.eraseColor(Color.BLUE);
        tl.addSticker(sticker);
        activity.findViewById(R.id.ly_share_container).performClick();
        idle();
        // Advances the looper clock by 200 ms so that delayed share work runs and shareBitmap is
        // set.
        shadowOf(Looper.getMainLooper()).idleFor(200, TimeUnit.MILLISECONDS);
        Bitmap shared = activity.shareBitmap;
        // The output width is the middle quality size. The test expects the added sticker to sit
        // at about one sixth of the width and height, and checks a pixel just inside its top-left
        // corner.
        assertEquals(com.miribex.libcollage.SysConfig.getImageQuality("middle"), shared.getWidth());
        assertColor(Color.BLUE, shared.getPixel(shared.getWidth() / 6 + 5, shared.getHeight() / 6 + 5));
        assertColor(Color.GREEN, shared.getPixel(shared.getWidth() * 3 / 4, shared.getHeight() / 2));
    }

    @Test
    public void backClosesAPanelFirstThenAsksAndLeaves() throws Exception {
        open(300, 300, Color.RED, Color.GREEN);
        // The first back press closes the template strip that is open when the screen starts.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(0, ((ViewGroup) activity.findViewById(R.id.ly_sub_function)).getChildCount());
        // With no panel open, back asks for confirmation, and the negative button ends the
        // activity.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        android.app.AlertDialog dialog = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(android.app.AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertTrue(activity.isFinishing());
    }
}
