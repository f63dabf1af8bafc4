/*
 * Pairs a copied date with the DAY period. ofDay is the only way to build one, and it uses the
 * current time when the date is null.
 */
package app.bloodpressure;

import com.dravelio.ring.health.bloodpressure.domain.BloodPressureData;

import java.util.Date;

/**
 * 血压记录范围
 */
public final class BpDayRange {

    private final Date date;
    private final BloodPressureData.Period period;

    private BpDayRange (Date date, BloodPressureData.Period period) {
        this.date = new Date(date.getTime());
        this.period = period;
    }

    public static BpDayRange ofDay(Date date) {
        if (date == null) date = new Date();
        return new BpDayRange(date, BloodPressureData.Period.DAY);
    }

}
