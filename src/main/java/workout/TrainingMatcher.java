package workout;

import com.dravelio.ring.common.db.entity.WorkOutRecordsEntity;

import java.util.Date;

/**
 * Tells whether a saved workout record belongs to the session that is running: the same start
 * time and the same training type.
 */
public final class TrainingMatcher {
    private TrainingMatcher() {
    }

    public static boolean matches(WorkOutRecordsEntity record, Date startDate, int trainingType) {
        return record != null && startDate != null && record.getStartDate() != null
                && record.getStartDate().getTime() == startDate.getTime()
                && record.getTrainingType() != null && record.getTrainingType() == trainingType;
    }
}
