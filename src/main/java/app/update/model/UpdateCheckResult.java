/*
 * Holds the result of an update check: a forced flag, a StressSample, a list and an error. Each
 * with method and forceUpdate returns a new instance instead of changing this one.
 */
package app.update.model;

import java.util.Collections;
import java.util.List;

import app.stress.data.StressSample;

public final class UpdateCheckResult {
    private final boolean forced;
    private final StressSample info;
    private final List list;
    private final Throwable error;

    private UpdateCheckResult(boolean forced, StressSample info, List list, Throwable error) {
        this.forced = forced;
        this.info = info;
        // A null list becomes an empty list, so getList never returns null.
        this.list = list == null ? Collections.emptyList() : list;
        this.error = error;
    }

    public static UpdateCheckResult empty() {
        return new UpdateCheckResult(false, null, Collections.emptyList(), null);
    }

    /**
     * Keeps info and list but resets the forced flag to false.
     */
    public UpdateCheckResult withError(Throwable error) {
        return new UpdateCheckResult(false, this.info, this.list, error);
    }

    public StressSample getInfo() {
        return this.info;
    }

    public List getList() {
        return this.list;
    }

    public boolean isForced() {
        return this.forced;
    }

    /**
     * Replaces info and list and clears both the forced flag and any error.
     */
    public UpdateCheckResult withInfo(StressSample info, List list) {
        return new UpdateCheckResult(false, info, list, null);
    }

    /**
     * Keeps info and list, sets forced, and drops any error.
     */
    public UpdateCheckResult forceUpdate() {
        return new UpdateCheckResult(true, this.info, this.list, null);
    }
}
