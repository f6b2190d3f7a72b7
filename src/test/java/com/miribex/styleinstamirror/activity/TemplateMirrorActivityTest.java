package com.miribex.styleinstamirror.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import com.miribex.styleinstamirror.R;
import com.miribex.styleinstamirror.application.StyleInstaMirrorApplication;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

/** The mirror editor as the home screen opens it: on a picked photo's uri or on the swap bitmap. */
@RunWith(RobolectricTestRunner.class)
public class TemplateMirrorActivityTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** Waits for the decode thread and runs what it posts, until the mirror shows. */
    private static Bitmap shownMirror(TemplateMirrorActivity activity) throws InterruptedException {
        View mirror = activity.findViewById(R.id.size);
        for (int i = 0; i < 300 && mirror.getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(10, TimeUnit.MILLISECONDS);
        }
        shadowOf(Looper.getMainLooper()).idle();
        Bitmap out = Bitmap.createBitmap(mirror.getWidth(), mirror.getHeight(), Bitmap.Config.ARGB_8888);
        mirror.draw(new Canvas(out));
        return out;
    }

    @Test
    public void pickedPhotoShowsInTheLeftHalfAndMirroredInTheRight() throws Exception {
        Bitmap photo = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.RED);
        for (int x = 0; x < 100; x++) {
            for (int y = 0; y < 200; y++) {
                photo.setPixel(x, y, Color.BLUE);
            }
        }
        File file = tmp.newFile("photo.png");
        FileOutputStream out = new FileOutputStream(file);
        photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TemplateMirrorActivity.class)
                .putExtra("uri", Uri.fromFile(file).toString());
        Bitmap shown = shownMirror(Robolectric.buildActivity(TemplateMirrorActivity.class, intent).setup().get());
        int w = shown.getWidth();
        int h = shown.getHeight();
        assertEquals(w, h);
        assertEquals(Color.BLUE, shown.getPixel(w / 8, h / 2));
        assertEquals(Color.RED, shown.getPixel(w * 3 / 8, h / 2));
        assertEquals(Color.RED, shown.getPixel(w * 5 / 8, h / 2));
        assertEquals(Color.BLUE, shown.getPixel(w * 7 / 8, h / 2));
    }

    @Test
    public void pickerBitmapHandedThroughTheSwapSlotOpensTheEditor() throws Exception {
        Bitmap photo = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.GREEN);
        StyleInstaMirrorApplication.setSwapBitmap(photo);
        Bitmap shown = shownMirror(Robolectric.buildActivity(TemplateMirrorActivity.class).setup().get());
        assertEquals(Color.GREEN, shown.getPixel(shown.getWidth() / 4, shown.getHeight() / 2));
        assertEquals(Color.GREEN, shown.getPixel(shown.getWidth() * 3 / 4, shown.getHeight() / 2));
    }
}
