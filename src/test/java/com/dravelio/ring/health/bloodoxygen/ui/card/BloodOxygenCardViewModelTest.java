/*
 * Stores two readings in the test database a minute apart, builds the card view model from the
 * app's factories, and checks that refresh publishes the newer reading with a source set.
 */
package com.dravelio.ring.health.bloodoxygen.ui.card;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dravelio.ring.common.db.entity.BloodOxygenEntity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Date;

import app.bloodoxygen.BloodOxygenViewModelFactories;
import app.bloodoxygen.state.BloodOxygenState;
import app.bloodoxygen2.BloodOxygenRecordObserver;
import app.db.proxy.BloodOxygenRepository;
import db.TestDatabase;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

/**
 * The Today card's view model shows the latest single measurement that a sync stored today.
 */
@RunWith(RobolectricTestRunner.class)
public class BloodOxygenCardViewModelTest {

    @Before
    public void setUp() {
        TestDatabase.open();
        // Work scheduled on the IO scheduler runs at once on the calling thread instead of on a
        // background pool.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
    }

    @After
    public void tearDown() {
        // Undoes the scheduler swap so later tests get the normal schedulers back.
        RxJavaPlugins.reset();
    }

    @Test
    public void refreshShowsTodaysLatestStoredReading() {
        long now = System.currentTimeMillis();
        store(new Date(now - 60_000L), 93);
        store(new Date(now), 97);

        BloodOxygenCardViewModel viewModel = new BloodOxygenCardViewModel(
                BloodOxygenViewModelFactories.createRepository(),
                BloodOxygenViewModelFactories.createLocalStore(),
                new BloodOxygenRecordObserver());
        viewModel.refresh();
        // Runs whatever refresh left queued on the main looper before the state is read.
        shadowOf(Looper.getMainLooper()).idle();

        BloodOxygenState state = viewModel.getState().getValue();
        assertNotNull(state.getSample());
        // 97 was stored at now and 93 a minute earlier, so the later one is shown.
        assertEquals(97, state.getSample().getValue());
        assertNotNull(state.getSource());
    }

    /**
     * Inserts the row through the database-side BloodOxygenRepository, a different class from the
     * domain one of the same name.
     */
    private static void store(Date date, int value) {
        BloodOxygenEntity entity = new BloodOxygenEntity();
        entity.setDate(date);
        entity.setBloodOxygen(value);
        new BloodOxygenRepository().insert(entity);
    }
}
