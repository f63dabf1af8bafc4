/*
 * Glide resource wrapping a File; FileLoader returns it as its decode result.
 */
package file.loader;

import com.bumptech.glide.load.resource.SimpleResource;

import java.io.File;

public class FileResource extends SimpleResource<File> {

    public FileResource(File file) {
        super(file);
    }
}
