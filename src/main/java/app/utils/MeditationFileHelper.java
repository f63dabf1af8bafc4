package app.utils;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.dravelio.ring.health.meditation.utils.MeditationFileUtils;

import java.io.File;

public class MeditationFileHelper {
    /**
     * 获取文件路径
     *
     * @param context     上下文
     * @param fileName    文件名
     * @param subFileName 子文件名
     * @return 文件路径
     */
    public static String getFilePath(Context context, String fileName, String subFileName) {
        // The path is the download folder for subFileName, then a separator, then fileName.
        return MeditationFileUtils.getDownloadFilePath(context, subFileName) + File.separator + fileName;
    }

    /**
     * 获取文件uri
     *
     * @param context     上下文
     * @param fileName    文件名
     * @param subFileName 子文件名
     * @return 文件uri
     */
    public static Uri getFileUri(Context context, String fileName, String subFileName) {
        // A null or empty fileName returns null without checking the disk.
        if (TextUtils.isEmpty(fileName)) {
            return null;
        }
        File file = new File(getFilePath(context, fileName, subFileName));
        // Returns null when the file is absent, so callers must handle null.
        if (file.exists()) {
            return Uri.fromFile(file);
        }
        return null;
    }
}
