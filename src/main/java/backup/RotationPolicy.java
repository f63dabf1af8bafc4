package backup;

import strategy.BackupTrigger;

import java.io.File;

public class RotationPolicy implements strategy.BackupStrategy {

    private BackupTrigger delegate;

    public RotationPolicy(BackupTrigger delegate) {
        this.delegate = delegate;
    }

    @Override
    public boolean shouldBackup(File file) {
        return this.delegate.shouldBackup(file);
    }

    /**
     * The index is ignored, so every slot maps to the same ".bak" name and only one backup exists.
     */
    @Override
    public String getBackupFileName(String fileName, int index) {
        return fileName + ".bak";
    }

    @Override
    public int getMaxBackupIndex() {
        return 1;
    }
}
