/*
 * Defers dataSource.getLatestDate into a Single, so the query runs on subscription, once per
 * subscriber.
 */
package app.skintemp;

public final class SkinTempLatestDateLoader {
    private final SkinTempDataSource dataSource;

    public SkinTempLatestDateLoader(SkinTempDataSource dataSource) {
        this.dataSource = dataSource;
    }

    public io.reactivex.Single<java.util.Date> observeLatestDate() {
        // If the source returns null, RxJava 2 signals a NullPointerException to subscribers.
        return io.reactivex.Single.fromCallable(dataSource::getLatestDate);
    }
}
