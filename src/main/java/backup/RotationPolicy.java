/*
 * Adapts a plain BackupStrategy to BackupStrategy2. The decision to back up is delegated, while
 * naming is fixed to a single slot.
 */
package backup;

import com.elvishew.xlog.printer.file.backup.BackupStrategy;
import com.elvishew.xlog.printer.file.backup.BackupStrategy2;

import java.io.File;

public class RotationPolicy implements BackupStrategy2 {

    private BackupStrategy delegate;

    public RotationPolicy(BackupStrategy delegate) {
        this.delegate = delegate;
    }

    @Override
    public boolean shouldBackup(File file) {
        return this.delegate.shouldBackup(file);
    }

    @Override
    public String getBackupFileName(String fileName, int index) {
        // The index is ignored and the name is always the file name plus ".bak"; with a maximum
        // index of 1, FileRotator only asks for index 1.
        return fileName + ".bak";
    }

    @Override
    public int getMaxBackupIndex() {
        return 1;
    }
}
