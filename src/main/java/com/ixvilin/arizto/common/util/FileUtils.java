package com.ixvilin.arizto.common.util;

import android.os.Environment;

import java.io.File;

/**
 * File helpers.
 */
public class FileUtils {

    /**
     * A byte count as text, such as "1.5 MB": si counts in 1000s (kB, MB), otherwise in 1024s
     * (KiB, MiB).
     */
    public static String humanReadableByteCount(long bytes, boolean si) {
        int unit = si ? 1000 : 1024;
        if (bytes < unit) return bytes + " B";
        int exp = (int) (Math.log(bytes) / Math.log(unit));
        String pre = (si ? "kMGTPE" : "KMGTPE").charAt(exp - 1) + (si ? "" : "i");
        return String.format("%.1f %sB", bytes / Math.pow(unit, exp), pre);
    }

    /**
     * The folder of that name in the public pictures directory, made when it is missing.
     */
    public static File getAlbumStorageDir(String name) {
        File file = new File(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES), name);
        file.mkdirs();
        return file;
    }
}
