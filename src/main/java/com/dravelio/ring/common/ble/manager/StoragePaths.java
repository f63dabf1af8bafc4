/*
 * Builds absolute path strings under the app's external and internal files directories; none of
 * the methods create directories.
 */
package com.dravelio.ring.common.ble.manager;

import android.os.Environment;

import com.dravelio.ring.RingApplication;

import java.io.File;

public class StoragePaths {

    public static String getExternalDownloadDir() {
        // Precondition: getExternalFilesDir must return a directory; when it returns null this
        // throws NullPointerException.
        return RingApplication.getAppContext().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath()
                + File.separator + "DaRings";
    }

    public static String getFilesBandDir() {
        return RingApplication.getAppContext().getFilesDir().getPath() + File.separator + "DaRings" + File.separator + "band";
    }

    /**
     * Sits under the external download path, unlike getTtsDir, which uses internal storage.
     */
    public static String getRunDir() {
        return getExternalDownloadDir() + File.separator + "run";
    }

    public static String getTtsDir() {
        return getFilesBandDir() + File.separator + "ai" + File.separator + "tts";
    }
}
