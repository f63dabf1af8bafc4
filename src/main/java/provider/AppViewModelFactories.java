/*
 * Supplies a ViewModelFactory for each blood pressure screen: day, week, month, statistics page,
 * records and history. Each factory wraps a creator lambda, so a new BloodPressureRepository and
 * its wrapper are built each time the lambda runs rather than when the factory is made, and no
 * view models share them. trainingRepository is a plain builder over the same kind of data source.
 */
package provider;

import com.dravelio.frame.mvvm.ViewModelFactory;
import com.dravelio.ring.health.bloodpressure.ui.BloodPressureDayViewModel;
import com.dravelio.ring.health.bloodpressure.ui.BloodPressureMonthViewModel;
import com.dravelio.ring.health.bloodpressure.ui.BloodPressureRecordsViewModel;
import com.dravelio.ring.health.bloodpressure.ui.BloodPressureWeekViewModel;
import com.dravelio.ring.health.bloodpressure.ui.history.BloodPressureHistoryViewModel;
import com.dravelio.ring.health.bloodpressure.ui.statistics.BloodPressurePageViewModel;

import app.stats.AverageCalculator;
import app.stats.AverageRepository;
import app.stats.DeviceDateRepository;
import app.stats.MonthlyStatsRepository;
import app.stats.RecordRepository;
import app.stats.SummaryRepository;
import app.stats.TrainingRepository;
import app.stats.WeekSummaryLoader;
import bloodpressure.BloodPressureMeasurer;
import bloodpressure.BloodPressureRecordObserver;
import bloodpressure.BloodPressureRepository;

/**
 * Builds the blood pressure screens' view models; each creation gets its own stored-data source,
 * ring measurer and record observer.
 */
public final class AppViewModelFactories {

    private AppViewModelFactories() {
    }

    public static ViewModelFactory bloodPressureFactory() {
        // Only the day view model receives a BloodPressureMeasurer, alongside its record source
        // and observer.
        return ViewModelFactory.forCreator(BloodPressureDayViewModel.class, () -> new BloodPressureDayViewModel(
                new RecordRepository(new BloodPressureRepository()),
                new BloodPressureMeasurer(),
                new BloodPressureRecordObserver()));
    }

    public static ViewModelFactory bloodPressureWeekFactory() {
        // Week and month pair their loader with a record observer; the page, records and history
        // models get only a loader.
        return ViewModelFactory.forCreator(BloodPressureWeekViewModel.class, () -> new BloodPressureWeekViewModel(
                new WeekSummaryLoader(new BloodPressureRepository()),
                new BloodPressureRecordObserver()));
    }

    public static ViewModelFactory bloodPressureMonthFactory() {
        return ViewModelFactory.forCreator(BloodPressureMonthViewModel.class, () -> new BloodPressureMonthViewModel(
                new MonthlyStatsRepository(new BloodPressureRepository()),
                new BloodPressureRecordObserver()));
    }

    public static ViewModelFactory bloodPressurePageFactory() {
        return ViewModelFactory.forCreator(BloodPressurePageViewModel.class,
                () -> new BloodPressurePageViewModel(new SummaryRepository(new BloodPressureRepository())));
    }

    public static ViewModelFactory bloodPressureRecordsFactory() {
        return ViewModelFactory.forCreator(BloodPressureRecordsViewModel.class,
                () -> new BloodPressureRecordsViewModel(new DeviceDateRepository(new BloodPressureRepository())));
    }

    public static ViewModelFactory bloodPressureHistoryFactory() {
        // History is the only model whose source takes two collaborators: the repository and an
        // AverageCalculator.
        return ViewModelFactory.forCreator(BloodPressureHistoryViewModel.class,
                () -> new BloodPressureHistoryViewModel(
                        new AverageRepository(new BloodPressureRepository(), new AverageCalculator())));
    }

    public static TrainingRepository trainingRepository() {
        // Built at once on each call rather than inside a creator, so each caller gets its own
        // instance.
        return new TrainingRepository(new BloodPressureRepository());
    }
}
