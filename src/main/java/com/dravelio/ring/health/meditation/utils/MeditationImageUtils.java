/*
 * Builds cover image URLs for meditation courses and timestamped camera file names, and saves
 * bitmaps to the shared picture gallery. saveBitmap picks the path by API level. From Android 10
 * the image is inserted through MediaStore with a relative Pictures path and written through the
 * returned Uri. Below that it is written as a PNG file in a folder under the public Pictures
 * directory and then registered with MediaStore by its path. Both return a file path, or null in
 * their early-exit cases.
 */
package com.dravelio.ring.health.meditation.utils;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.dravelio.dahalo.R;
import com.dravelio.ring.RingApplication;
import com.dravelio.ring.common.ble.config.BandConfigInitiator;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Date;

import app.util.DateUtils;
import logging.AppLogger;

public class MeditationImageUtils {
    /**
     * Indexed by getCoverUrl: 0 is thumbnail, 1 detail, 2 background; any other index throws
     * ArrayIndexOutOfBoundsException.
     */
    private static final String[] IMAGE_TYPES = new String[]{"thumbnail", "detail", "background"};

    // 外部存储Uri
    public static final Uri EXTERNAL_IMAGE_URI = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
    public static final String CAMERA_DIR = Environment.getExternalStorageDirectory().getPath() + "/DCIM/Camera/";

    public static String getCameraFilePath() {
        String fileName = createImageFileName();
        return CAMERA_DIR + fileName;
    }

    public static String getCoverUrl(int id, int index) {
        String cdnBaseUrl = BandConfigInitiator.getCdnBaseUrl();
        // Without a CDN base URL there is nothing to point at, so an empty string is returned.
        if (TextUtils.isEmpty(cdnBaseUrl)) {
            return "";
        }
        // For id 12 and index 0 this gives base + "sport/ring-course/" + the app name string +
        // "/12/thumbnail.png"; no slash is added after the base, so it must end with one.
        return cdnBaseUrl + "sport/ring-course/"
            + RingApplication.getAppContext().getString(R.string.meditation_app_name)
            + "/"
            + id
            + "/"
            + IMAGE_TYPES[index]
            + ".png";
    }

    /**
     * 创建文件名
     */
    public static String createImageFileName() {
        // Timestamps go down to the second, so two names created within the same second are
        // identical.
        String timeStamp = DateUtils.format(new Date(), "yyyy-MM-dd kk.mm.ss");
        return "IMG_" + timeStamp + ".jpg";
    }


    /**
     * 根据android版本（针对10）进行保存图片
     */
    public static String saveBitmap(Context context, Bitmap bitmap, String fileName) {
        if (null == bitmap) {
            return null;
        }
        // Android 10 (API 29) and later go through MediaStore; older versions write the file
        // directly.
        return Build.VERSION_CODES.Q <= Build.VERSION.SDK_INT ? saveBitmapToMediaStore(context, bitmap, fileName) : saveBitmapToPictures(context, bitmap, fileName);
    }

    /**
     * 针对android版本小于10，使用这种方式进行保存图片
     * 通过FileOutputStream（文件输出流）
     */
    private static String saveBitmapToPictures(Context context, Bitmap bitmap, String fileName) {
        if (null == bitmap) {
            return null;
        }
        //获取SD卡中Pictures路径  /storage/emulated/0/Pictures
        File picture = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        //创建文件夹
        File appDir = new File(picture, "ExampleCo");
        // Gives up when the folder neither exists nor can be created.
        if (!appDir.exists() && !appDir.mkdirs()) {
            return null;
        }
        //创建文件
        File file = new File(appDir, fileName);
        //压缩
        try (FileOutputStream fos = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }

        // The gallery row records the file's absolute path in DATA; the insert result is not used,
        // so the path is returned whatever the insert yields.
        ContentValues contentValues = new ContentValues();
        //设置文件名
        contentValues.put(MediaStore.Images.Media.DISPLAY_NAME, fileName);
        //设置MIME type
        contentValues.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
        //DATA是文件路径
        contentValues.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
        //把拍照数据插入到系统图库
        context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
        return file.getAbsolutePath();
    }

    /**
     * 针对android版本大于等于10，使用这种方式进行保存图片
     * 通过ContentResolver,ContentValues（主要是配置一些属性，数据、描述等等）
     */
    private static String saveBitmapToMediaStore(Context context, Bitmap bitmap, String fileName) {

        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DESCRIPTION, "");
        values.put(MediaStore.Images.Media.DESCRIPTION, "");
        //文件名，保存显示用的文件名，后期可能会通过这个去查询媒体保存的路径等信息
        values.put(MediaStore.Images.Media.DISPLAY_NAME, fileName);
        //文件类型，MIME type（多用途互联网邮件扩展类型）
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpg");
        values.put(MediaStore.Images.Media.TITLE, fileName);
        //文件存储相对路径
        values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES);
        /*插入文件到系统图库
        EXTERNAL_CONTENT_URI:外部存储
        INTERNAL_CONTENT_URI：内部存储
        */
        Uri uri = EXTERNAL_IMAGE_URI;
        ContentResolver mContentResolver = context.getContentResolver();
        Uri insertUri = mContentResolver.insert(uri, values);
        if (insertUri == null) {
            return null;
        }
        String filePath=null;
        AppLogger.debug("insertUri: " + insertUri.getEncodedPath());
        // DATA is read back to report where MediaStore placed the file; if the query yields no
        // row, null is returned even though the image is still written below.
        Cursor cursor = mContentResolver.query(insertUri, null, null, null,
                null);
        if (cursor != null && cursor.moveToFirst()) {
            int index = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
            filePath = cursor.getString(index);
            AppLogger.debug( "FilePath File path: " + filePath);
            cursor.close();
        }
        OutputStream out = null;
        try {
            // Bytes go to the new row's Uri and are encoded as JPEG at full quality.
            out = mContentResolver.openOutputStream(insertUri);
            if (out != null) {
                bitmap .compress(Bitmap.CompressFormat.JPEG, 100, out);// 保存图片
            }
        } catch (IOException e) {
            // A write failure is only logged, and the path found above is still returned.
            AppLogger.debug("fail: " + e.getCause());
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    AppLogger.debug( "fail in close: " + e.getCause());
                }
            }
        }
        return filePath;
    }
}
