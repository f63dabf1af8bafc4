/*
 * Rotates bitmaps and writes bitmaps to disk as quality-100 JPEG files.
 */
package app.util;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class BitmapUtils {

    /**
     * 旋转bitmap
     */
    public static Bitmap rotateBitmap(Bitmap origin, int alpha) {
        int width = origin.getWidth();
        int height = origin.getHeight();
        Matrix matrix = new Matrix();
        // The angle is in degrees.
        matrix.postRotate(alpha);
        // 围绕原地进行旋转
        Bitmap newBM = Bitmap.createBitmap(origin, 0, 0, width, height, matrix, true);
        // createBitmap may return the source object itself, for example for a rotation of 0, and
        // that object must not be recycled.
        if (newBM.equals(origin)) {
            return newBM;
        }
        // Otherwise the source is recycled, so callers must not draw or reuse origin after a
        // rotation that produced a new bitmap.
        if (!origin.isRecycled()) {
            origin.recycle();
        }
        return newBM;
    }

    public static void saveBitmap(Bitmap bitmap, File file) {
        // Missing parent directories are created first; the result of mkdirs is ignored, so a
        // failure shows up as a FileNotFoundException, which is only printed.
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }

        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.flush();
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

}
