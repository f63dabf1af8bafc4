/*
 * Immutable snapshot of a course screen: the course, its item list, loading and completion flags,
 * a load error, a download error and a download state. Each transition method builds a fresh
 * instance through the single private constructor. It carries most fields over and resets the ones
 * that transition invalidates, so callers replace their reference rather than mutate it.
 */
package app.course.model;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dravelio.ring.health.classes.coach.model.CoachCourseBean;
import com.dravelio.ring.health.classes.domain.detail.CourseDownloadState;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class CourseState {
    private final boolean completed;
    @Nullable
    private final CoachCourseBean course;
    @NonNull
    private final CourseDownloadState downloadState;
    @Nullable
    private final Throwable downloadError;
    @NonNull
    private final List items;
    private final boolean loading;
    @Nullable
    private final Throwable loadError;

    private CourseState(@Nullable CoachCourseBean course, @NonNull List items,
                        boolean loading, boolean completed, @Nullable Throwable loadError,
                        @Nullable Throwable downloadError, @NonNull CourseDownloadState downloadState) {
        this.course = course;
        // Copying before wrapping means later changes to the caller's list cannot show through,
        // and callers of getItems cannot modify the stored list.
        this.items = Collections.unmodifiableList(new ArrayList<>(items));
        this.loading = loading;
        this.completed = completed;
        this.loadError = loadError;
        this.downloadError = downloadError;
        this.downloadState = downloadState;
    }

    public static CourseState create() {
        return new CourseState(null, Collections.emptyList(), false, false, null, null,
                CourseDownloadState.notReady());
    }

    public CourseState startLoading() {
        // Starting a load clears any earlier load error but keeps the current course, items and
        // download state visible meanwhile.
        return new CourseState(course, items, true, completed, null, downloadError, downloadState);
    }

    public CourseState withCourse(@Nullable CoachCourseBean course, boolean downloaded) {
        // A finished load ends loading and clears the load error; the download state is rebuilt
        // from the flag alone, so any earlier download state is dropped in favour of ready or
        // notReady.
        return new CourseState(course, items, false, completed, null, downloadError,
                downloaded ? CourseDownloadState.ready() : CourseDownloadState.notReady());
    }

    public CourseState withItems(@NonNull List items) {
        // New items reset completion to false and drop the download error.
        return new CourseState(course, items, loading, false, loadError, null, downloadState);
    }

    public CourseState markCompleted() {
        return new CourseState(course, items, loading, true, loadError, null, downloadState);
    }

    public CourseState withLoadError(@Nullable Throwable error) {
        return new CourseState(course, items, false, completed, error, downloadError, downloadState);
    }

    public CourseState withDownloadError(@Nullable Throwable error) {
        // A download error also clears the completed flag.
        return new CourseState(course, items, loading, false, loadError, error, downloadState);
    }

    public CourseState withDownloadState(@NonNull CourseDownloadState state) {
        return new CourseState(course, items, loading, completed, loadError, downloadError, state);
    }

    @Nullable
    public CoachCourseBean getCourse() {
        return course;
    }

    @NonNull
    public List getItems() {
        return items;
    }

    public boolean isLoading() {
        return loading;
    }

    @NonNull
    public CourseDownloadState getDownloadState() {
        return downloadState;
    }
}
