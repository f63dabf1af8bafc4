package classstate;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.model2.ReadingRecord;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Immutable state of the Classes tab: the selected tab, the header's date, and the recent classes
 * with their loading and error. Each transition returns a new instance.
 */
public final class ClassContainerState {
    private final int selectedTab;
    private final long timestamp;
    @Nullable
    private final List<ReadingRecord> recent;
    private final boolean loading;
    @Nullable
    private final Throwable error;

    private ClassContainerState(int selectedTab, long timestamp, @Nullable List<ReadingRecord> recent,
                                boolean loading, @Nullable Throwable error) {
        this.selectedTab = selectedTab;
        this.timestamp = timestamp;
        this.recent = recent;
        this.loading = loading;
        this.error = error;
    }

    public static ClassContainerState create(int selectedTab, long timestamp) {
        return new ClassContainerState(selectedTab, timestamp, null, false, null);
    }

    public ClassContainerState withTab(int tab) {
        return new ClassContainerState(tab, timestamp, recent, loading, error);
    }

    /** A reload keeps the list shown so far and clears the last error. */
    public ClassContainerState markLoading() {
        return new ClassContainerState(selectedTab, timestamp, recent, true, null);
    }

    public ClassContainerState withClasses(List<ReadingRecord> classes) {
        return new ClassContainerState(selectedTab, timestamp,
                Collections.unmodifiableList(new ArrayList<>(classes)), false, null);
    }

    public ClassContainerState withError(Throwable error) {
        return new ClassContainerState(selectedTab, timestamp, recent, false, error);
    }

    public int getSelectedTab() {
        return selectedTab;
    }

    public long getTimestamp() {
        return timestamp;
    }

    /** True once a load has delivered a list, even an empty one. */
    public boolean hasClasses() {
        return recent != null;
    }

    @NonNull
    public List<ReadingRecord> getRecent() {
        return recent == null ? Collections.emptyList() : recent;
    }

    public boolean isLoading() {
        return loading;
    }

    @Nullable
    public Throwable getError() {
        return error;
    }
}
