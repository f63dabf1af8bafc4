/*
 * Seekable file output built on a RandomAccessFile opened read-write, with writes passing through
 * a BufferedOutputStream on the same file descriptor. Because both share that descriptor's
 * position, seek, setLength and sync each flush pending bytes first, so those bytes land where
 * they were written. The nested factory always reports support and creates these sinks for
 * FileSinkProvider.
 */
package fileio;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;

import filesink.FileSinkProvider;

public class RandomAccessFileSink implements SeekableFile {
    private final FileDescriptor fileDescriptor;
    private final RandomAccessFile file;
    private final BufferedOutputStream bufferedOutput;

    RandomAccessFileSink(File file) throws IOException {
        this.file = new RandomAccessFile(file, "rw");
        this.fileDescriptor = this.file.getFD();
        // The buffered stream writes through a second stream on the same descriptor, so its writes
        // move the same file pointer that seek sets.
        this.bufferedOutput = new BufferedOutputStream(new FileOutputStream(this.file.getFD()));
    }

    @Override
    public void setLength(long newLength) throws IOException {
        this.bufferedOutput.flush();
        this.file.setLength(newLength);
    }

    @Override
    public void sync() throws IOException {
        this.bufferedOutput.flush();
        // Flushing only moves bytes to the descriptor, and sync then forces them to the storage
        // device.
        this.fileDescriptor.sync();
    }

    @Override
    public void seek(long pos) throws IOException {
        this.bufferedOutput.flush();
        this.file.seek(pos);
    }

    @Override
    public void close() throws IOException {
        // Closing the buffered stream flushes any remaining bytes before the file itself is
        // closed.
        this.bufferedOutput.close();
        this.file.close();
    }

    @Override
    public void write(byte[] buffer, int offset, int length) throws IOException {
        this.bufferedOutput.write(buffer, offset, length);
    }

    public static class RandomAccessFileFactory implements FileSinkProvider.FileSinkFactory {
        @Override
        public boolean isSupported() {
            return true;
        }

        @Override
        public SeekableFile create(File file) throws IOException {
            return new RandomAccessFileSink(file);
        }
    }
}
