/*
 * Immutable outcome of a backup. It holds either entry names alone or a file plus entry names, and
 * a flag for whether the run finished completely. The two static factories are the only way to
 * build one, and the choice of factory fixes whether a file is present.
 */
package app.export;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class BackupResult {
    private final boolean fileBased;
    private final File file;
    private final boolean complete;
    private final List<String> entries;

    private BackupResult(boolean fileBased, File file, boolean complete, List<String> entries) {
        this.fileBased = fileBased;
        this.file = file;
        this.complete = complete;
        // Copying before wrapping means later changes to the caller's list do not show through. A
        // null list fails here with a NullPointerException.
        this.entries = Collections.unmodifiableList(new ArrayList<>(entries));
    }

    public static BackupResult ofEntries(boolean complete, List<String> entries) {
        // Entry-based results carry no file, so getFile returns null for them.
        return new BackupResult(false, null, complete, entries);
    }

    public static BackupResult ofFile(File file, boolean complete, List<String> entries) {
        return new BackupResult(true, file, complete, entries);
    }

    public boolean isFileBased() {
        return fileBased;
    }

    public List<String> getEntries() {
        return entries;
    }

    public File getFile() {
        return file;
    }

    public boolean isComplete() {
        return complete;
    }
}
