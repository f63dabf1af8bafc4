/*
 * Builds the HRV screens' view models by hand. Each factory method wraps a lambda in
 * ViewModelFactory.forCreator, and that lambda assembles loaders, use cases and calculators around
 * an HrvRepository. Nothing is cached: hrvDataSource, chartUseCase and statisticsUseCase return
 * new objects on every call. The repository is created inside the lambdas, so each view model
 * built this way gets its own instances and never one shared through this class.
 */
package app.hrv.wiring;

import com.dravelio.frame.mvvm.ViewModelFactory;
import com.dravelio.ring.health.hrv.domain.HrvDaySummaryCalculator;
import com.dravelio.ring.health.hrv.ui.card.HrvCardViewModel;
import com.dravelio.ring.health.hrv.ui.once.HrvOnceViewModel;
import com.dravelio.ring.health.hrv.ui.records.HrvRecordsViewModel;
import com.dravelio.ring.health.hrv.ui.settings.HrvSettingViewModel;
import com.dravelio.ring.health.hrv.ui.statistics.HrvChartViewModel;
import com.dravelio.ring.health.hrv.ui.statistics.HrvDayViewModel;
import com.dravelio.ring.health.hrv.ui.statistics.HrvMonthViewModel;
import com.dravelio.ring.health.hrv.ui.statistics.HrvStatisticsViewModel;
import com.dravelio.ring.health.hrv.ui.statistics.HrvWeekViewModel;

import app.hrv.HrvLiveDataSource;
import app.hrv.ManualMeasureRepository;

import app.hrv2.DayGrouper;
import app.hrv2.HrvDayUseCase;
import app.hrv2.HrvRepository;
import app.hrv2.HrvSettingsPresenter;
import app.hrv2.HrvSnapshotLoader;
import app.hrv2.HrvStatisticsCalculator;
import app.hrv2.HrvStatisticsUseCase;
import app.hrv2.HrvSummaryUseCase;
import app.hrv2.MonthlyStatisticsLoader;
import app.hrv2.RecordGroupLoader;
import app.hrv2.SummaryLoader;
import app.hrv2.WeeklyStatisticsLoader;
import app.hrv2.WeeklyStatsCalculator;

/**
 * Static members only; the private constructor prevents instances.
 */
public final class HrvViewModelFactories {

    private HrvViewModelFactories() {
    }

    public static ViewModelFactory cardViewModelFactory() {
        // Fetching the repository inside the lambda, not in the outer method, gives a fresh
        // repository each time the factory creates a view model.
        return ViewModelFactory.forCreator(HrvCardViewModel.class, () -> {
            HrvRepository repository = hrvDataSource();
            return new HrvCardViewModel(new HrvSnapshotLoader(repository), new HrvLiveDataSource());
        });
    }

    public static ViewModelFactory chartViewModelFactory() {
        // The chart screen gets HrvStatisticsUseCase from chartUseCase, not the HrvSummaryUseCase
        // that statisticsUseCase returns.
        return ViewModelFactory.forCreator(HrvChartViewModel.class, () -> new HrvChartViewModel(chartUseCase()));
    }

    public static ViewModelFactory dayViewModelFactory() {
        return ViewModelFactory.forCreator(HrvDayViewModel.class, () -> {
            HrvRepository repository = hrvDataSource();
            // The day screen combines the repository-backed day use case, a manual-measurement
            // repository and a live data source, all created anew for this view model.
            return new HrvDayViewModel(
                    new HrvDayUseCase(repository, new HrvDaySummaryCalculator()),
                    new ManualMeasureRepository(),
                    new HrvLiveDataSource());
        });
    }

    public static ViewModelFactory monthViewModelFactory() {
        return ViewModelFactory.forCreator(HrvMonthViewModel.class, () -> {
            HrvRepository repository = hrvDataSource();
            // The month and week factories pass the same three arguments, but to different loader
            // classes.
            return new HrvMonthViewModel(
                    new MonthlyStatisticsLoader(repository, new HrvStatisticsCalculator(), new HrvDaySummaryCalculator()),
                    new HrvLiveDataSource());
        });
    }

    public static ViewModelFactory onceViewModelFactory() {
        return ViewModelFactory.forCreator(HrvOnceViewModel.class, () -> {
            HrvRepository repository = hrvDataSource();
            return new HrvOnceViewModel(new SummaryLoader(repository, new WeeklyStatsCalculator()));
        });
    }

    public static ViewModelFactory recordsViewModelFactory() {
        return ViewModelFactory.forCreator(HrvRecordsViewModel.class, () -> {
            HrvRepository repository = hrvDataSource();
            return new HrvRecordsViewModel(new RecordGroupLoader(repository, new DayGrouper()));
        });
    }

    /**
     * The declared return type is the imported app.hrv2.HrvRepository, while the instance is
     * app.hrv.HrvRepository. The fully qualified name is needed because the simple name already
     * refers to the import.
     */
    public static HrvRepository hrvDataSource() {
        return new app.hrv.HrvRepository();
    }

    public static ViewModelFactory settingViewModelFactory() {
        // The settings view model does not use hrvDataSource; it reads through its own
        // app.hrv.HrvSettingsRepository.
        return ViewModelFactory.forCreator(HrvSettingViewModel.class, () ->
                new HrvSettingViewModel(new HrvSettingsPresenter(new app.hrv.HrvSettingsRepository())));
    }

    public static ViewModelFactory statisticsViewModelFactory() {
        // The statistics screen uses HrvSummaryUseCase from statisticsUseCase, despite the similar
        // names of the two helper methods.
        return ViewModelFactory.forCreator(HrvStatisticsViewModel.class, () -> new HrvStatisticsViewModel(statisticsUseCase()));
    }

    /**
     * This is public, so code outside these factories can build the same use case; each call makes
     * a new repository.
     */
    public static HrvStatisticsUseCase chartUseCase() {
        return new HrvStatisticsUseCase(hrvDataSource(), new HrvStatisticsCalculator());
    }

    public static HrvSummaryUseCase statisticsUseCase() {
        return new HrvSummaryUseCase(hrvDataSource());
    }

    public static ViewModelFactory weekViewModelFactory() {
        return ViewModelFactory.forCreator(HrvWeekViewModel.class, () -> {
            HrvRepository repository = hrvDataSource();
            return new HrvWeekViewModel(
                    new WeeklyStatisticsLoader(repository, new HrvStatisticsCalculator(), new HrvDaySummaryCalculator()),
                    new HrvLiveDataSource());
        });
    }
}
