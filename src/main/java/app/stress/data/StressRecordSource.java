/*
 * Exposes a stream of stress readings whose elements are untyped.
 */
package app.stress.data;

import io.reactivex.Observable;

public interface StressRecordSource {
    Observable observeReadings();
}
