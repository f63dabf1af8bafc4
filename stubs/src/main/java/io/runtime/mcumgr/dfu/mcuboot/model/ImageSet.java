// Stand-in for the mcumgr library (no version is served): the firmware images of one upgrade.
package io.runtime.mcumgr.dfu.mcuboot.model;

import java.util.ArrayList;
import java.util.List;

public class ImageSet {
    private final List<byte[]> images = new ArrayList<>();

    public ImageSet add(byte[] image) {
        images.add(image);
        return this;
    }

    public List<byte[]> getImages() {
        return images;
    }
}
