/*
 * Stateless static helpers for the camera screens: exifToDegrees turns an EXIF orientation tag
 * into the clockwise rotation that displays the photo upright, and loadBitmap decodes a content
 * URI in full.
 */
package app.health.timing;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import androidx.exifinterface.media.ExifInterface;

import java.io.IOException;
import java.io.InputStream;

/**
 * Photo helpers for the camera screens: the rotation that an EXIF orientation asks for, and
 * decoding a saved photo from its URI.
 */
public class ExifUtils {

    private ExifUtils() {
    }

    public static int exifToDegrees(int exifOrientation) {
        switch (exifOrientation) {
            case ExifInterface.ORIENTATION_ROTATE_90:
                return 90;
            case ExifInterface.ORIENTATION_ROTATE_180:
                return 180;
            case ExifInterface.ORIENTATION_ROTATE_270:
                return 270;
            // Any other tag, including normal, undefined and the flip or transpose values, gives
            // 0.
            default:
                return 0;
        }
    }

    public static Bitmap loadBitmap(Uri uri, Context context) throws IOException {
        // try-with-resources closes the stream even when decoding throws.
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            // decodeStream returns null instead of throwing for undecodable data, so that case
            // becomes an IOException too.
            if (bitmap == null) {
                throw new IOException("cannot decode " + uri);
            }
            return bitmap;
        }
    }
}
