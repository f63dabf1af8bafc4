/*
 * Describes where the app's no-backup, files, cache, external and downloads directories come from.
 */
package app.export;

import java.io.File;

public interface DirectoryProvider {
    File getNoBackupDir();

    File getFilesDir();

    File getCacheDir();

    File getExternalParentDir();

    File getDownloadsDir();
}
