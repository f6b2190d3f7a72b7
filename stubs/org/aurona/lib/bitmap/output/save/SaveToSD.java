// Stand-in for the maker's library image saver, which cannot be had here: it writes the bitmap off
// the main thread into the public Pictures folder's named sub-folder, has the media scanner add it,
// and answers with the file's path and uri on the main thread.
package org.aurona.lib.bitmap.output.save;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class SaveToSD {

    public static void saveImage(final Context context, final Bitmap bitmap, final SaveDIR dir, final String folderName,
            final Bitmap.CompressFormat format, final SaveDoneListener listener) {
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String ext = format == Bitmap.CompressFormat.PNG ? ".png" : ".jpg";
                    final File file = saveFile(context, bitmap, dir, folderName, System.currentTimeMillis() + ext, format);
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onSaveDone(file.getAbsolutePath(), Uri.fromFile(file));
                        }
                    });
                } catch (final Exception e) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onSavingException(e);
                        }
                    });
                }
            }
        }).start();
    }

    public static File saveFile(Context context, Bitmap bitmap, SaveDIR dir, String folderName, String fileName,
            Bitmap.CompressFormat format) throws IOException {
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), folderName);
        if (!folder.isDirectory() && !folder.mkdirs()) {
            throw new IOException("cannot create " + folder);
        }
        File file = new File(folder, fileName);
        FileOutputStream out = new FileOutputStream(file);
        try {
            if (!bitmap.compress(format, 95, out)) {
                throw new IOException("cannot write " + file);
            }
        } finally {
            out.close();
        }
        MediaScannerConnection.scanFile(context, new String[]{file.getAbsolutePath()}, null, null);
        return file;
    }
}
