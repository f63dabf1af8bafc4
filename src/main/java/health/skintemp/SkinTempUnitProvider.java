/*
 * Reports the temperature unit from the Fahrenheit preference and re-emits it whenever the
 * app-wide unit LiveData posts.
 */
package health.skintemp;

import androidx.lifecycle.Observer;

import app.prefs.TemperatureUnit;
import app.skintemp.UnitProvider;

import com.dravelio.ring.RingApplication;
import com.dravelio.ring.health.skintemperature.domain.SkinTempUnit;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;

public final class SkinTempUnitProvider implements UnitProvider {

    @Override
    public SkinTempUnit getUnit() {
        return TemperatureUnit.isFahrenheit() ? SkinTempUnit.FAHRENHEIT : SkinTempUnit.CELSIUS;
    }

    @Override
    public Observable<SkinTempUnit> observe() {
        return Observable.create((ObservableOnSubscribe<SkinTempUnit>) emitter -> {
            // The posted Integer is ignored and the unit is re-read from preferences. Because
            // observeForever delivers an existing value at once, a subscriber can receive the
            // current unit right away.
            Observer<Integer> observer = v -> {
                if (!emitter.isDisposed()) {
                    emitter.onNext(getUnit());
                }
            };
            RingApplication.eventViewModel.temperatureUnit.observeForever(observer);
            emitter.setCancellable(() -> RingApplication.eventViewModel.temperatureUnit.removeObserver(observer));
        });
    }
}
