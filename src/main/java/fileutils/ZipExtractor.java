/*
 * Extracts every file of a zip archive into a folder beside it and returns that folder.
 */
package fileutils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Unpacks a firmware package next to it, into a folder named after the package.
 */
public final class ZipExtractor {
    private ZipExtractor() {
    }

    /**
     * Returns the folder holding the package's files (directories inside it are flattened).
     */
    public static File extract(File zipFile) throws IOException {
        // For fw.zip the folder is fw.zip_files in the same directory. An existing folder is
        // reused, and files in it with matching names are overwritten.
        File directory = new File(zipFile.getParentFile(), zipFile.getName() + "_files");
        if (!directory.isDirectory() && !directory.mkdirs()) {
            throw new IOException("cannot create " + directory);
        }
        try (ZipInputStream in = new ZipInputStream(new FileInputStream(zipFile))) {
            ZipEntry entry;
            byte[] buffer = new byte[8192];
            while ((entry = in.getNextEntry()) != null) {
                if (entry.isDirectory()) {
                    continue;
                }
                // Only the last part of the name is kept, so a/app.bin and b/app.bin both land on
                // app.bin and the later entry wins.
                File target = new File(directory, new File(entry.getName()).getName());
                try (OutputStream out = new FileOutputStream(target)) {
                    copy(in, out, buffer);
                }
            }
        }
        return directory;
    }

    private static void copy(InputStream in, OutputStream out, byte[] buffer) throws IOException {
        int read;
        // read gives -1 at the end of the current entry, which ends this copy without closing the
        // archive; the next getNextEntry then moves on.
        while ((read = in.read(buffer)) > 0) {
            out.write(buffer, 0, read);
        }
    }
}
