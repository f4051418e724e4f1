/*
 * Keeps picture paths in insertion order and serves them to queries as a media-provider cursor.
 * add gives each path an id equal to its position plus one and returns the matching content uri.
 * query walks the list backwards so the newest comes first, and filters by id when the uri carries
 * one.
 */
package com.norvarix.palm.common;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.List;

/**
 * The device's pictures, for the picker and the scanner: a test's stand-in for the media provider
 * (authority "media"), which Robolectric does not have. It answers the picture files a test adds,
 * newest first, with their _id and _data (file path) columns.
 */
public class FakeMediaStore extends ContentProvider {
    /**
     * Index i holds the picture whose id is i + 1; entries are never removed, so ids stay stable.
     */
    private final List<String> paths = new ArrayList<>();

    /** Adds a picture file to the gallery; returns its content uri, as a picker hands it back. */
    public Uri add(String path) {
        paths.add(path);
        return ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, paths.size());
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA});
        // The images collection uri has three path segments, and a fourth is the id. After three
        // adds, .../media/2 yields only the second path, while the bare collection uri gives -1
        // and so all three rows, ids 3, 2, 1.
        long id = uri.getPathSegments().size() > 3 ? ContentUris.parseId(uri) : -1;
        for (int i = paths.size() - 1; i >= 0; i--) {
            if (id < 0 || id == i + 1) {
                cursor.addRow(new Object[]{i + 1, paths.get(i)});
            }
        }
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        // Every entry is reported as PNG, whatever the uri.
        return "image/png";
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
