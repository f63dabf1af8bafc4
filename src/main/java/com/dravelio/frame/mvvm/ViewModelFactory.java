/*
 * Factory that builds exactly one ViewModel class, either from a no-argument creator or from a
 * creator that takes a SavedStateHandle. Exactly one creator is set, chosen by the static method
 * used. Both create overloads check the requested class first and throw for any other class. The
 * CreationExtras overload builds the handle from the extras, while the one-argument overload can
 * only serve the no-argument creator.
 */
package com.dravelio.frame.mvvm;

import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.SavedStateHandleSupport;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.viewmodel.CreationExtras;

public final class ViewModelFactory<T extends ViewModel> implements ViewModelProvider.Factory {
    private final Class<T> modelClass;
    private final ViewModelCreator<T> creator;
    private final HandleViewModelCreator<T> handleCreator;

    /**
     * Exactly one of creator and handleCreator is non-null, since the two static methods are the
     * only callers.
     */
    private ViewModelFactory(
            Class<T> modelClass,
            ViewModelCreator<T> creator,
            HandleViewModelCreator<T> handleCreator
    ) {
        this.modelClass = modelClass;
        this.creator = creator;
        this.handleCreator = handleCreator;
    }

    public static <T extends ViewModel> ViewModelFactory<T> forCreator(
            Class<T> modelClass,
            ViewModelCreator<T> creator
    ) {
        return new ViewModelFactory<>(modelClass, creator, null);
    }

    private void checkModelClass(Class<?> modelClass) {
        // Uses equals, so even a subclass of the bound class is rejected; a factory bound to one
        // model class throws when asked for a class that extends it.
        if (!modelClass.equals(this.modelClass)) {
            throw new IllegalArgumentException(
                    "Factory for " + this.modelClass.getName()
                            + " cannot create " + modelClass.getName());
        }
    }

    public static <T extends ViewModel> ViewModelFactory<T> forHandleCreator(
            Class<T> modelClass,
            HandleViewModelCreator<T> handleCreator
    ) {
        return new ViewModelFactory<>(modelClass, null, handleCreator);
    }

    @Override
    public <M extends ViewModel> M create(
            Class<M> modelClass,
            CreationExtras extras
    ) {
        checkModelClass(modelClass);
        // The handle creator is checked first; when it is null the no-argument creator is the one
        // that was set.
        if (handleCreator != null) {
            SavedStateHandle handle = SavedStateHandleSupport.createSavedStateHandle(extras);
            return modelClass.cast(handleCreator.create(handle));
        }
        return modelClass.cast(creator.create());
    }

    @Override
    public <M extends ViewModel> M create(
            Class<M> modelClass
    ) {
        checkModelClass(modelClass);
        // Without extras no SavedStateHandle can be built, so a factory made by forHandleCreator
        // cannot serve this overload.
        if (creator == null) {
            throw new IllegalStateException("CreationExtras are required for SavedStateHandle");
        }
        return modelClass.cast(creator.create());
    }

    public interface HandleViewModelCreator<T extends ViewModel> {
        T create(SavedStateHandle handle);
    }

    public interface ViewModelCreator<T extends ViewModel> {
        T create();
    }
}
