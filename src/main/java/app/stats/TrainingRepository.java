/*
 * Builds a one-day view of samples. The target day comes from the record the data source returns
 * for startTime, or from the passed date when no record is found. All records of that day are
 * sorted newest first and reduced to the latest sample, up to three most recent samples, and an
 * integer average. The work runs inside Single.fromCallable, so the data source is read on
 * subscription.
 */
package app.stats;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

public final class TrainingRepository {
    private final WeekDataSource dataSource;

    public TrainingRepository(WeekDataSource weekDataSource) {
        dataSource = weekDataSource;
    }

    private TrainingSummary computeTraining(Date start, long startTime) {
        Date target;
        TrainingAverage average = null;
        TimedSample record = null;
        // Only a positive startTime triggers a lookup; 0 or a negative value falls back to the
        // start date.
        if (startTime > 0L) {
            record = dataSource.getRecord(startTime);
        }
        target = start;
        if (record != null) {
            target = record.getDate();
        }
        List records = dataSource.getRecordsOn(target);
        records = new ArrayList(records);
        // Sorting a copy newest first leaves the data source's list untouched and makes index 0
        // the latest sample and the first three the most recent.
        records.sort(Comparator.comparing(TimedSample::getDate).reversed());
        // A found record wins over the newest sample of the day, even when other samples on that
        // day are later.
        TimedSample latest = record;
        if (latest == null) {
            latest = records.isEmpty() ? null : (TimedSample) records.get(0);
        }

        // With three or fewer records the sorted list itself is used; TrainingSummary copies it
        // either way.
        List recent = records.size() > 3 ? new ArrayList(records.subList(0, 3)) : records;
        int firstSum = 0;
        int secondSum = 0;
        Iterator iterator = records.iterator();
        while (iterator.hasNext()) {
            TimedSample item = (TimedSample) iterator.next();
            firstSum += item.getSystolic();
            secondSum += item.getDiastolic();
        }
        // Integer average over every record of the day, not just the recent three: systolic 120,
        // 130 and 125 give 375 / 3 = 125. With no records the average stays null.
        if (!records.isEmpty()) {
            average = new TrainingAverage(firstSum / records.size(), secondSum / records.size());
        }
        Date renderedDate;
        // A null target, possible only when start is null and no record was found, falls back to
        // now so that TrainingSummary can copy it.
        if (target == null) {
            renderedDate = new Date();
        } else {
            renderedDate = target;
        }
        return new TrainingSummary(renderedDate, latest, recent, average);
    }

    private TrainingSummary loadTraining(Date start, long startTime) {
        return computeTraining(start, startTime);
    }

    public Single<TrainingSummary> observeTraining(Date start, long startTime) {
        TrainingRepository trainingRepository = this;
        return Single.fromCallable(() -> trainingRepository.loadTraining(start, startTime));
    }

    public Single<List<TimedSample>> observeTrainingRange() {
        return Single.fromCallable(dataSource::getRecords);
    }

    public static final class TrainingAverage {
        private final int averageFirst;
        private final int averageSecond;

        TrainingAverage(int averageFirst, int averageSecond) {
            this.averageFirst = averageFirst;
            this.averageSecond = averageSecond;
        }

        public int getAverageSecond() {
            return averageSecond;
        }

        public int getAverageFirst() {
            return averageFirst;
        }
    }

    public static final class TrainingSummary {
        private final Date date;
        private final TimedSample latest;
        private final List recent;
        private final TrainingAverage average;

        TrainingSummary(Date date, TimedSample latest, List recent, TrainingAverage average) {
            this.date = new Date(date.getTime());
            this.latest = latest;
            this.recent = Collections.unmodifiableList(new ArrayList(recent));
            this.average = average;
        }

        public TrainingAverage getAverage() {
            return this.average;
        }

        public Date getDate() {
            return new Date(this.date.getTime());
        }

        public TimedSample getLatest() {
            return this.latest;
        }

        public List getRecent() {
            return this.recent;
        }
    }
}
