/*
 * Rotates a log file into numbered backup names supplied by a BackupStrategy2 policy, and
 * validates that policy's maximum index. With a positive maximum, existing backups shift up one
 * index and the oldest is dropped. With zero, the file takes the first unused index. checkPolicy
 * rejects a negative maximum and Integer.MAX_VALUE.
 */
package backup;

import com.elvishew.xlog.printer.file.backup.BackupStrategy2;

import java.io.File;

public class FileRotator {

    public static void rotate(File file, BackupStrategy2 policy) {
        String fileName = file.getName();
        String parent = file.getParent();

        int maxBackupIndex = policy.getMaxBackupIndex();
        if (maxBackupIndex > 0) {
            // The top slot is deleted first so that lower backups can shift into it; e.g. with
            // maximum 3, .3 is deleted, then 2 moves to 3, 1 moves to 2, and the file becomes 1.
            File lastFile = new File(parent, policy.getBackupFileName(fileName, maxBackupIndex));
            if (lastFile.exists()) {
                lastFile.delete();
            }

            for (int i = maxBackupIndex - 1; i > 0; --i) {
                File backupFile = new File(parent, policy.getBackupFileName(fileName, i));
                if (backupFile.exists()) {
                    backupFile.renameTo(new File(parent, policy.getBackupFileName(fileName, i + 1)));
                }
            }

            file.renameTo(new File(parent, policy.getBackupFileName(fileName, 1)));
        } else if (maxBackupIndex == 0) {
            // Zero means unbounded: indices are tried upward from 1, and the file is renamed to
            // the first name that does not exist.
            for (int i = 1; i < Integer.MAX_VALUE; ++i) {
                File backupFile = new File(parent, policy.getBackupFileName(fileName, i));
                if (!backupFile.exists()) {
                    file.renameTo(backupFile);
                    return;
                }
            }
        }
    }

    public static void checkPolicy(BackupStrategy2 policy) {
        int maxBackupIndex = policy.getMaxBackupIndex();
        if (maxBackupIndex < 0) {
            throw new IllegalArgumentException("Max backup index should not be less than 0");
        } else if (maxBackupIndex == Integer.MAX_VALUE) {
            throw new IllegalArgumentException("Max backup index too big: " + maxBackupIndex);
        }
    }
}
