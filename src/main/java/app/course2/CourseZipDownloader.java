/*
 * Checks a zip URL and passes it to the injected ClassCacheStore, which returns the download-state
 * stream and answers both boolean queries.
 */
package app.course2;

import io.reactivex.Observable;

import classes.ClassCacheStore;

import com.dravelio.ring.health.classes.domain.detail.CourseDownloadState;

public final class CourseZipDownloader {
    private final ClassCacheStore repository;

    public CourseZipDownloader(ClassCacheStore repository) {
        this.repository = repository;
    }

    public Observable<CourseDownloadState> downloadZip(String zipUrl) {
        // Blank input such as "" or " " ends as an Observable error, and the store is not called.
        if (zipUrl == null || zipUrl.trim().isEmpty()) {
            return Observable.error(new IllegalArgumentException("zipUrl is empty"));
        }
        return repository.observeClassDownload(zipUrl);
    }

    public boolean isReady() {
        return repository.hasPendingClasses();
    }

    public boolean isZipCached(String zipUrl) {
        return repository.isClassDownloading(zipUrl);
    }
}
