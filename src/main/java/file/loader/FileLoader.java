/*
 * Glide decoder that passes a File through unchanged, wrapped as a FileResource. It accepts every
 * File and ignores the requested size and options.
 */
package file.loader;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;

import java.io.File;

public class FileLoader implements ResourceDecoder<File, File> {

    @Override
    public Resource<File> decode(File data, int width, int height, Options options) {
        return new FileResource(data);
    }

    @Override
    public boolean handles(File data, Options options) {
        return true;
    }
}
