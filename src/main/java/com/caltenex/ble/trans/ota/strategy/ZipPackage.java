/*
 * Unpacks a zipped firmware package held in memory. Each entry whose lower-cased name ends in .bin
 * is read whole and added to an ImageSet, in the order the entries appear. Entries ending in .json
 * are only counted, and any other entry is skipped. The constructor throws IOException when it
 * finds no .bin entry, so a built instance holds at least one image.
 */
package com.caltenex.ble.trans.ota.strategy;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import io.runtime.mcumgr.dfu.mcuboot.model.ImageSet;

/**
 * A zipped firmware package: its ".bin" entries are the images, in entry order; ".json" entries
 * are its manifest files.
 */
public class ZipPackage {
    private final ImageSet imageSet = new ImageSet();
    private int manifestFileCount;
    private int binaryEntryCount;

    public ZipPackage(byte[] data) throws IOException {
        try (ZipInputStream in = new ZipInputStream(new ByteArrayInputStream(data))) {
            ZipEntry entry;
            // One 8 KB buffer is reused for every entry, while each image gets its own output
            // stream.
            byte[] buffer = new byte[8192];
            while ((entry = in.getNextEntry()) != null) {
                String name = entry.getName().toLowerCase();
                if (name.endsWith(".json")) {
                    manifestFileCount++;
                } else if (name.endsWith(".bin")) {
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    int read;
                    // read returns -1 at the end of the current entry, ending this entry's copy
                    // while leaving the stream on the next one.
                    while ((read = in.read(buffer)) > 0) {
                        out.write(buffer, 0, read);
                    }
                    imageSet.add(out.toByteArray());
                    binaryEntryCount++;
                }
            }
        }
        // Also reached by a package holding only .json entries, which still fails.
        if (binaryEntryCount == 0) {
            throw new IOException("no firmware image in package");
        }
    }

    public ImageSet getImageSet() {
        return imageSet;
    }

    public int getManifestFileCount() {
        return manifestFileCount;
    }

    public int getBinaryEntryCount() {
        return binaryEntryCount;
    }
}
