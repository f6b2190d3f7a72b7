/*
 * Serves images from a static list under the media store authority. install empties the list and
 * registers the provider. add appends a file and returns a content URI whose ID is its 1-based
 * position, and query and openFile read that same list. call lets code register a file by path and
 * get its URI back.
 */
package com.miribex.styleinstamirror;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

/** The device's media store for tests: images to list and open, and the scan of camera output files. */
public class TestMediaStore extends ContentProvider {

    /**
     * Static, so it outlives provider instances and is shared by install, add and every query.
     */
    private static final List<File> images = new ArrayList<File>();

    public static void install() {
        images.clear();
        Robolectric.setupContentProvider(TestMediaStore.class, MediaStore.AUTHORITY);
    }

    public static Uri add(File image) {
        images.add(image);
        // After two adds, the second file gets ID 2.
        return ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, images.size());
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media._ID});
        // Selection, projection and sort order are ignored; each stored image yields one row, with
        // IDs 1 to n.
        for (int i = 1; i <= images.size(); i++) {
            cursor.addRow(new Object[]{i});
        }
        return cursor;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        // ID 2 maps back to index 1; an ID outside 1 to n makes the list throw
        // IndexOutOfBoundsException.
        return ParcelFileDescriptor.open(images.get((int) ContentUris.parseId(uri) - 1), ParcelFileDescriptor.MODE_READ_ONLY);
    }

    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        Bundle out = new Bundle();
        // Every method name is handled the same way: arg is taken as a file path, the file is
        // added, and its URI is returned under EXTRA_STREAM.
        out.putParcelable(Intent.EXTRA_STREAM, add(new File(arg)));
        return out;
    }

    @Override
    public String getType(Uri uri) {
        // Every URI reports JPEG, whatever the file holds.
        return "image/jpeg";
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
