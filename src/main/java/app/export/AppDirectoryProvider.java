/*
 * Maps each DirectoryProvider call onto a directory that an Android Context reports for this app,
 * returning the platform's File for that location.
 */
package app.export;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * Application-private directory access.
 */
public final class AppDirectoryProvider implements DirectoryProvider {
    private final Context appContext;

    public AppDirectoryProvider(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("context is required");
        }
        // Storing the application context instead of the one passed in keeps this object from
        // holding a shorter-lived context such as an Activity.
        appContext = context.getApplicationContext();
    }

    @Override
    public File getNoBackupDir() {
        return appContext.getNoBackupFilesDir();
    }

    @Override
    public File getFilesDir() {
        return appContext.getFilesDir();
    }

    @Override
    public File getCacheDir() {
        return appContext.getCacheDir();
    }

    @Override
    public File getExternalParentDir() {
        File current = appContext.getExternalFilesDir(null);
        // getExternalFilesDir(null) can return null when shared storage is unavailable, so null is
        // returned here instead of calling getParentFile on it.
        if (current == null) {
            return null;
        }
        return current.getParentFile();
    }

    @Override
    public File getDownloadsDir() {
        return appContext.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
    }
}
