/*
 * Builds paths inside the app's external files directories. getExternalDir maps Movies, Music and
 * Downloads to their own directory and sends any other name to Pictures. getFilePath appends the
 * file name, and the download and music helpers fix the directory. When getExternalFilesDir
 * returns null because external storage is unavailable, these helpers throw a
 * NullPointerException.
 */
package com.dravelio.ring.health.meditation.utils;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import java.io.File;

public class MeditationFileUtils {


    public static String getDownloadFilePath(Context context, String fileName) {
        return getFilePath(context, Environment.DIRECTORY_DOWNLOADS, fileName);
    }

    public static String getDownloadDirPath(Context context) {
        return getExternalDir(context, Environment.DIRECTORY_DOWNLOADS).getPath();
    }

    public static String getFileName(String name) {
        if (TextUtils.isEmpty(name)) {
            return "";
        }
        // Returns the part after the last slash, or the whole name when there is none: "a/b/c.mp3"
        // gives "c.mp3".
        return name.substring(name.lastIndexOf("/") + 1);
    }

    public static String getFileNameWithoutExtension(String name) {
        // Takes the text between the last slash and the last dot: "a/b/c.mp3" gives "c". A name
        // with no dot after the last slash makes substring throw.
        return name.substring(name.lastIndexOf("/") + 1, name.lastIndexOf("."));
    }

    public static String getFilePath(Context context, String directory, String fileName) {
        return getExternalDir(context, directory).getAbsolutePath() + File.separator + fileName;
    }

    public static String getMusicFilePath(Context context, String fileName) {
        return getFilePath(context, Environment.DIRECTORY_MUSIC, fileName);
    }

    /**
     * 获取外部存储空间下的指定目录
     * @param directory 文件目录，参考 Environment.DIRECTORY_MOVIES
     * */
    public static File getExternalDir(Context context, String directory) {
        if (Environment.DIRECTORY_MOVIES.equals(directory)) {
            return context.getExternalFilesDir(
                    Environment.DIRECTORY_MOVIES);
        }
        if (Environment.DIRECTORY_MUSIC.equals(directory)) {
            return context.getExternalFilesDir(
                    Environment.DIRECTORY_MUSIC);
        }
        if (Environment.DIRECTORY_DOWNLOADS.equals(directory)) {
            return context.getExternalFilesDir(
                    Environment.DIRECTORY_DOWNLOADS);
        }
        // Any other directory name, including null, falls back to Pictures.
        return context.getExternalFilesDir(
                Environment.DIRECTORY_PICTURES);
    }
}
