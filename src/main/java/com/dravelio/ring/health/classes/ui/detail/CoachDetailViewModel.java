/*
 * Drives the coach course detail screen: loadDetail fetches a course on the io scheduler,
 * onDetailLoaded stores it with its cached-zip flag and chains loadRelated, and startDownload
 * streams zip progress into the state. Callbacks run on the main thread, apply results through
 * setState and report failures as CoachDetailEffect values. Detail and related callbacks carry the
 * tag their load started with and do nothing unless it still equals latestRequest.
 */
package com.dravelio.ring.health.classes.ui.detail;

import com.dravelio.frame.mvvm.StateHolder;
import com.dravelio.ring.health.classes.coach.model.CoachCourseBean;
import com.dravelio.ring.health.classes.domain.detail.CourseDownloadState;

import app.course2.CourseDetailLoader;
import app.course2.CourseZipDownloader;
import app.course2.RelatedCourseLoader;
import app.course.model.CourseState;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.List;

public final class CoachDetailViewModel extends StateHolder<CourseState, CoachDetailEffect> {

    private final CompositeDisposable detailDisposables;
    private final CompositeDisposable relatedDisposables;
    private final CompositeDisposable downloadDisposables;

    private final CourseDetailLoader repository;
    private final RelatedCourseLoader relatedUseCase;
    private final CourseZipDownloader downloader;

    /**
     * Id of the detail load in flight, or -1 for none. Only a detail failure resets it, so after a
     * successful load a repeat loadDetail for the same id is ignored.
     */
    private int pendingId;
    private int lastRequestedId;
    // Incremented per detail request; responses of older requests are ignored
    private long latestRequest;

    public CoachDetailViewModel(CourseDetailLoader repository, RelatedCourseLoader relatedUseCase, CourseZipDownloader downloader) {
        super(CourseState.create());
        this.detailDisposables = new CompositeDisposable();
        this.relatedDisposables = new CompositeDisposable();
        this.downloadDisposables = new CompositeDisposable();
        this.pendingId = -1;
        this.lastRequestedId = -1;
        this.repository = repository;
        this.relatedUseCase = relatedUseCase;
        this.downloader = downloader;
        track(detailDisposables);
        track(relatedDisposables);
        track(downloadDisposables);
    }

    /**
     * Each emission replaces the download state, and an emission reporting ready also emits
     * START_COURSE. A finished download therefore opens the course without a call to openCourse.
     */
    private void onDownloadProgress(CourseDownloadState state) {
        CourseState current = currentState();
        setState(current.withDownloadState(state));
        if (!state.isReady()) {
            return;
        }
        emitEffect(CoachDetailEffect.startCourse());
    }

    private void onDownloadError(Throwable throwable) {
        CourseState current = currentState();
        setState(current.withDownloadState(CourseDownloadState.notReady()));
        emitEffect(CoachDetailEffect.create(CoachDetailEffect.Type.DOWNLOAD_FAILED, throwable));
    }

    /**
     * With latestRequest at 3, a late reply tagged 2 returns here. The course and its downloaded
     * flag land in one state update, and then related courses load under the same tag.
     */
    private void onDetailLoaded(long requestId, CoachCourseBean bean) {
        if (requestId != latestRequest) {
            return;
        }
        boolean isDownloaded = isDownloaded(bean.getCourseZipUrl());
        CourseState next = currentState().withCourse(bean, isDownloaded).markCompleted();
        setState(next);
        loadRelated(bean, requestId);
    }

    /**
     * Clearing pendingId lets loadDetail retry the same id after a failure.
     */
    private void onDetailError(long requestId, Throwable throwable) {
        if (requestId != latestRequest) {
            return;
        }
        pendingId = -1;
        setState(currentState().withLoadError(throwable));
        emitEffect(CoachDetailEffect.create(CoachDetailEffect.Type.DETAIL_FAILED, throwable));
    }

    private void onRelatedLoaded(long requestId, List items) {
        if (requestId != latestRequest) {
            return;
        }
        setState(currentState().withItems(items));
    }

    private void onRelatedError(long requestId, Throwable throwable) {
        if (requestId != latestRequest) {
            return;
        }
        setState(currentState().withDownloadError(throwable));
        emitEffect(CoachDetailEffect.create(CoachDetailEffect.Type.RELATED_FAILED, throwable));
    }

    /**
     * Builds params from the loaded course's category id string and id. The captured requestId
     * lets the callbacks drop results once a newer detail load starts.
     */
    private void loadRelated(CoachCourseBean bean, long requestId) {
        String categoryIdListStr = bean.getCategoryIdListStr();
        RelatedCourseLoader.RelatedParams params = new RelatedCourseLoader.RelatedParams(
                categoryIdListStr,
                bean.getId()
        );
        relatedDisposables.add(relatedUseCase.loadRelated(params).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(items -> onRelatedLoaded(requestId, (List) items),
                        throwable -> onRelatedError(requestId, throwable)));
    }

    /**
     * Null or blank URLs count as not downloaded without asking the downloader; for example, "  "
     * trims to empty and yields false.
     */
    private boolean isDownloaded(String url) {
        return url != null && !url.trim().isEmpty() && downloader.isZipCached(url);
    }

    /**
     * Does nothing without a loaded course or while a download is in progress, so repeated taps
     * don't start parallel downloads. If downloader.isReady() is false, it fails at once with an
     * IOException instead of subscribing.
     */
    public void startDownload() {
        CoachCourseBean course = currentState().getCourse();
        if (course == null) {
            return;
        }
        CourseDownloadState downloadState = currentState().getDownloadState();
        if (downloadState.isInProgress()) {
            return;
        }
        boolean ready = downloader.isReady();
        if (!ready) {
            IOException networkError = new IOException("network unavailable");
            setState(currentState().withDownloadState(CourseDownloadState.notReady()));
            emitEffect(CoachDetailEffect.create(CoachDetailEffect.Type.DOWNLOAD_FAILED, networkError));
            return;
        }
        // Shows downloading(0) before the first progress emission arrives from the io scheduler.
        setState(currentState().withDownloadState(CourseDownloadState.downloading(0)));
        String courseZipUrl = course.getCourseZipUrl();
        downloadDisposables.add(downloader.downloadZip(courseZipUrl).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(state -> onDownloadProgress(state),
                        throwable -> onDownloadError(throwable)));
    }

    /**
     * Ignores ids of zero or less, a repeat of pendingId, and any call while the state reports
     * loading. Each accepted call bumps latestRequest and captures it as requestTag, so 4 becomes
     * 5 and only callbacks tagged 5 are applied afterwards.
     */
    public void loadDetail(int id) {
        if (id <= 0) {
            return;
        }
        if (pendingId == id) {
            return;
        }
        if (currentState().isLoading()) {
            return;
        }
        pendingId = id;
        lastRequestedId = id;
        long requestTag = latestRequest + 1L;
        latestRequest = requestTag;

        setState(currentState().startLoading());

        detailDisposables.add(repository.loadCourse(id).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bean -> onDetailLoaded(requestTag, bean),
                        throwable -> onDetailError(requestTag, throwable)));
    }

    /**
     * Needs a loaded course whose download state reports ready; otherwise it returns silently,
     * with no error effect.
     */
    public void openCourse() {
        CoachCourseBean course = currentState().getCourse();
        if (course == null) {
            return;
        }
        CourseDownloadState downloadState = currentState().getDownloadState();
        if (!downloadState.isReady()) {
            return;
        }
        emitEffect(CoachDetailEffect.startCourse());
    }
}
