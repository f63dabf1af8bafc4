/*
 * Application-scoped view model, marked deprecated, that holds a private LiveData and a default
 * timing stress query, both created at construction.
 */
package com.dravelio.ring.health.stress;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import app.stress.DefaultTimingStressQuery;

@Deprecated
public class StressViewModel extends AndroidViewModel {

    private final MutableLiveData stressLiveData = new MutableLiveData<>();
    private final DefaultTimingStressQuery repository = new DefaultTimingStressQuery();

    public StressViewModel(Application application) {
        super(application);
    }
}
