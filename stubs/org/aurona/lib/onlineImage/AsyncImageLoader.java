// Stand-in for the maker's loader org.aurona.lib.onlineImage.AsyncImageLoader: downloads a url to a
// file on a background thread and answers on the main thread.
package org.aurona.lib.onlineImage;

import android.content.Context;

import java.io.IOException;

import org.aurona.lib.onlinestore.asyncload.AsyncDownloadFileLoad;

public class AsyncImageLoader {

    public interface OnLineImageToFileCallback {
        void imageDownload(String fileName);

        void imageDownloadFaile(Exception exception);
    }

    public void loadImageToFile(Context context, final String url, final String fileName,
            final OnLineImageToFileCallback callback) {
        new AsyncDownloadFileLoad(url, fileName, new AsyncDownloadFileLoad.AsyncDownloadFileListener() {
            @Override
            public void onProgressUpdate(Integer... values) {
            }

            @Override
            public void onPostExecute(Object result) {
                if (callback != null) {
                    callback.imageDownload(fileName);
                }
            }

            @Override
            public void onImageDownLoadFaile() {
                if (callback != null) {
                    callback.imageDownloadFaile(new IOException("cannot download " + url));
                }
            }
        }).execute();
    }
}
