/*
 * Stands in for the media provider (MediaStore, authority "media"), which Robolectric does not
 * provide: without it inserts into MediaStore.Images give no writable entry. install() registers
 * it in the running sandbox. It keeps the entries in memory for this process and their bytes in
 * files under target/media (or -Dmedia.dir), at RELATIVE_PATH/DISPLAY_NAME, so that a person can
 * open a saved picture. It serves insert (a new entry, numbered from 1), openFile, update (only
 * IS_PENDING and DISPLAY_NAME), delete and query (the entry's columns); entries() lists them.
 */
package com.raldevex.cameractrl.stubs;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.robolectric.Robolectric;

public final class MediaStoreStandIn extends ContentProvider {
    static final String[] COLUMNS = {
        MediaStore.MediaColumns._ID, MediaStore.MediaColumns.DISPLAY_NAME, MediaStore.MediaColumns.MIME_TYPE,
        MediaStore.MediaColumns.RELATIVE_PATH, MediaStore.MediaColumns.IS_PENDING, MediaStore.MediaColumns.SIZE,
    };
    static final Map<Long, Entry> ENTRIES = new LinkedHashMap<>();
    static long lastId;

    /** One stored item: its columns and the file holding its bytes. */
    public static final class Entry {
        public long id;
        public String displayName;
        public String mimeType;
        public String relativePath;
        public int pending;
        public File file;
    }

    /** Registers the stand-in as the "media" provider, with no entries. */
    public static void install() {
        synchronized (ENTRIES) {
            ENTRIES.clear();
            lastId = 0;
        }
        Robolectric.setupContentProvider(MediaStoreStandIn.class, MediaStore.AUTHORITY);
    }

    /** The entries stored so far, oldest first. */
    public static List<Entry> entries() {
        synchronized (ENTRIES) {
            return new ArrayList<>(ENTRIES.values());
        }
    }

    static Entry find(Uri uri) throws FileNotFoundException {
        synchronized (ENTRIES) {
            Entry entry = ENTRIES.get(parseId(uri));
            if (entry == null) throw new FileNotFoundException(uri.toString());
            return entry;
        }
    }

    static long parseId(Uri uri) {
        try {
            return ContentUris.parseId(uri);
        } catch (RuntimeException e) {
            return -1;
        }
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        Entry entry = new Entry();
        entry.displayName = values.getAsString(MediaStore.MediaColumns.DISPLAY_NAME);
        entry.mimeType = values.getAsString(MediaStore.MediaColumns.MIME_TYPE);
        entry.relativePath = values.containsKey(MediaStore.MediaColumns.RELATIVE_PATH)
            ? values.getAsString(MediaStore.MediaColumns.RELATIVE_PATH) : "Pictures";
        Integer pending = values.getAsInteger(MediaStore.MediaColumns.IS_PENDING);
        entry.pending = pending == null ? 0 : pending;
        File dir = new File(System.getProperty("media.dir", "target/media"), entry.relativePath);
        dir.mkdirs();
        synchronized (ENTRIES) {
            entry.id = ++lastId;
            entry.file = new File(dir, entry.displayName != null ? entry.displayName : "item" + entry.id);
            ENTRIES.put(entry.id, entry);
        }
        return ContentUris.withAppendedId(uri, entry.id);
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        Entry entry = find(uri);
        return ParcelFileDescriptor.open(entry.file, ParcelFileDescriptor.parseMode(mode) | ParcelFileDescriptor.MODE_CREATE);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        try {
            Entry entry = find(uri);
            Integer pending = values.getAsInteger(MediaStore.MediaColumns.IS_PENDING);
            if (pending != null) entry.pending = pending;
            String name = values.getAsString(MediaStore.MediaColumns.DISPLAY_NAME);
            if (name != null) entry.displayName = name;
            return 1;
        } catch (FileNotFoundException e) {
            return 0;
        }
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        synchronized (ENTRIES) {
            Entry entry = ENTRIES.remove(parseId(uri));
            if (entry == null) return 0;
            entry.file.delete();
            return 1;
        }
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        MatrixCursor cursor = new MatrixCursor(COLUMNS);
        long id = parseId(uri);
        for (Entry e : entries()) {
            if (id < 0 || e.id == id) {
                cursor.addRow(new Object[] {e.id, e.displayName, e.mimeType, e.relativePath, e.pending, e.file.length()});
            }
        }
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        try {
            return find(uri).mimeType;
        } catch (FileNotFoundException e) {
            return null;
        }
    }
}
