/*
 * Builds the ViewModelFactory for each skin temperature screen, wiring every view model to its
 * loaders, unit provider and record or measurement sources. Each factory hands forCreator a
 * lambda, so the repository and helpers are constructed only when that lambda runs, not when the
 * factory method is called. Every call to repository() yields a new SkinTempRepository, so each
 * created view model gets its own instance rather than a shared one. The week and month screens
 * share one path that differs only in the captured period.
 */
package app.skintemp.ui;

import health.skintemp.SkinTempCardRefresher;
import health.skintemp.SkinTempMeasurementSource;
import health.skintemp.SkinTempRecordSource;
import health.skintemp.SkinTempRepository;
import health.skintemp.SkinTempUnitProvider;

import com.dravelio.frame.mvvm.ViewModelFactory;
import com.dravelio.ring.health.skintemperature.domain.SkinTempData;
import com.dravelio.ring.health.skintemperature.ui.card.SkinTempCardViewModel;
import com.dravelio.ring.health.skintemperature.ui.history.SkinTempHistoryViewModel;
import com.dravelio.ring.health.skintemperature.ui.once.SkinTempOnceViewModel;
import com.dravelio.ring.health.skintemperature.ui.records.SkinTempRecordsViewModel;
import com.dravelio.ring.health.skintemperature.ui.statistics.SkinTempDayViewModel;
import com.dravelio.ring.health.skintemperature.ui.statistics.SkinTempPeriodViewModel;
import com.dravelio.ring.health.skintemperature.ui.statistics.SkinTempStatisticsViewModel;

import app.skintemp.MeasuredDateCollector;
import app.skintemp.MeasuredDatesSource;
import app.skintemp.SkinTempDataSource;
import app.skintemp.SkinTempDayGroupLoader;
import app.skintemp.SkinTempDayGrouper;
import app.skintemp.SkinTempLatestDateLoader;
import app.skintemp.SkinTempPeriodLoader;
import app.skintemp.SkinTempReadingResolver;
import app.skintemp.SkinTempStatsCalculator;
import app.skintemp.SkinTempSummaryBuilder;
import app.skintemp.SkinTempSummaryLoader;

/**
 * 肤温 ViewModel 工厂与仓库实例化点。
 */
public final class SkinTempViewModels {

    /**
     * Private constructor keeps the class a static holder that cannot be instantiated.
     */
    private SkinTempViewModels() {
    }

    /**
     * Returns a fresh SkinTempRepository on every call, typed as the SkinTempDataSource interface
     * so callers depend only on that.
     */
    public static SkinTempDataSource repository() {
        return new SkinTempRepository();
    }

    public static ViewModelFactory cardFactory() {
        return ViewModelFactory.forCreator(SkinTempCardViewModel.class,
                () -> new SkinTempCardViewModel(new SkinTempReadingResolver(repository()),
                        new SkinTempUnitProvider(), new SkinTempMeasurementSource(),
                        new SkinTempCardRefresher()));
    }

    public static ViewModelFactory statisticsFactory() {
        return ViewModelFactory.forCreator(SkinTempStatisticsViewModel.class,
                () -> new SkinTempStatisticsViewModel(new SkinTempLatestDateLoader(repository())));
    }

    public static ViewModelFactory dayFactory() {
        return ViewModelFactory.forCreator(SkinTempDayViewModel.class, () -> new SkinTempDayViewModel(
                new SkinTempSummaryLoader(repository(), new SkinTempSummaryBuilder()),
                new SkinTempMeasurementSource(), new SkinTempUnitProvider(),
                new SkinTempRecordSource()));
    }

    public static ViewModelFactory onceFactory() {
        // Uses the app.skintemp record source, which takes the repository, unlike the no-argument
        // health.skintemp SkinTempRecordSource that the day, records and period screens receive.
        return ViewModelFactory.forCreator(SkinTempOnceViewModel.class,
                () -> new SkinTempOnceViewModel(new app.skintemp.SkinTempRecordSource(repository()),
                        new SkinTempUnitProvider()));
    }

    public static ViewModelFactory weekFactory() {
        return periodFactory(SkinTempData.Period.WEEK);
    }

    public static ViewModelFactory monthFactory() {
        return periodFactory(SkinTempData.Period.MONTH);
    }

    /**
     * The history view model receives only a MeasuredDatesSource, which combines the repository
     * with a MeasuredDateCollector.
     */
    public static ViewModelFactory historyFactory() {
        return ViewModelFactory.forCreator(SkinTempHistoryViewModel.class, () -> new SkinTempHistoryViewModel(
                new MeasuredDatesSource(repository(), new MeasuredDateCollector())));
    }

    public static ViewModelFactory recordsFactory() {
        return ViewModelFactory.forCreator(SkinTempRecordsViewModel.class,
                () -> new SkinTempRecordsViewModel(
                        new SkinTempDayGroupLoader(repository(), new SkinTempDayGrouper()),
                        new SkinTempRecordSource(), new SkinTempUnitProvider()));
    }

    /**
     * Shared builder for the week and month factories; the lambda captures period, so each
     * returned factory always creates view models for the period it was built with.
     */
    private static ViewModelFactory periodFactory(SkinTempData.Period period) {
        return ViewModelFactory.forCreator(SkinTempPeriodViewModel.class,
                () -> new SkinTempPeriodViewModel(
                        new SkinTempPeriodLoader(repository(), new SkinTempStatsCalculator()),
                        period, new SkinTempUnitProvider(), new SkinTempRecordSource()));
    }
}
