// Stand-in for the library's org.aurona.lib.io.FileLocation: where the files a resource names are
// read from, the app's assets or the file system.
package org.aurona.lib.io;

public enum FileLocation {
    ASSERT,
    SDCARD
}
