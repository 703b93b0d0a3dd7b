/*
 * Sums file sizes under a directory recursively and formats the total with binary units. Also
 * empties the app's internal and external cache directories, keeping the directories themselves.
 * Null or missing paths count as zero bytes or are skipped.
 */
package com.jalnotra.we.utils;

import android.content.Context;

import java.io.File;
import java.util.Locale;

public class FileCacheUtils {

    /**
     * 目录（含子目录）的大小，如 "0B"、"12.34KB"、"1.20MB"
     */
    public static String getCacheSize(File dir) throws Exception {
        return formatSize(getFolderSize(dir));
    }

    /**
     * 只清缓存（内部和外部缓存目录），不动 SharedPreferences、数据库等
     */
    public static void cleanApplicationData(Context context) {
        deleteContents(context.getCacheDir());
        deleteContents(context.getExternalCacheDir());
    }

    private static long getFolderSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        // listFiles returns null for an unreadable directory, which then adds nothing.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getFolderSize(child);
            }
        }
        return size;
    }

    private static void deleteContents(File dir) {
        if (dir == null) {
            return;
        }
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                // Children are emptied before their own delete, because a directory delete
                // succeeds only when the directory is empty.
                deleteContents(child);
                child.delete();
            }
        }
    }

    private static String formatSize(long size) {
        if (size < 1024) {
            return size + "B";
        }
        String[] units = {"KB", "MB", "GB", "TB"};
        double value = size / 1024.0;
        int i = 0;
        // Divides by 1024 for each unit: 1536 bytes gives 1.50KB and 5,242,880 gives 5.00MB. TB is
        // the last unit, so anything larger stays in TB.
        while (value >= 1024 && i < units.length - 1) {
            value /= 1024;
            i++;
        }
        return String.format(Locale.CHINA, "%.2f%s", value, units[i]);
    }
}
