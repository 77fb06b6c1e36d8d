package com.app.eyepatient.utils;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Writes files into the app's external cache dir (the internal cache when no external storage).
 */
public class SDCardUtils {

    /**
     * Saves the bytes under fileName and returns the file's absolute path.
     */
    public static String saveBitmapOnExternalCache(Context context, String fileName, byte[] data) throws IOException {
        File dir = context.getExternalCacheDir();
        if (dir == null) {
            dir = context.getCacheDir();
        }
        File file = new File(dir, fileName);
        FileOutputStream outputStream = new FileOutputStream(file);
        try {
            outputStream.write(data);
        } finally {
            outputStream.close();
        }
        return file.getAbsolutePath();
    }
}
