/*
 * Runs the collage flow from start to end against files registered in a test media store. Ten
 * generated JPEG photos are listed in the photo selector and all ten are tapped. The test then
 * checks that only the first nine go on to the collage screen. The collage screen waits until its
 * template view holds bitmaps, then shares. The saved file is checked for its folder, its
 * extension and its JPEG type. Background loading and saving are driven by alternating real sleeps
 * with idling the main looper.
 */
package com.miribex.styleinstamirror.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;

import com.miribex.libcollage.view.TemplateView;
import com.miribex.styleinstamirror.R;
import com.miribex.styleinstamirror.TestMediaStore;
import com.miribex.styleinstamirror.share.ShareActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class CollagePathTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Depth-first search that returns the first view, the root included, that is an instance of
     * the given type, or null when none is found. The search goes through children in index order,
     * so the first matching view in layout order wins.
     */
    private static View find(View view, Class<?> type) {
        if (type.isInstance(view)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Runs millis / 10 passes of a 10 ms real sleep followed by 10 ms of main-looper time. This
     * lets worker threads make progress and lets the main thread handle whatever they post. A
     * value under 10 gives zero passes, so idleUntil(10) is one pass and idleUntil(50) is five.
     */
    private static void idleUntil(long millis) throws InterruptedException {
        for (int i = 0; i < millis / 10; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(10, TimeUnit.MILLISECONDS);
        }
    }

    @Test
    public void atMostNinePickedPhotosBecomeACollageSavedUnderPicturesAndShared() throws Exception {
        TestMediaStore.install();
        List<String> media = new ArrayList<String>();
        // Each photo gets its own colour: i * 0x1a2b3c stays within 24 bits up to i = 9
        // (0xeb851c), so OR-ing in 0xff000000 keeps it fully opaque.
        for (int i = 0; i < 10; i++) {
            Bitmap photo = Bitmap.createBitmap(60, 60, Bitmap.Config.ARGB_8888);
            photo.eraseColor(0xff000000 | (i * 0x1a2b3c));
            File file = tmp.newFile("photo" + i + ".jpg");
            FileOutputStream out = new FileOutputStream(file);
            photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.close();
            // The selector is expected to list the media URIs in this insertion order, which the
            // subList check below relies on.
            media.add(TestMediaStore.add(file).toString());
        }

        CollagePhotoSelector selector = Robolectric.buildActivity(CollagePhotoSelector.class).setup().get();
        View content = selector.findViewById(android.R.id.content);
        GridView grid = (GridView) find(content, GridView.class);
        // All ten registered photos must appear in the grid before any are picked.
        assertEquals(10, grid.getAdapter().getCount());
        for (int i = 0; i < 10; i++) {
            // A null view is enough because the selection is driven by position and id alone; the
            // tenth tap tests the selection cap.
            grid.performItemClick(null, i, i);
        }
        find(content, Button.class).performClick();
        Intent collageIntent = shadowOf(selector).getNextStartedActivity();
        assertEquals(CollageActivity.class.getName(), collageIntent.getComponent().getClassName());
        // Only positions 0 to 8 are passed on, in tap order, under the "uris" extra.
        assertEquals(media.subList(0, 9), collageIntent.getStringArrayListExtra("uris"));

        CollageActivity collage = Robolectric.buildActivity(CollageActivity.class, collageIntent).setup().get();
        TemplateView canvas = (TemplateView) collage.findViewById(R.id.templateView);
        // Polls up to 500 single 10 ms passes, about five seconds of real time, until the collage
        // view has decoded its bitmaps; sharing earlier would have nothing to save.
        for (int i = 0; i < 500 && canvas.bmps == null; i++) {
            idleUntil(10);
        }
        collage.findViewById(R.id.ly_share_container).performClick();
        Intent share = null;
        // Saving runs off the main thread, so the started activity is polled for up to 100 passes
        // of 50 ms before the share screen is expected.
        for (int i = 0; i < 100 && share == null; i++) {
            idleUntil(50);
            share = shadowOf(collage).getNextStartedActivity();
        }
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        File saved = new File(Uri.parse(share.getStringExtra("uri")).getPath());
        assertEquals(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "MirrorPitu"),
                saved.getParentFile());
        assertTrue(saved.getName().endsWith(".jpg"));
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Only the header is decoded, which is enough to read the MIME type without loading the
        // pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(saved.getPath(), options);
        assertEquals("image/jpeg", options.outMimeType);
    }
}
