// Stand-in for the maker's library choice of save folders, which cannot be had here.
package org.aurona.lib.bitmap.output.save;

public enum SaveDIR {
    // the public Pictures folder, in a sub-folder named by the app
    PICTURESAPPDIR
}
