package app.skintemp;

import io.reactivex.Observable;

/**
 * Signals stored readings; each element is only a change signal.
 */
public interface ReadingsProvider {
    Observable<Object> observe();
}
