package classes;

import io.reactivex.Observable;

/**
 * Cache and download state per class key. The boolean checks are synchronous and the file and
 * progress come as Observables.
 */
public interface ClassCacheStore {

    boolean isClassCached(String key);

    Observable getClassFile(String key);

    boolean isClassDownloading(String key);

    Observable observeClassDownload(String key);

    boolean hasPendingClasses();
}
