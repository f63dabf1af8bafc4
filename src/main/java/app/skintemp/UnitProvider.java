package app.skintemp;

import com.dravelio.ring.health.skintemperature.domain.SkinTempUnit;

import io.reactivex.Observable;

/**
 * Gives the current temperature unit, plus a raw Observable.
 */
public interface UnitProvider {
    Observable observe();
    SkinTempUnit getUnit();
}
