/*
 * Compares EventLiveData's two kinds of observers on one channel. Observers added through
 * observeEvent receive only values set after they attach. Ordinary observe also receives the value
 * already held. Removing an event observer through the usual removeObserver stops its deliveries.
 */
package com.dravelio.ring.common.event;

import static org.junit.Assert.assertEquals;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.Observer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class EventLiveDataTest {

    /**
     * Moves a fresh lifecycle to STARTED, because LiveData delivers only to observers whose owner
     * is at least started; an owner left in INITIALIZED would receive nothing.
     */
    private static LifecycleOwner startedOwner() {
        LifecycleOwner owner = new LifecycleOwner() {
            private final LifecycleRegistry registry = new LifecycleRegistry(this);

            @Override
            public Lifecycle getLifecycle() {
                return registry;
            }
        };
        ((LifecycleRegistry) owner.getLifecycle()).setCurrentState(Lifecycle.State.STARTED);
        return owner;
    }

    @Test
    public void eventObserversGetOnlyLaterValuesAndStateObserversTheLatest() {
        EventLiveData<Integer> channel = new EventLiveData<>();
        // The value 1 is set before either observer attaches, which separates event delivery from
        // state delivery.
        channel.setValue(1);
        List<Integer> events = new ArrayList<>();
        List<Integer> states = new ArrayList<>();
        channel.observeEvent(startedOwner(), events::add);
        channel.observe(startedOwner(), states::add);
        channel.setValue(2);
        // postValue hands the value to the main looper instead of delivering it at once.
        // idleMainLooper runs that queued task, so 3 reaches both lists before the checks.
        channel.postValue(3);
        ShadowLooper.idleMainLooper();
        assertEquals(Arrays.asList(2, 3), events);
        // The state observer receives the held 1 as soon as it attaches, then 2 and 3.
        assertEquals(Arrays.asList(1, 2, 3), states);
    }

    @Test
    public void removingAnEventObserverStopsIt() {
        EventLiveData<String> channel = new EventLiveData<>();
        List<String> events = new ArrayList<>();
        Observer<String> observer = events::add;
        channel.observeEvent(startedOwner(), observer);
        channel.setValue("a");
        // The observer is removed by the same instance passed to observeEvent, and "b" set
        // afterwards never reaches the list.
        channel.removeObserver(observer);
        channel.setValue("b");
        assertEquals(Collections.singletonList("a"), events);
    }
}
