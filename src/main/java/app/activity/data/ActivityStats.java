package app.activity.data;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Picks the workouts that the activity pages count: those in the finished training state and not
 * detected ones that the user has not confirmed (save type 0 or 1), as the records list does.
 */
public final class ActivityStats {

    /** One stored workout as the activity pages read it. */
    public static final class Entry {
        private final long id;
        private final Date startDate;
        private final Date endDate;
        private final Float calories;
        private final Integer distance;
        private final Integer trainingSeconds;
        private final Integer heartRate;
        private final Integer type;
        private final Integer trainingType;
        private final Integer trainingState;
        private final Boolean detected;
        private final Integer saveType;

        public Entry(long id, Date startDate, Date endDate, Float calories, Integer distance,
                     Integer trainingSeconds, Integer heartRate, Integer type, Integer trainingType,
                     Integer trainingState, Boolean detected, Integer saveType) {
            this.id = id;
            this.startDate = startDate;
            this.endDate = endDate;
            this.calories = calories;
            this.distance = distance;
            this.trainingSeconds = trainingSeconds;
            this.heartRate = heartRate;
            this.type = type;
            this.trainingType = trainingType;
            this.trainingState = trainingState;
            this.detected = detected;
            this.saveType = saveType;
        }

        public long getId() {
            return id;
        }

        public Date getStartDate() {
            return startDate;
        }

        public int getCalories() {
            return calories == null ? 0 : Math.round(calories);
        }

        public int getDistance() {
            return distance == null ? 0 : distance;
        }

        /**
         * Whole minutes, rounded up: from the stored seconds, else from the start and end dates.
         */
        public int getDuration() {
            if (trainingSeconds != null) {
                return (int) Math.ceil(trainingSeconds / 60.0);
            }
            if (startDate == null || endDate == null) {
                return 0;
            }
            return (int) Math.ceil((endDate.getTime() - startDate.getTime()) / 60000.0);
        }

        public Integer getHeartRate() {
            return heartRate;
        }

        /** The map provider the route was recorded with, or null. */
        public Integer getType() {
            return type;
        }

        public Integer getTrainingType() {
            return trainingType;
        }

        public boolean isDetected() {
            return detected != null && detected;
        }
    }

    private final int finishedState;

    public ActivityStats(int finishedState) {
        this.finishedState = finishedState;
    }

    public List<Entry> select(List<Entry> workouts) {
        List<Entry> selected = new ArrayList<>();
        for (Entry entry : workouts) {
            if (entry.trainingState == null || entry.trainingState != finishedState) {
                continue;
            }
            if (entry.isDetected() && entry.saveType != null && (entry.saveType == 0 || entry.saveType == 1)) {
                continue;
            }
            selected.add(entry);
        }
        return selected;
    }
}
