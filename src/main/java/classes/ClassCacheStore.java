/*
 * Contract for checking whether a class is cached or downloading, and for observing its download
 * state as a stream, keyed by string.
 */
package classes;

import io.reactivex.Observable;

import com.dravelio.ring.health.classes.domain.detail.CourseDownloadState;

public interface ClassCacheStore {

    boolean isClassCached(String key);

    Observable<CourseDownloadState> getClassFile(String key);

    boolean isClassDownloading(String key);

    Observable<CourseDownloadState> observeClassDownload(String key);

    boolean hasPendingClasses();
}
