/*
 * Static factory that wires the activity detail, trend and statistics use cases and view models to
 * their data source. Every factory method except createActivityDataSource builds its own new
 * ActivityDataRepository, so no two returned objects share one. Several method names differ from
 * their return types; for example, createTrendRepository returns a WeekStatsUseCase.
 */
package app.activity;

import com.dravelio.frame.mvvm.ViewModelFactory;
import com.dravelio.ring.health.activity.domain.statistics.ActivityTopStatisticsCalculator;
import com.dravelio.ring.health.activity.domain.statistics.GetDailyRecordUseCase;
import com.dravelio.ring.health.activity.domain.statistics.GetStatisticsUseCase;
import com.dravelio.ring.health.activity.ui.detail.HomeActivityDetailViewModel;

import app.activity.stats.StatisticsQuery;
import app.activity2.ActivityDataRepository;
import app.activity2.ActivityRefreshSource;
import app.course.api.CourseStateSource;

import app.activity.data.ActivityHistory;
import app.activity.data.ActivityStatisticsRepository;
import app.activity.data.ActivityStats;
import app.activity.data.ActivityTrendRepository;

import java.util.Date;

import week.stats.WeekStatsCalculator;
import week.stats.WeekStatsUseCase;

public final class ActivityDetailProvider {

    private ActivityDetailProvider() {
    }

    private static StatisticsQuery createDetailRepository() {
        ActivityDataRepository legacyRepository = new ActivityDataRepository();
        return new StatisticsQuery(legacyRepository);
    }

    public static WeekStatsUseCase createTrendRepository() {
        ActivityDataRepository legacyRepository = new ActivityDataRepository();
        return new WeekStatsUseCase(legacyRepository, new WeekStatsCalculator());
    }

    /**
     * One StatisticsQuery is made per factory call and captured by the lambda, so every view model
     * this factory creates shares that query and the same initialDate. The handle supplied by
     * ViewModelFactory is passed straight through.
     */
    public static ViewModelFactory createDetailViewModelFactory(Date initialDate) {
        StatisticsQuery repository = createDetailRepository();
        return ViewModelFactory.forHandleCreator(HomeActivityDetailViewModel.class,
                handle -> new HomeActivityDetailViewModel(handle, repository, initialDate));
    }

    public static ActivityTrendRepository createActivityRepository() {
        ActivityDataRepository legacyRepository = new ActivityDataRepository();
        return new ActivityTrendRepository(legacyRepository, new ActivityHistory());
    }

    /**
     * Returns an ActivityRefreshSource typed as CourseStateSource; no repository is built for it.
     */
    public static CourseStateSource createActivityDataSource() {
        return new ActivityRefreshSource();
    }

    public static GetDailyRecordUseCase createStatisticsRepository() {
        return new GetDailyRecordUseCase(new ActivityDataRepository());
    }

    public static GetStatisticsUseCase createTopStatisticsRepository() {
        return new GetStatisticsUseCase(new ActivityDataRepository(), new ActivityTopStatisticsCalculator());
    }


    public static ActivityStatisticsRepository createGoalRepository() {
        ActivityDataRepository legacyRepository = new ActivityDataRepository();
        // The stats object is built with the argument 0 and is new on each call.
        return new ActivityStatisticsRepository(legacyRepository, new ActivityStats(0));
    }

}
