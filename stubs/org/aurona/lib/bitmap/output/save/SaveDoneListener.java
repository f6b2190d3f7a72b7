// Stand-in for the maker's library save callback, which cannot be had here.
package org.aurona.lib.bitmap.output.save;

import android.net.Uri;

public interface SaveDoneListener {

    void onSaveDone(String path, Uri uri);

    void onSavingException(Exception e);
}
