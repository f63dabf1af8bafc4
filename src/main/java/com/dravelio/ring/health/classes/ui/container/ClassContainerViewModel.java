/*
 * Holds the classes container state (selected tab, classes, recent records, loading and error) and
 * emits one-shot effects for opening a recent class. Class loads and recent-item resolution run on
 * the io scheduler and report back on the main thread. Each request takes a new id, and a result
 * is applied only if its id is still the latest, so a slow earlier response can't overwrite a
 * newer one. The selected tab is kept in the SavedStateHandle and restored, clamped to 0 or 1,
 * when the state is rebuilt.
 */
package com.dravelio.ring.health.classes.ui.container;

import androidx.lifecycle.SavedStateHandle;

import com.dravelio.frame.mvvm.StateHolder;
import com.dravelio.ring.health.classes.domain.model.RecentClassDestination;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import app.model2.ReadingRecord;
import classstate.ClassContainerState;
import recent.ClassesUseCase;
import recent.RecentUseCase;

public final class ClassContainerViewModel extends StateHolder<ClassContainerState, ClassContainerEffect> {
    private static final String SAVED_TAB = "classes_selected_tab";

    private final SavedStateHandle savedStateHandle;
    private final ClassesUseCase classesUseCase;
    private final RecentUseCase recentUseCase;

    private final CompositeDisposable loadDisposables = new CompositeDisposable();
    private final CompositeDisposable openDisposables = new CompositeDisposable();
    /**
     * Incremented for each load. Only callbacks that carry the current value change the state.
     */
    private long stateRequestId;
    private long effectRequestId;
    /**
     * False until the first refreshOnResume, which is skipped because loadIfAbsent starts the
     * initial load.
     */
    private boolean firstResumeSkipped;

    public ClassContainerViewModel(
            SavedStateHandle savedStateHandle,
            ClassesUseCase classesUseCase,
            RecentUseCase recentUseCase
    ) {
        super(initialState(savedStateHandle));
        this.savedStateHandle = savedStateHandle;
        this.classesUseCase = classesUseCase;
        this.recentUseCase = recentUseCase;
        track(loadDisposables);
        track(openDisposables);
    }

    public void loadIfAbsent() {
        ClassContainerState state = currentState();
        // Loads only when no classes exist and no load is running, so recreating the view with
        // data already kept does not fetch again.
        if (!state.hasClasses() && !state.isLoading()) {
            reloadClasses();
        }
    }

    public void refreshOnResume() {
        if (!firstResumeSkipped) {
            firstResumeSkipped = true;
            return;
        }
        reloadClasses();
    }

    public void selectTab(int tab) {
        // Tabs that are out of range or already selected are ignored, so no duplicate state is
        // emitted.
        if (tab < 0 || tab > 1 || tab == currentState().getSelectedTab()) {
            return;
        }
        savedStateHandle.set(SAVED_TAB, tab);
        setState(currentState().withTab(tab));
    }

    public void openRecentItem(int position) {
        ClassContainerState state = currentState();
        // A stale position, for example 3 in a list of 3 records, reports the item as unavailable
        // instead of throwing.
        if (position < 0 || position >= state.getRecent().size()) {
            emitEffect(ClassContainerEffect.recentUnavailable());
            return;
        }
        ReadingRecord record = state.getRecent().get(position);
        // A newer tap bumps effectRequestId, so only the most recently tapped item opens and
        // earlier resolutions are dropped.
        long requestId = ++effectRequestId;
        openDisposables.add(recentUseCase.resolve(record)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        destination -> onRecentResolved(requestId, destination),
                        error -> onRecentResolveFailed(requestId, error)
                ));
    }

    private void reloadClasses() {
        long requestId = ++stateRequestId;
        // Marks the state as loading before subscribing, so loadIfAbsent won't start a second load
        // meanwhile.
        setState(currentState().markLoading());
        loadDisposables.add(classesUseCase.execute(null)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        classes -> onClassesLoaded(requestId, classes),
                        error -> onLoadFailed(requestId, error)
                ));
    }

    private void onClassesLoaded(long requestId, List classes) {
        if (requestId == stateRequestId) {
            setState(currentState().withClasses(classes));
        }
    }

    private void onLoadFailed(long requestId, Throwable error) {
        if (requestId == stateRequestId) {
            setState(currentState().withError(error));
        }
    }

    private void onRecentResolved(long requestId, RecentClassDestination destination) {
        if (requestId == effectRequestId) {
            emitEffect(ClassContainerEffect.openRecent(destination));
        }
    }

    private void onRecentResolveFailed(long requestId, Throwable error) {
        if (requestId == effectRequestId) {
            emitEffect(ClassContainerEffect.recentUnavailable());
        }
    }

    private static ClassContainerState initialState(SavedStateHandle savedStateHandle) {
        Integer savedTab = savedStateHandle.get(SAVED_TAB);
        // A missing or out-of-range saved value, for example 5, falls back to tab 0.
        int tab = savedTab != null && savedTab >= 0 && savedTab <= 1
                ? savedTab : 0;
        return ClassContainerState.create(tab, System.currentTimeMillis());
    }
}
