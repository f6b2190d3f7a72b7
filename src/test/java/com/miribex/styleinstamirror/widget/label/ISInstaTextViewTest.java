/*
 * Drives the text and sticker editor under Robolectric. A StickerCanvasView and an ISInstaTextView
 * are wired to the text view's ISShowTextStickerView, laid out at 300x300 and fed synthetic taps.
 * Stickers are solid-colour bitmaps, so pixels of getResultBitmap show which one is on top. A tap
 * at a selected sticker's top-left corner hits its edit control, which removes a bitmap sticker
 * and reopens the editor for a text one.
 */
package com.miribex.styleinstamirror.widget.label;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;


import org.aurona.instatextview.textview.InstaTextView;
import org.aurona.lib.sticker.core.Sticker;
import org.aurona.lib.sticker.drawonview.StickerCanvasView;
import org.aurona.lib.text.TextDrawer;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ISInstaTextViewTest {

    private StickerCanvasView canvas;
    private ISInstaTextView textView;
    private ISShowTextStickerView showView;

    @Before
    public void setUp() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        canvas = new StickerCanvasView(activity);
        textView = new ISInstaTextView(activity);
        activity.setContentView(textView);
        // The cast relies on getShowTextView returning the app's subclass, whose addSticker and
        // getStickerCount the tests call.
        showView = (ISShowTextStickerView) textView.getShowTextView();
        showView.setStickerCanvasView(canvas);
        // Links the canvas back to showView in addition to the link set just above; the tests use
        // both directions.
        canvas.setStickerCallBack(showView);
        showView.setInstaTextView(textView);
        // Both views need a real size, because sticker positions and the result bitmap come from
        // the 300x300 layout.
        layout(canvas);
        layout(textView);
    }

    private static void layout(View v) {
        v.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 300, 300);
    }

    private void tap(float x, float y) {
        long t = SystemClock.uptimeMillis();
        // A DOWN and an UP at the same point and time make a tap rather than a drag.
        canvas.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        canvas.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y, 0));
    }

    /**
     * A single colour, so any pixel inside a drawn sticker reads back exactly that colour.
     */
    private static Bitmap solid(int color) {
        Bitmap bmp = Bitmap.createBitmap(30, 30, Bitmap.Config.ARGB_8888);
        bmp.eraseColor(color);
        return bmp;
    }

    private static <T extends View> T find(View v, Class<T> type, String text) {
        // When text is given, the match is cast to Button to read its label, so text may be passed
        // only when the type is Button or a subclass.
        if (type.isInstance(v) && (text == null || text.equals(((Button) v).getText().toString()))) {
            return type.cast(v);
        }
        // Depth-first search that returns the first match in child order, or null when nothing
        // matches.
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T found = find(((ViewGroup) v).getChildAt(i), type, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void stickersAreCountedAndTheEditControlRemovesTheSelectedOne() {
        Bitmap first = solid(Color.RED);
        Bitmap second = solid(Color.BLUE);
        showView.addSticker(first);
        showView.addSticker(second);
        assertEquals(2, showView.getStickerCount());

        // A third of 300 wide at a sixth in: both cover 50..150, the second on top and selected.
        Bitmap result = textView.getResultBitmap();
        assertEquals(Color.BLUE, result.getPixel(100, 100));
        // (250,250) lies outside both stickers, so the result stays transparent there.
        assertEquals(Color.TRANSPARENT, result.getPixel(250, 250));

        // (50,50) is the top-left corner of the selected top sticker; tapping it removes that
        // sticker and recycles its bitmap.
        tap(50, 50);
        assertEquals(1, showView.getStickerCount());
        assertTrue(second.isRecycled());
        assertEquals(Color.RED, textView.getResultBitmap().getPixel(100, 100));

        // A tap on empty space leaves nothing selected, so the following corner tap removes
        // nothing.
        tap(250, 250);
        tap(50, 50);
        assertEquals(1, showView.getStickerCount());
        // A tap inside the remaining sticker selects it again, and the corner tap then removes it.
        tap(100, 100);
        tap(50, 50);
        assertEquals(0, showView.getStickerCount());

        // A plain sticker, as the collage adds them, goes by the same control.
        Sticker plain = new Sticker(300);
        plain.setBitmap(solid(Color.GREEN));
        // Identity matrices place this sticker at the origin, so its edit control is at (0,0).
        canvas.addSticker(plain, new Matrix(), new Matrix(), new Matrix());
        tap(0, 0);
        assertEquals(0, showView.getStickerCount());
    }

    @Test
    public void aFinishedTextShowsInTheResultBitmapAndBackClosesTheEditor() {
        // addText shows an EditText; OK commits its text as one sticker and hides the field.
        textView.addText();
        EditText field = find(textView, EditText.class, null);
        assertTrue(field.isShown());
        field.setText("Hello");
        find(textView, Button.class, "OK").performClick();
        assertFalse(field.isShown());
        assertEquals(1, showView.getStickerCount());

        Bitmap result = textView.getResultBitmap();
        int inked = 0;
        // Counts non-transparent pixels along the middle row, which the centred text crosses.
        for (int x = 0; x < 300; x++) {
            if (Color.alpha(result.getPixel(x, 150)) != 0) {
                inked++;
            }
        }
        assertTrue(inked > 0);
        // backKey returns false when no editor is open; further down it returns true when it
        // closes one.
        assertFalse(textView.backKey());

        // The edit control of the selected text reopens it; emptied, the text goes.
        TextDrawer same = new TextDrawer(textView.getContext(), "Hello");
        same.setTypeface(InstaTextView.getTfList().get(0));
        Bitmap bmp = same.getTextBitmap();
        tap((300 - bmp.getWidth()) / 2f, (300 - bmp.getHeight()) / 2f);
        assertTrue(field.isShown());
        assertEquals("Hello", field.getText().toString());
        // Committing empty text removes the sticker instead of keeping a blank one.
        field.setText("");
        find(textView, Button.class, "OK").performClick();
        assertEquals(0, showView.getStickerCount());

        textView.addText();
        // Back closes the open editor without adding a sticker.
        assertTrue(textView.backKey());
        assertFalse(find(textView, EditText.class, null).isShown());
        assertEquals(0, showView.getStickerCount());
    }
}
