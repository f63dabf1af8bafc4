/*
 * Immutable value describing where a course download stands: a stage, a progress percentage and an
 * error slot. The constructor is private, so instances come only from the static factories, and
 * callers read progress or ask whether work is still running or finished.
 */
package com.dravelio.ring.health.classes.domain.detail;

public final class CourseDownloadState {

    public enum Stage {
        NOT_READY,
        DOWNLOADING,
        VERIFYING,
        UNZIPPING,
        READY,
        FAILED
    }

    private final Stage stage;
    private final int progress; // 0-100
    private final Throwable error;

    private CourseDownloadState(Stage stage, int progress, Throwable error) {
        this.stage = stage;
        // Progress is clamped into 0..100, so downloading(150) stores 100 and downloading(-5)
        // stores 0.
        this.progress = Math.max(0, Math.min(100, progress));
        this.error = error;
    }

    public static CourseDownloadState notReady() {
        return new CourseDownloadState(Stage.NOT_READY, 0, null);
    }

    public static CourseDownloadState downloading(int progress) {
        return new CourseDownloadState(Stage.DOWNLOADING, progress, null);
    }

    public static CourseDownloadState verifying() {
        return new CourseDownloadState(Stage.VERIFYING, 100, null);
    }

    public static CourseDownloadState unzipping() {
        return new CourseDownloadState(Stage.UNZIPPING, 100, null);
    }

    public static CourseDownloadState ready() {
        return new CourseDownloadState(Stage.READY, 100, null);
    }

    public int getProgress() {
        return progress;
    }

    /**
     * True for the three working stages; NOT_READY, READY and FAILED all give false.
     */
    public boolean isInProgress() {
        return stage == Stage.DOWNLOADING
                || stage == Stage.VERIFYING
                || stage == Stage.UNZIPPING;
    }

    public boolean isReady() {
        return stage == Stage.READY;
    }
}
