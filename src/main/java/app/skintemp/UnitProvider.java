package app.skintemp;

import com.dravelio.ring.health.skintemperature.domain.SkinTempUnit;

import io.reactivex.Observable;

/**
 * Gives the current temperature unit, plus an Observable of its changes.
 */
public interface UnitProvider {
    Observable<SkinTempUnit> observe();
    SkinTempUnit getUnit();
}
