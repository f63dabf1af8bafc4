/*
 * Builds a ViewModelFactory for each classes screen, wiring every ViewModel to its repositories,
 * loaders, downloaders or completion reporters. Each create method builds its dependencies once,
 * outside the creator lambda. Every ViewModel produced by one factory therefore shares them, while
 * each new call to a create method gets fresh ones. Playback and container screens use
 * forHandleCreator so their ViewModels receive a SavedStateHandle; the other screens use plain
 * creators. Dependencies that need a Context get the application context, so none of them holds an
 * Activity.
 */
package com.dravelio.ring.health.classes;

import com.dravelio.frame.mvvm.ViewModelFactory;
import com.dravelio.ring.RingApplication;
import com.dravelio.ring.health.classes.data.repository.LocalClassesRecentRepository;
import com.dravelio.ring.health.classes.data.repository.ClassesTypeRepository;
import com.dravelio.ring.health.classes.domain.history.HistoryKind;
import com.dravelio.ring.health.classes.ui.browse.CoachBrowseViewModel;
import com.dravelio.ring.health.classes.ui.container.ClassContainerViewModel;
import com.dravelio.ring.health.classes.ui.detail.CoachDetailViewModel;
import com.dravelio.ring.health.classes.ui.history.ClassesHistoryViewModel;
import com.dravelio.ring.health.classes.ui.playback.CoachPlaybackViewModel;
import com.dravelio.ring.health.classes.ui.playback.LocalMeditationViewModel;
import com.dravelio.ring.health.classes.ui.playback.OnlineMeditationViewModel;
import com.dravelio.ring.health.meditation.ui.detail.MeditationDetailViewModel;
import com.dravelio.ring.health.meditation.ui.online.MeditationBrowseViewModel;

import app.usecase.ObserveCurrentUseCase;
import app.usecase.ObserveLatestUseCase;
import app.completion.CoachCompletionReporter;
import app.completion.HistoryQuery;
import app.completion.LocalCompletionReporter;
import app.completion.OnlineCompletionReporter;
import app.remote.fitness.CoachCourseRepository;
import app.remote.fitness.MeditationClassRepository;
import app.course.download.CourseCacheManager;
import app.course2.CourseAudioDownloader;
import app.course2.CourseClassLoader;
import app.course2.CourseDetailLoader;
import app.course2.CourseZipDownloader;
import app.course2.RelatedCourseLoader;
import classes.ClassDataSource;
import classes.RecentClassProvider;
import classes.history.ClassesHistoryStore;
import recent.ClassesUseCase;
import recent.RecentUseCase;

public final class ClassesViewModelFactories {
    /**
     * Private constructor: the class only offers static factory methods.
     */
    private ClassesViewModelFactories() {
    }

    public static ViewModelFactory createBrowseFactory() {
        // The browse and meditation browse factories both read from ClassesTypeRepository. They
        // differ only in the use case: ObserveCurrentUseCase here, ObserveLatestUseCase there.
        ClassDataSource dataSource = new ClassesTypeRepository();
        return ViewModelFactory.forCreator(
                CoachBrowseViewModel.class,
                () -> new CoachBrowseViewModel(new ObserveCurrentUseCase(dataSource))
        );
    }

    public static ViewModelFactory createDetailFactory() {
        // One repository instance is shared by the detail loader and the related-course loader.
        CoachCourseRepository courseRepository = new CoachCourseRepository();
        // The cache manager backs the zip downloader, and the meditation detail factory builds its
        // own instance for the audio downloader.
        CourseCacheManager cacheManager = new CourseCacheManager(RingApplication.getAppContext());
        return ViewModelFactory.forCreator(
                CoachDetailViewModel.class,
                () -> new CoachDetailViewModel(
                        new CourseDetailLoader(courseRepository),
                        new RelatedCourseLoader(courseRepository),
                        new CourseZipDownloader(cacheManager)
                )
        );
    }

    public static ViewModelFactory createPlaybackFactory() {
        // ClassesHistoryStore is the same store type that createHistoryFactory reads through
        // HistoryQuery. Each factory builds its own instance from the application context.
        ClassesHistoryStore historyStore = new ClassesHistoryStore(RingApplication.getAppContext());
        return ViewModelFactory.forHandleCreator(
                CoachPlaybackViewModel.class,
                savedStateHandle -> new CoachPlaybackViewModel(savedStateHandle, new CoachCompletionReporter(historyStore))
        );
    }

    public static ViewModelFactory createContainerFactory() {
        // A single provider feeds both ClassesUseCase and RecentUseCase, so the two use cases read
        // the same source.
        RecentClassProvider recentClassProvider = new LocalClassesRecentRepository(RingApplication.getAppContext());
        return ViewModelFactory.forHandleCreator(
                ClassContainerViewModel.class,
                savedStateHandle -> new ClassContainerViewModel(
                        savedStateHandle,
                        new ClassesUseCase(recentClassProvider),
                        new RecentUseCase(recentClassProvider)
                )
        );
    }

    /**
     * kind is captured by the lambda and fixes which history the ViewModel shows for its whole
     * life; CoachHistoryActivity passes FITNESS.
     */
    public static ViewModelFactory createHistoryFactory(HistoryKind kind) {
        ClassesHistoryStore historyStore = new ClassesHistoryStore(RingApplication.getAppContext());
        return ViewModelFactory.forCreator(
                ClassesHistoryViewModel.class,
                () -> new ClassesHistoryViewModel(kind, new HistoryQuery(historyStore))
        );
    }

    public static ViewModelFactory createLocalMeditationFactory() {
        ClassesHistoryStore historyStore = new ClassesHistoryStore(RingApplication.getAppContext());
        return ViewModelFactory.forHandleCreator(
                LocalMeditationViewModel.class,
                savedStateHandle -> new LocalMeditationViewModel(savedStateHandle, new LocalCompletionReporter(historyStore))
        );
    }

    public static ViewModelFactory createMeditationBrowseFactory() {
        ClassDataSource dataSource = new ClassesTypeRepository();
        return ViewModelFactory.forCreator(
                MeditationBrowseViewModel.class,
                () -> new MeditationBrowseViewModel(new ObserveLatestUseCase(dataSource))
        );
    }

    public static ViewModelFactory createMeditationDetailFactory() {
        // The meditation repository is wrapped by CourseClassLoader, and audio downloads go
        // through the course cache manager.
        MeditationClassRepository repository = new MeditationClassRepository();
        CourseCacheManager cacheManager = new CourseCacheManager(RingApplication.getAppContext());
        return ViewModelFactory.forCreator(
                MeditationDetailViewModel.class,
                () -> new MeditationDetailViewModel(new CourseClassLoader(repository), new CourseAudioDownloader(cacheManager))
        );
    }

    public static ViewModelFactory createOnlineMeditationFactory() {
        // Same pattern as the local meditation factory, but with OnlineCompletionReporter over a
        // fresh history store.
        ClassesHistoryStore historyStore = new ClassesHistoryStore(RingApplication.getAppContext());
        return ViewModelFactory.forHandleCreator(
                OnlineMeditationViewModel.class,
                savedStateHandle -> new OnlineMeditationViewModel(savedStateHandle, new OnlineCompletionReporter(historyStore))
        );
    }
}
