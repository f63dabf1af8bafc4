/*
 * Builds an intent that asks the system to view an image.
 */
package app.util;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * 图片意图类
 */
public class ImageIntents {

    private ImageIntents() {
    }

    /**
     * 系统查看图片 Intent
     */
    public static Intent createViewImageIntent(Uri imageUri) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // With a URI, read permission is granted to the app that handles it; without one, the
        // intent points at the shared external images collection instead.
        if (imageUri != null) {
            intent.setDataAndType(imageUri, "image/*");
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        }
        return intent;
    }
}
