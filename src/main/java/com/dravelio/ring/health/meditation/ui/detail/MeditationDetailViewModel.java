/*
 * Holds the online class dialog's state. loadCourse fetches the class and notes whether its audio
 * is already cached, downloadCourse fetches the audio, and startCourse asks the screen to play.
 * Work runs on the io scheduler and results are applied on the main thread, so state changes
 * happen there. Every failure resets the download state to not ready and emits an effect carrying
 * the error. START_COURSE comes either when a download reports ready or from startCourse once the
 * audio is ready.
 */
package com.dravelio.ring.health.meditation.ui.detail;

import com.dravelio.frame.mvvm.StateHolder;
import com.dravelio.ring.health.classes.domain.detail.CourseDownloadState;
import com.dravelio.ring.health.meditation.model.online.OnlineClassBean;

import app.course2.CourseAudioDownloader;
import app.course2.CourseClassLoader;
import course.CourseDownloadUiState;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;

/**
 * Loads an online class and drives the download of its audio, as CoachDetailViewModel does for a
 * course's zip: once the audio is ready, START_COURSE is emitted.
 */
public final class MeditationDetailViewModel extends StateHolder<CourseDownloadUiState, MeditationDetailEffect> {

    private final CompositeDisposable disposables = new CompositeDisposable();
    private final CourseClassLoader loader;
    private final CourseAudioDownloader downloader;

    public MeditationDetailViewModel(CourseClassLoader loader, CourseAudioDownloader downloader) {
        super(CourseDownloadUiState.initial());
        this.loader = loader;
        this.downloader = downloader;
        track(disposables);
    }

    public void loadCourse(int classId) {
        disposables.add(loader.loadClass(classId).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bean -> onCourseLoaded(bean),
                        throwable -> onFailed(MeditationDetailEffect.Type.DETAIL_FAILED, throwable)));
    }

    private void onCourseLoaded(OnlineClassBean bean) {
        String url = bean.getAudioUrl();
        // A null or blank address counts as not cached without asking the downloader.
        boolean cached = url != null && !url.trim().isEmpty() && downloader.isAudioCached(url);
        setState(currentState().withCourse(bean, cached).markFinished());
    }

    /**
     * Does nothing without a class or while its audio downloads. Without network the download
     * fails at once.
     */
    public void downloadCourse() {
        OnlineClassBean course = currentState().getCourse();
        // While a download is in progress a second call returns, so repeated taps cannot start
        // parallel downloads.
        if (course == null || currentState().getDownloadState().isInProgress()) {
            return;
        }
        if (!downloader.isReady()) {
            onFailed(MeditationDetailEffect.Type.DOWNLOAD_FAILED, new IOException("network unavailable"));
            return;
        }
        // Marked as downloading at 0 before subscribing, so the in-progress check above already
        // holds for any call that follows.
        setState(currentState().withDownloadState(CourseDownloadState.downloading(0)));
        disposables.add(downloader.downloadAudio(course.getAudioUrl()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(state -> onDownloadProgress(state),
                        throwable -> onFailed(MeditationDetailEffect.Type.DOWNLOAD_FAILED, throwable)));
    }

    private void onDownloadProgress(CourseDownloadState state) {
        setState(currentState().withDownloadState(state));
        // Every progress state is shown; a ready state also emits START_COURSE, so play starts
        // without another tap.
        if (state.isReady()) {
            emitEffect(MeditationDetailEffect.create(MeditationDetailEffect.Type.START_COURSE, null));
        }
    }

    private void onFailed(MeditationDetailEffect.Type type, Throwable throwable) {
        // Resetting to not ready ends the in-progress state, so downloadCourse can be called again
        // to retry.
        setState(currentState().withError(throwable).withDownloadState(CourseDownloadState.notReady()));
        emitEffect(MeditationDetailEffect.create(type, throwable));
    }

    /** Plays only a class whose audio is ready. */
    public void startCourse() {
        if (currentState().getCourse() != null && currentState().getDownloadState().isReady()) {
            emitEffect(MeditationDetailEffect.create(MeditationDetailEffect.Type.START_COURSE, null));
        }
    }
}
