package filesink;

import java.io.File;
import java.io.IOException;

import fileio.SeekableFile;

/**
 * Holds the factory type through which file sinks are made.
 */
public class FileSinkProvider {

    /**
     * Makes the SeekableFile that writes into a file; isSupported tells whether its sinks can seek.
     */
    public interface FileSinkFactory {
        boolean isSupported();

        SeekableFile create(File file) throws IOException;
    }
}
