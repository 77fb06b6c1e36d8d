/*
 * from picks a file name for the Uri, creates that file in the app's cache directory and streams
 * the Uri's content into it in 8 KB chunks, then returns the file. A file already there with the
 * same name is overwritten, since FileOutputStream truncates it.
 */
package com.app.eyepatient.utils;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Copies content behind a Uri into a file in the cache dir, for APIs that need a path.
 */
public class FileUtil {

    public static File from(Context context, Uri uri) throws IOException {
        File file = new File(context.getCacheDir(), getFileName(context, uri));
        InputStream inputStream = context.getContentResolver().openInputStream(uri);
        OutputStream outputStream = null;
        try {
            outputStream = new FileOutputStream(file);
            byte[] buffer = new byte[8192];
            int read;
            while ((read = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, read);
            }
        } finally {
            // The input stream is closed even if opening or writing the output fails; the output
            // only when it was opened.
            inputStream.close();
            if (outputStream != null) {
                outputStream.close();
            }
        }
        return file;
    }

    private static String getFileName(Context context, Uri uri) {
        String name = null;
        // Content Uris get the provider's display name; other schemes fall back to the last path
        // segment.
        if ("content".equals(uri.getScheme())) {
            Cursor cursor = context.getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    String displayName = cursor.getString(0);
                    // Keeping only the last path part means a display name with slashes still
                    // names a file directly inside the cache dir.
                    name = displayName == null ? null : new File(displayName).getName();
                }
                cursor.close();
            }
        } else if (uri.getLastPathSegment() != null) {
            name = new File(uri.getLastPathSegment()).getName();
        }
        // "." and ".." would name directories, so they, like a missing or empty name, become
        // "file_" plus the current time in milliseconds.
        return name == null || name.isEmpty() || ".".equals(name) || "..".equals(name)
                ? "file_" + System.currentTimeMillis() : name;
    }
}
