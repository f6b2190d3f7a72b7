/*
 * Checks a fragment-effect view by rendering it off screen. show parses a bundled template, gives
 * each piece the sharp or blurred bitmap according to its blur flag, and lays the view out at 100
 * x 100. screen draws the view into a bitmap of the same size so that pixels can be read back. The
 * drag test sends a down, move and up sequence between two screen grabs, then compares pixels on
 * either side of the piece boundary at x = 50.
 */
package com.miribex.effect.view;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.miribex.lib.puzzle.PhotoPuzzlePiece;
import com.miribex.lib.puzzle.Puzzle;
import com.miribex.lib.puzzle.PuzzleParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class FragmentViewTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /** The view at 100 x 100 showing the template as the effect editor fills it. */
    private FragmentView show(String template, Bitmap sharp, Bitmap blurred) throws IOException {
        Puzzle puzzle = PuzzleParser.parse(context.getAssets().open("fragment/" + template + "/PuzzleInfo.xml"));
        List<Bitmap> photos = new ArrayList<Bitmap>();
        List<Uri> uris = new ArrayList<Uri>();
        // One photo and one URI per piece, in piece order, so index i of each list belongs to
        // piece i.
        for (Object piece : puzzle.getPhotoPuzzlePieceArray()) {
            photos.add(((PhotoPuzzlePiece) piece).getIsBlur() ? blurred : sharp);
            uris.add(Uri.parse("file:///photo.jpg"));
        }
        FragmentView view = new FragmentView(context, null);
        view.setPhotos(photos, uris, false);
        view.setPuzzle(puzzle);
        // Without an exact measure and layout the view has zero size and draw would paint nothing;
        // 100 x 100 is also the size screen allocates, so view pixels and bitmap pixels line up
        // one to one.
        view.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 100, 100);
        return view;
    }

    /**
     * A 40 x 30 bitmap of one colour, so any pixel of it reads back as exactly that colour.
     */
    private static Bitmap solid(int color) {
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return bitmap;
    }

    private static Bitmap screen(View view) {
        Bitmap bitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** 2016b4: sharp left half, blurred right half; a drag moves only the touched piece's photo. */
    @Test
    public void dragMovesThePhotoOfTheTouchedPiece() throws IOException {
        // Red fills x 0 to 20 of the 40-wide photo and the rest is green.
        Bitmap sharp = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        sharp.eraseColor(Color.GREEN);
        Paint red = new Paint();
        red.setColor(Color.RED);
        new Canvas(sharp).drawRect(0, 0, 20, 40, red);
        FragmentView view = show("2016b4", sharp, solid(Color.BLUE));
        // the 40 x 40 photo covers the 50 x 100 piece at 100 x 100, red left of x = 25
        assertEquals(Color.GREEN, screen(view).getPixel(35, 50));

        // The drag goes from x 20 to x 40, a shift of 20 px inside the left piece. The test
        // expects the photo to follow the finger, so red now ends at 25 + 20 = 45 and covers x =
        // 35. The right piece at x = 55 keeps its blue.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 20, 50, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 40, 50, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 40, 50, 0));

        Bitmap shown = screen(view);
        assertEquals(Color.RED, shown.getPixel(35, 50));
        assertEquals(Color.BLUE, shown.getPixel(55, 50));
    }
}
