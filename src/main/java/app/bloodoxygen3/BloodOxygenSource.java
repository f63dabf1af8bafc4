package app.bloodoxygen3;

import io.reactivex.Observable;

/**
 * Signals stored blood oxygen data; each element is only a change signal.
 */
public interface BloodOxygenSource {
    Observable<Object> getStream();
}
