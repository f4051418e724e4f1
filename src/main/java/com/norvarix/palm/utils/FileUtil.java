/*
 * Checks external storage and reads a whole file into memory.
 */
package com.norvarix.palm.utils;

import android.os.Environment;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class FileUtil {
    /**
     * True when external storage is mounted and writable.
     */
    public static boolean checkStorage() {
        // MEDIA_MOUNTED means mounted with read and write access. A read-only mount gives false.
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * The whole file as bytes; empty when it cannot be read.
     */
    public static byte[] filebyte(String path) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // try-with-resources closes the stream on every path.
        try (InputStream in = new FileInputStream(path)) {
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return out.toByteArray();
    }
}
