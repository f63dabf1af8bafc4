package app.hrv2;

import io.reactivex.Observable;

public interface HrvStateSource {
    /**
     * Each element is only a change signal; subscribers do not read it.
     */
    Observable<Object> observe();
}
