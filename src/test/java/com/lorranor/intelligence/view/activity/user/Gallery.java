/*
 * Serves test pictures to the app's pickers through a content provider. picture registers the
 * provider under AUTHORITY, writes a JPEG under the app's files dir and returns a content Uri
 * whose path is that file's path. query answers any Uri with one DATA row holding the Uri's path,
 * so the app resolves a picked Uri back to the written file. Inserts, updates and deletes change
 * nothing.
 */
package com.lorranor.intelligence.view.activity.user;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import org.robolectric.Robolectric;

/**
 * The phone's picture gallery as the app's pickers read it: a picked content Uri whose DATA column
 * is the picture's file path.
 */
public class Gallery extends ContentProvider {

    static final String AUTHORITY = "test.gallery";

    /** A solid-colour 48-pixel JPEG in the app's files, offered by the gallery; returns the Uri a picker answers. */
    public static Uri picture(Context context, String name, int color) throws IOException {
        // Registered on every call, so the authority resolves before the returned Uri reaches an
        // activity result.
        Robolectric.setupContentProvider(Gallery.class, AUTHORITY);
        File dir = new File(context.getFilesDir(), "DCIM");
        dir.mkdirs();
        File file = new File(dir, name);
        Bitmap bitmap = Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The file's path becomes the Uri's path, which query hands back as the DATA value.
        return new Uri.Builder().scheme("content").authority(AUTHORITY).path(file.getPath()).build();
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
        // Projection, selection and sort order are ignored: a Uri whose path ends in DCIM/head.jpg
        // yields one row whose DATA ends in DCIM/head.jpg.
        cursor.addRow(new Object[]{uri.getPath()});
        return cursor;
    }

    @Override
    public boolean onCreate() {
        return true;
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
    public int delete(Uri uri, String selection, String[] args) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }
}
