/*
 * Declares a state LiveData and a training repository taken from the app factories, with no
 * methods of its own.
 */
package com.dravelio.ring.health.bloodpressure;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import provider.AppViewModelFactories;

import app.stats.TrainingRepository;

public class BloodPressureViewModel extends ViewModel {
    private final MutableLiveData state = new MutableLiveData<>();
    private final TrainingRepository repository = AppViewModelFactories.trainingRepository();
}
