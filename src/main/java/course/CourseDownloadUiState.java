/*
 * Immutable UI state for a course download. Each transition returns a new instance built from the
 * current one, so callers must keep the returned object. withCourse resets the finished flag and
 * the error; withError and markFinished keep the course and the download state; withDownloadState
 * changes only the download state.
 */
package course;

import com.dravelio.ring.health.classes.domain.detail.CourseDownloadState;
import com.dravelio.ring.health.meditation.model.online.OnlineClassBean;

public final class CourseDownloadUiState {
    private final OnlineClassBean course;
    private final boolean finished;
    private final Throwable error;
    private final CourseDownloadState downloadState;

    private CourseDownloadUiState(
        OnlineClassBean course,
        boolean finished,
        Throwable error,
        CourseDownloadState downloadState
    ) {
        this.course = course;
        this.finished = finished;
        this.error = error;
        this.downloadState = downloadState;
    }

    public static CourseDownloadUiState initial() {
        // Starts with no course, not finished, no error, and a not-ready download state.
        return new CourseDownloadUiState(null, false, null, CourseDownloadState.notReady());
    }

    public CourseDownloadUiState withCourse(OnlineClassBean course, boolean ready) {
        // Loading a course clears any earlier error and finished flag, and the ready flag chooses
        // ready() over notReady().
        return new CourseDownloadUiState(
            course,
            false,
            null,
            ready ? CourseDownloadState.ready() : CourseDownloadState.notReady()
        );
    }

    public CourseDownloadUiState withError(Throwable throwable) {
        // Clears finished, so none of these transitions ever leaves both an error and the finished
        // flag set.
        return new CourseDownloadUiState(course, false, throwable, downloadState);
    }

    public CourseDownloadUiState markFinished() {
        // Clears any error while setting finished.
        return new CourseDownloadUiState(course, true, null, downloadState);
    }

    public CourseDownloadUiState withDownloadState(CourseDownloadState nextState) {
        return new CourseDownloadUiState(course, finished, error, nextState);
    }

    public OnlineClassBean getCourse() {
        return course;
    }

    public boolean isFinished() {
        return finished;
    }

    public CourseDownloadState getDownloadState() {
        return downloadState;
    }
}
