/*
 * Builds a BloodPressureEntity stamped with the current time, but only when both values lie in 1
 * to 249; otherwise it returns null.
 */
package app.convert;

import com.dravelio.ring.common.db.entity.BloodPressureEntity;

import java.util.Date;

public class BloodPressureConverter {

    private BloodPressureConverter() {
    }

    public static BloodPressureEntity createBloodPressureEntity(int bloodPressureL, int bloodPressureH) {
        BloodPressureEntity bloodPressureEntity = null;
        if (bloodPressureL > 0 && 250 > bloodPressureL && bloodPressureH > 0 && 250 > bloodPressureH) {
            bloodPressureEntity = new BloodPressureEntity();
            Date date = new Date();
            bloodPressureEntity.setDate(date);
            // The L value is written with setDbp and the H value with setSbp. Callers must pass
            // the pair in that order, because nothing here checks which value is larger.
            bloodPressureEntity.setDbp(bloodPressureL);
            bloodPressureEntity.setSbp(bloodPressureH);
        }
        return bloodPressureEntity;
    }
}
