/*
 * Turns a Glide bitmap resource into a byte-array resource by compressing the bitmap, by default
 * as JPEG at quality 100, and releases the source resource.
 */
package app.transcode;

import android.graphics.Bitmap;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.Resource;

import data.bytes.ByteArrayResource;

import java.io.ByteArrayOutputStream;

public class BitmapBytesTranscoder implements ResourceTranscoder {

    private final Bitmap.CompressFormat format;
    private final int quality;

    public BitmapBytesTranscoder() {
        this(Bitmap.CompressFormat.JPEG, 100);
    }

    public BitmapBytesTranscoder(Bitmap.CompressFormat format, int quality) {
        this.format = format;
        this.quality = quality;
    }

    @Override
    public Resource transcode(Resource resource, Options options) {
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        ((Bitmap) resource.get()).compress(format, quality, os);
        // The source is recycled once its bytes are written, so callers must not use it after
        // transcode returns.
        resource.recycle();
        return new ByteArrayResource(os.toByteArray());
    }

}
