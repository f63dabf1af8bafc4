/*
 * Extracts the raw encoded bytes behind a GifDrawable and returns them as a byte-array resource,
 * leaving the source resource unrecycled.
 */
package app.transcode;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.util.ByteBufferUtil;

import data.bytes.ByteArrayResource;

import java.nio.ByteBuffer;

public class GifBytesTranscoder implements ResourceTranscoder {

    @Override
    public Resource transcode(Resource resource, Options options) {
        // The cast assumes the resource holds a GifDrawable; anything else throws
        // ClassCastException.
        GifDrawable gifData = (GifDrawable) resource.get();
        ByteBuffer byteBuffer = gifData.getBuffer();
        byte[] bytes = ByteBufferUtil.toBytes(byteBuffer);
        return new ByteArrayResource(bytes);
    }

}
