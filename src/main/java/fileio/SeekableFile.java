/*
 * Minimal contract for a random-access output file: write, reposition, resize, sync and close.
 */
package fileio;

import java.io.IOException;

public interface SeekableFile {
    void setLength(long newLength) throws IOException;

    void sync() throws IOException;

    void seek(long pos) throws IOException;

    void close() throws IOException;

    void write(byte[] buffer, int offset, int length) throws IOException;
}
