/*
 * Turns a Drawable resource into another resource by its runtime type, with bitmap drawables and
 * GIF drawables each going to their own delegate transcoder.
 */
package app.transcode;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;
import com.bumptech.glide.load.resource.gif.GifDrawable;

public final class DrawableTranscoder implements ResourceTranscoder {
    private final BitmapPool bitmapPool;
    private final ResourceTranscoder bitmapTranscoder;
    private final ResourceTranscoder gifTranscoder;

    public DrawableTranscoder(BitmapPool bitmapPool, ResourceTranscoder bitmapTranscoder, ResourceTranscoder gifTranscoder) {
        this.bitmapPool = bitmapPool;
        this.bitmapTranscoder = bitmapTranscoder;
        this.gifTranscoder = gifTranscoder;
    }

    @Override
    public Resource transcode(Resource toTranscode, Options options) {
        Drawable drawable = (Drawable) toTranscode.get();
        if (drawable instanceof BitmapDrawable) {
            BitmapDrawable dw = (BitmapDrawable) drawable;
            // Wraps the drawable's bitmap in a pooled BitmapResource, so the bitmap delegate gets
            // a bitmap resource; the given drawable resource is not recycled here.
            return bitmapTranscoder.transcode(BitmapResource.obtain(dw.getBitmap(), bitmapPool), options);
        } else if (drawable instanceof GifDrawable) {
            // The GIF delegate receives the original resource unchanged.
            return gifTranscoder.transcode(passThrough(toTranscode), options);
        } else {
            // Any other drawable type yields null, so callers must handle a null result.
            return null;
        }
    }

    private static Resource passThrough(Resource toTranscode) {
        return toTranscode;
    }
}
