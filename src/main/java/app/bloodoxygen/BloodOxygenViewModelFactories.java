/*
 * Builds the ViewModelProvider factories for the blood oxygen screens, each creating its view
 * model from freshly made collaborators. createRepository combines a new remote repository with a
 * new aggregator and grouper, and every factory except the settings one calls it, so no two view
 * models built here share a repository instance. The card and day view models also receive a
 * measurer from createLocalStore, and they, the chart and the once view models each get their own
 * record observer. The settings view model instead gets a settings store over a settings
 * repository.
 */
package app.bloodoxygen;

import com.dravelio.frame.mvvm.ViewModelFactory;
import com.dravelio.ring.health.bloodoxygen.domain.BloodOxygenAggregator;
import com.dravelio.ring.health.bloodoxygen.domain.BloodOxygenRepository;
import com.dravelio.ring.health.bloodoxygen.domain.MeasurementGrouper;
import com.dravelio.ring.health.bloodoxygen.ui.card.BloodOxygenCardViewModel;
import com.dravelio.ring.health.bloodoxygen.ui.day.BloodOxygenDayViewModel;
import com.dravelio.ring.health.bloodoxygen.ui.once.BloodOxygenOnceViewModel;
import com.dravelio.ring.health.bloodoxygen.ui.records.BloodOxygenRecordsViewModel;
import com.dravelio.ring.health.bloodoxygen.ui.settings.BloodOxygenSettingViewModel;
import com.dravelio.ring.health.bloodoxygen.ui.statistics.BloodOxygenChartViewModel;
import com.dravelio.ring.health.bloodoxygen.ui.statistics.BloodOxygenPageViewModel;

import app.bloodoxygen2.BloodOxygenRecordObserver;
import app.bloodoxygen2.BloodOxygenSettingsRepository;
import app.bloodoxygen2.BloodOxygenMeasurer;

import app.bloodoxygen3.BloodOxygenSettingsStore;

public final class BloodOxygenViewModelFactories {
    /**
     * Private so the class only serves its static methods.
     */
    private BloodOxygenViewModelFactories() {
    }

    /**
     * 创建Blood Oxygen Card ViewModel Factory
     */
    public static ViewModelFactory cardViewModelFactory() {
        // The lambda runs each time a view model has to be created, producing a new repository,
        // measurer and record observer for that instance.
        return ViewModelFactory.forCreator(BloodOxygenCardViewModel.class, () ->
                new BloodOxygenCardViewModel(createRepository(), createLocalStore(), new BloodOxygenRecordObserver())
        );
    }

    /**
     * 创建Blood Oxygen 图表数据 ViewModel Factory
     */
    public static ViewModelFactory chartViewModelFactory() {
        // Same as the card factory but without a measurer.
        return ViewModelFactory.forCreator(BloodOxygenChartViewModel.class, () ->
                new BloodOxygenChartViewModel(createRepository(), new BloodOxygenRecordObserver())
        );
    }

    /**
     * 创建Blood Oxygen Day ViewModel Factory
     */
    public static ViewModelFactory dayViewModelFactory() {
        // Takes the same three collaborators as the card view model.
        return ViewModelFactory.forCreator(BloodOxygenDayViewModel.class, () ->
                new BloodOxygenDayViewModel(createRepository(), createLocalStore(), new BloodOxygenRecordObserver())
        );
    }
    /**
     * 创建ItemBinder Factory
     */
    public static BloodOxygenMeasurer createLocalStore() {
        // Returns a new measurer on each call; it is the second constructor argument of the card
        // and day view models.
        return new BloodOxygenMeasurer();
    }

    public static ViewModelFactory onceViewModelFactory(){
        return ViewModelFactory.forCreator(BloodOxygenOnceViewModel.class, () ->
                new BloodOxygenOnceViewModel(createRepository(), new BloodOxygenRecordObserver())
        );
    }
    /**
     * 创建Blood Oxygen Page ViewModel Factory
     */
    public static ViewModelFactory pageViewModelFactory() {
        // Only the repository is passed; no record observer is attached.
        return ViewModelFactory.forCreator(BloodOxygenPageViewModel.class, () ->
                new BloodOxygenPageViewModel(createRepository())
        );
    }
    /**
     * 创建Blood Oxygen Records ViewModel Factory
     */
    public static ViewModelFactory recordsViewModelFactory() {
        return ViewModelFactory.forCreator(BloodOxygenRecordsViewModel.class, () ->
                new BloodOxygenRecordsViewModel(createRepository())
        );
    }

    /**
     * Returns a new instance on each call; here only createRepository uses it.
     */
    public static app.bloodoxygen2.BloodOxygenRepository createRemoteApi() {
        return new app.bloodoxygen2.BloodOxygenRepository();
    }

    /**
     * 创建Repository实现
     */
    public static BloodOxygenRepository createRepository() {
        // Order of arguments: the remote repository first, then the aggregator and the grouper.
        return new BloodOxygenRepository(createRemoteApi(),
                new BloodOxygenAggregator(), new MeasurementGrouper());
    }

    /**
     * 创建血氧设置 ViewModel 工厂
     */
    public static ViewModelFactory settingViewModelFactory() {
        // Does not use createRepository; its only dependency is the settings store.
        return ViewModelFactory.forCreator(BloodOxygenSettingViewModel.class, () ->
                new BloodOxygenSettingViewModel(new BloodOxygenSettingsStore(new BloodOxygenSettingsRepository()))
        );
    }
}
