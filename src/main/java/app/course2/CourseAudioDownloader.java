/*
 * Checks an audio URL and passes it to the injected ClassCacheStore, which supplies the
 * download-state stream and answers both boolean queries.
 */
package app.course2;

import io.reactivex.Observable;

import classes.ClassCacheStore;

import com.dravelio.ring.health.classes.domain.detail.CourseDownloadState;

public final class CourseAudioDownloader {
    private final ClassCacheStore repository;

    public CourseAudioDownloader(ClassCacheStore repository) {
        this.repository = repository;
    }

    public Observable<CourseDownloadState> downloadAudio(String audioUrl) {
        // A null or whitespace-only URL, such as "  ", is reported as an error on the returned
        // stream rather than thrown.
        if (audioUrl == null || audioUrl.trim().isEmpty()) {
            return Observable.error(new IllegalArgumentException("audioUrl is empty"));
        }
        return repository.getClassFile(audioUrl);
    }

    public boolean isReady() {
        return repository.hasPendingClasses();
    }

    public boolean isAudioCached(String audioUrl) {
        return repository.isClassCached(audioUrl);
    }

}
