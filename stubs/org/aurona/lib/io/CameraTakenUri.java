// Stand-in for the maker's library helper that reads a picker's or camera's result, which cannot be
// had here: it finds the image uri that the result carries outside its data field.
package org.aurona.lib.io;

import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Parcelable;
import android.provider.MediaStore;

public class CameraTakenUri {

    /** The uri in the result's extras or clip data, or null when it carries none (e.g. only a bitmap). */
    public static Uri uriFromCamera(Intent data) {
        if (data == null) {
            return null;
        }
        if (data.getExtras() != null) {
            Parcelable p = data.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
            if (p == null) {
                p = data.getParcelableExtra(Intent.EXTRA_STREAM);
            }
            if (p instanceof Uri) {
                return (Uri) p;
            }
        }
        ClipData clip = data.getClipData();
        if (clip != null && clip.getItemCount() > 0) {
            return clip.getItemAt(0).getUri();
        }
        return null;
    }
}
