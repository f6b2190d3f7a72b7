package com.miribex.libcollage.bitmap;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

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

    public static void AsyncBitmapCropExecute(Context context, final List<Uri> uris, final int size, final OnBitmapCropListener listener) {
        final Context appContext = context.getApplicationContext();
        final Handler handler = new Handler(Looper.getMainLooper());
        listener.onBitmapCropStart();
        new Thread(new Runnable() {
            @Override
            public void run() {
                final List<Bitmap> bmps = new ArrayList<Bitmap>();
                boolean ok = true;
                try {
                    for (Uri uri : uris) {
                        Bitmap bmp = null;
                        try {
                            bmp = cropBitmap(appContext, uri, size);
                        } catch (Exception e) {
                        }
                        if (bmp != null) {
                            bmps.add(bmp);
                        }
                    }
                } catch (OutOfMemoryError e) {
                    ok = false;
                }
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

    private static Bitmap cropBitmap(Context context, Uri uri, int size) throws Exception {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        decode(context, uri, opts);
        if (opts.outWidth <= 0 || opts.outHeight <= 0) {
            return null;
        }
        int sample = 1;
        while (Math.max(opts.outWidth, opts.outHeight) / (sample * 2) >= size) {
            sample *= 2;
        }
        opts = new BitmapFactory.Options();
        opts.inSampleSize = sample;
        Bitmap bmp = decode(context, uri, opts);
        if (bmp == null) {
            return null;
        }
        float scale = (float) size / Math.max(bmp.getWidth(), bmp.getHeight());
        if (scale >= 1) {
            return bmp;
        }
        Bitmap result = Bitmap.createScaledBitmap(bmp, Math.max(1, Math.round(bmp.getWidth() * scale)),
                Math.max(1, Math.round(bmp.getHeight() * scale)), true);
        if (result != bmp) {
            bmp.recycle();
        }
        return result;
    }

    private static Bitmap decode(Context context, Uri uri, BitmapFactory.Options opts) throws Exception {
        InputStream in = context.getContentResolver().openInputStream(uri);
        try {
            return BitmapFactory.decodeStream(in, null, opts);
        } finally {
            in.close();
        }
    }
}
