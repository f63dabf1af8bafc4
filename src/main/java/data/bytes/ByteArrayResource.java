package data.bytes;

import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.util.Preconditions;

/**
 * A {@link Resource} implementation for byte arrays.
 */
public class ByteArrayResource implements Resource<byte[]> {

    private final byte[] bytes;

    /**
     * Constructor.
     *
     * @param bytes The byte array to encapsulate.
     */
    public ByteArrayResource(byte[] bytes) {
        // Null is rejected here, so get and getSize never see null.
        this.bytes = Preconditions.checkNotNull(bytes);
    }

    @Override
    public Class<byte[]> getResourceClass() {
        return byte[].class;
    }

    @Override
    public byte[] get() {
        // Returns the wrapped array itself, so callers share one array.
        return bytes;
    }

    @Override
    public int getSize() {
        return bytes.length;
    }

    @Override
    public void recycle() {
        // no-op
    }

}
