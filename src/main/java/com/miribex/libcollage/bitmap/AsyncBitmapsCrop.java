/*
 * A single static call starts a new thread for each request. The thread decodes the uris in order
 * and posts one outcome through a Handler bound to the main looper. The start callback runs
 * synchronously on the caller's thread before the thread is created. The success or failure
 * callback therefore always follows it, later, on the main thread.
 */
package com.miribex.libcollage.bitmap;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import org.aurona.lib.bitmap.AsyncBitmapCropExecute;

/**
 * Decodes a list of photos on a worker thread, each scaled down so that its longer side is at most
 * the given size, and reports start, result and failure on the main thread.
 */
public class AsyncBitmapsCrop {

    public interface OnBitmapCropListener {
        void onBitmapCropStart();

        void onBitmapCropSuccess(List<Bitmap> bmps);

        void onBitmapCriopFaile();
    }

    /**
     * Only the application context is handed to the worker thread.
     */
    public static void AsyncBitmapCropExecute(Context context, final List<Uri> uris, final int size, final OnBitmapCropListener listener) {
        final Context appContext = context.getApplicationContext();
        final Handler handler = new Handler(Looper.getMainLooper());
        // This runs on the calling thread, before any decoding.
        listener.onBitmapCropStart();
        new Thread(new Runnable() {
            @Override
            public void run() {
                final List<Bitmap> bmps = new ArrayList<Bitmap>();
                boolean ok = true;
                try {
                    for (Uri uri : uris) {
                        Bitmap bmp = AsyncBitmapCropExecute.decode(appContext, uri, size);
                        // A uri that decodes to null is skipped, so the result can be shorter than
                        // uris and its indexes can shift. An empty uri list reports success with
                        // an empty list.
                        if (bmp != null) {
                            bmps.add(bmp);
                        }
                    }
                } catch (OutOfMemoryError e) {
                    ok = false;
                }
                // Copied to a final local because the anonymous Runnable can only capture
                // effectively final variables.
                final boolean success = ok;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (success) {
                            listener.onBitmapCropSuccess(bmps);
                        } else {
                            listener.onBitmapCriopFaile();
                        }
                    }
                });
            }
        }).start();
    }
}
