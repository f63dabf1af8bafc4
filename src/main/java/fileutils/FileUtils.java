package fileutils;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

/**
 * File helpers of the firmware upgrade.
 */
public final class FileUtils {
    private FileUtils() {
    }

    /**
     * The whole file, or null when it cannot be read.
     */
    public static byte[] readBytes(String path) {
        try {
            return Files.readAllBytes(new File(path).toPath());
        } catch (IOException e) {
            return null;
        }
    }
}
