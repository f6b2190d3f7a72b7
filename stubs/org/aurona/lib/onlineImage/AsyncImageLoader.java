// Stand-in for the maker's loader org.aurona.lib.onlineImage.AsyncImageLoader: downloads a url to a
// file on a background thread and answers on the main thread.
package org.aurona.lib.onlineImage;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;

import org.aurona.lib.http.MaterialServerAddress;

public class AsyncImageLoader {

    public interface OnLineImageToFileCallback {
        void imageDownload(String fileName);

        void imageDownloadFaile(Exception exception);
    }

    public void loadImageToFile(Context context, final String url, final String fileName,
            final OnLineImageToFileCallback callback) {
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                Exception error = null;
                File tmp = new File(fileName + ".part");
                try {
                    HttpURLConnection con = (HttpURLConnection) MaterialServerAddress.resolve(url).openConnection();
                    con.setConnectTimeout(15000);
                    con.setReadTimeout(30000);
                    if (con.getResponseCode() != HttpURLConnection.HTTP_OK) {
                        throw new java.io.IOException("HTTP " + con.getResponseCode() + " for " + url);
                    }
                    InputStream in = con.getInputStream();
                    OutputStream out = new FileOutputStream(tmp);
                    byte[] buf = new byte[8192];
                    int n;
                    while ((n = in.read(buf)) > 0) {
                        out.write(buf, 0, n);
                    }
                    out.close();
                    in.close();
                    con.disconnect();
                    if (!tmp.renameTo(new File(fileName))) {
                        throw new java.io.IOException("cannot write " + fileName);
                    }
                } catch (Exception e) {
                    tmp.delete();
                    error = e;
                }
                final Exception result = error;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback == null) {
                            return;
                        }
                        if (result == null) {
                            callback.imageDownload(fileName);
                        } else {
                            callback.imageDownloadFaile(result);
                        }
                    }
                });
            }
        }).start();
    }
}
