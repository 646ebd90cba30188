/*
 * Stands in for the app that asks for a photo (ACTION_IMAGE_CAPTURE with EXTRA_OUTPUT): its
 * content provider, authority "caller.files", which grants the camera app a writable Uri for a
 * file of its own. serve(file) registers the provider in the running sandbox and returns the
 * file's Uri; openFile opens that file for the mode asked.
 */
package com.raldevex.cameractrl.stubs;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.FileNotFoundException;

import org.robolectric.Robolectric;

public final class CallerStandIn extends ContentProvider {
    static final String AUTHORITY = "caller.files";
    static volatile File served;

    /** Serves file to the app as a content Uri of the caller's provider. */
    public static Uri serve(File file) {
        served = file;
        Robolectric.setupContentProvider(CallerStandIn.class, AUTHORITY);
        return new Uri.Builder().scheme("content").authority(AUTHORITY).appendPath(file.getName()).build();
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        File file = served;
        if (file == null || !file.getName().equals(uri.getLastPathSegment())) throw new FileNotFoundException(uri.toString());
        return ParcelFileDescriptor.open(file, ParcelFileDescriptor.parseMode(mode) | ParcelFileDescriptor.MODE_CREATE);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public String getType(Uri uri) {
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
