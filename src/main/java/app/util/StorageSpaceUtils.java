package app.util;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.os.storage.StorageManager;

import androidx.annotation.RequiresApi;

import java.io.File;

/**
 * Used to judge whether the storage space available for software meets the needs
 */
public class StorageSpaceUtils {

    /**
     * Indicates whether the storage space available to the app is less than the
     * amount needed.
     * <p>
     *
     * @param context  The app context providing information about the device.
     * @param numNeeds The numNeeds of space to allocate.
     * @return true if less space than needed is available, or if the allocatable
     * space could not be queried.
     */
    public static boolean isLowOnSpace(Context context, long numNeeds) {
        boolean result;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            result = isLowOnSpaceApi26(context, numNeeds);
        } else {
            result = isLowOnSpaceLegacy(numNeeds);
        }
        return result;
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    private static boolean isLowOnSpaceApi26(Context context, long numNeeds) {
        boolean result = false;
        StorageManager storageManager = (StorageManager) context.getSystemService(Context.STORAGE_SERVICE);
        long sizeAvailable;
        try {
            // Allocatable bytes include cache the system could clear for this app, so the result
            // can exceed the currently free space.
            sizeAvailable = storageManager.getAllocatableBytes(StorageManager.UUID_DEFAULT);
            if (sizeAvailable < numNeeds) {
                result = true;
            } else {
                result = false;
            }
        } catch (Exception e) {
            // A failed query counts as low space, so callers never proceed on an unknown answer.
            result = true;
            e.printStackTrace();
        }
        return result;
    }

    private static boolean isLowOnSpaceLegacy(long numNeeds) {
        boolean result = false;
        // Measures the data partition, which holds app-private files.
        File rootDir = Environment.getDataDirectory();
        StatFs stat = new StatFs(rootDir.getPath());
        long availableBlocks;
        long blockSize;
        blockSize = stat.getBlockSizeLong();
        availableBlocks = stat.getAvailableBlocksLong();
        // Free bytes are block size times available blocks. For example, 4096 × 1,000,000 is about
        // 4.1 GB. Clearable cache is not counted here.
        long sizeAvailable = blockSize * availableBlocks;
        if (sizeAvailable < numNeeds) {
            result = true;
        } else {
            result = false;
        }
        return result;
    }
}
