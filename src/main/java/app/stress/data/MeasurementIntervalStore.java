/*
 * Gets, sets and streams a measurement interval, given in minutes.
 */
package app.stress.data;

import io.reactivex.Observable;

public interface MeasurementIntervalStore {
    int getInterval();
    void setInterval(int intervalMinutes);
    Observable<Integer> observeInterval();
}
