package app.skintemp;

import io.reactivex.Observable;

/**
 * Supplies readings as a raw Observable, so the element type is not fixed here.
 */
public interface ReadingsProvider {
    Observable observe();
}
