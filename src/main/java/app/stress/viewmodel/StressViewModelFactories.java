/*
 * Builds ViewModelFactory instances for the stress screens, each pairing a view model class with a
 * creator lambda. The lambda wires that view model's loaders over a data source. Each creator
 * builds its whole dependency graph anew when called, so view models do not share loader
 * instances.
 */
package app.stress.viewmodel;

import com.dravelio.frame.mvvm.ViewModelFactory;
import com.dravelio.ring.health.stress.ui.card.StressCardViewModel;
import com.dravelio.ring.health.stress.ui.once.StressOnceViewModel;
import com.dravelio.ring.health.stress.ui.records.StressRecordsViewModel;
import com.dravelio.ring.health.stress.ui.settings.StressSettingViewModel;
import com.dravelio.ring.health.stress.ui.statistics.StressChartViewModel;
import com.dravelio.ring.health.stress.ui.statistics.StressStatisticsViewModel;

import java.util.Date;

import app.stress.MeasurementIntervalSource;
import app.stress.StressLiveDataSource;
import app.stress.StressManualMeasure;
import app.stress.StressRepository;
import app.stress.data.ManualMeasureFacade;
import app.stress.data.StressDataSource;
import app.stress.data.StressGroupsLoader;
import app.stress.data.StressGrouper;
import app.stress.data.StressHistoryRepository;
import app.stress.data.StressSnapshotLoader;
import app.stress.data.StressSummaryBuilder;
import app.stress.data.StressSummaryLoader;
import app.stress.data.StressToggle;
import app.stress.data.WeekStressLoader;

public final class StressViewModelFactories {
    private StressViewModelFactories() {}

    public static ViewModelFactory card() {
        return ViewModelFactory.forCreator(StressCardViewModel.class, () -> new StressCardViewModel(
                new StressSnapshotLoader(dataSource()),
                new StressLiveDataSource()
        ));
    }

    public static ViewModelFactory chart() {
        return ViewModelFactory.forCreator(
                StressChartViewModel.class,
                () -> new StressChartViewModel(
                        new StressSummaryLoader(
                                dataSource(),
                                new StressSummaryBuilder()
                        ),
                        new StressLiveDataSource()
                )
        );
    }

    public static ViewModelFactory once() {
        return ViewModelFactory.forCreator(
                StressOnceViewModel.class,
                () -> new StressOnceViewModel(new WeekStressLoader(dataSource()))
        );
    }

    public static ViewModelFactory records() {
        return ViewModelFactory.forCreator(
                StressRecordsViewModel.class,
                () -> new StressRecordsViewModel(
                        new StressGroupsLoader(
                                dataSource(),
                                new StressGrouper()
                        )
                )
        );
    }

    /**
     * Returns a new StressRepository on every call, so each loader built above gets its own
     * repository object.
     */
    public static StressDataSource dataSource() {
        return new StressRepository();
    }

    public static ViewModelFactory settings() {
        return ViewModelFactory.forCreator(
                StressSettingViewModel.class,
                () -> new StressSettingViewModel(new StressToggle(
                        new MeasurementIntervalSource()
                ))
        );
    }

    /**
     * The given date is captured by the creator lambda and passed unchanged to every
     * StressStatisticsViewModel that the factory creates.
     */
    public static ViewModelFactory statistics(Date date) {
        return ViewModelFactory.forCreator(StressStatisticsViewModel.class, () -> new StressStatisticsViewModel(
                new StressHistoryRepository(
                        dataSource(),
                        new StressSummaryBuilder()
                ),
                new ManualMeasureFacade(new StressManualMeasure()),
                new StressLiveDataSource(),
                date
        ));
    }
}
