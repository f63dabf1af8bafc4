/*
 * Saves a bitmap under a title through MeditationImageUtils and reports success as a boolean.
 */
package mindmap;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

public final class ImageSharer {

    private ImageSharer() {
    }

    public static boolean saveBitmap(Context context, Bitmap bitmap, String title) {
        // A null context or bitmap, or an empty title, returns false before any save is attempted.
        if (context == null || bitmap == null || TextUtils.isEmpty(title)) {
            return false;
        }

        String path = com.dravelio.ring.health.meditation.utils.MeditationImageUtils.saveBitmap(context, bitmap, title);

        // A null or empty returned path counts as a failed save.
        return !TextUtils.isEmpty(path);
    }


}
