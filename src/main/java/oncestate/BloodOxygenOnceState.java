package oncestate;

import androidx.annotation.Nullable;

import com.dravelio.ring.health.bloodoxygen.domain.BloodOxygenData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Immutable state of the single blood oxygen measurement page: the measurement and the ones
 * around it. Every with method returns a new instance.
 */
public final class BloodOxygenOnceState {
    @Nullable
    private final BloodOxygenData.Measurement data;
    private final List<BloodOxygenData.Measurement> items;
    private final boolean complete;

    private BloodOxygenOnceState(@Nullable BloodOxygenData.Measurement data,
                                 @Nullable List<BloodOxygenData.Measurement> items, boolean complete) {
        this.data = data;
        this.items = items == null ? Collections.emptyList() : Collections.unmodifiableList(new ArrayList<>(items));
        this.complete = complete;
    }

    public static BloodOxygenOnceState empty() {
        return new BloodOxygenOnceState(null, null, false);
    }

    /**
     * Marks a load in progress; the page keeps what it showed until the load ends.
     */
    public BloodOxygenOnceState markComplete() {
        return new BloodOxygenOnceState(data, items, true);
    }

    public BloodOxygenOnceState withData(@Nullable BloodOxygenData.Measurement data, List<BloodOxygenData.Measurement> items) {
        return new BloodOxygenOnceState(data, items, false);
    }

    /**
     * A failed load keeps what is shown; the error goes out as an effect.
     */
    public BloodOxygenOnceState withError(Throwable error) {
        return new BloodOxygenOnceState(data, items, false);
    }

    /**
     * True while a load runs.
     */
    public boolean isComplete() {
        return complete;
    }

    @Nullable
    public BloodOxygenData.Measurement getData() {
        return data;
    }

    public List<BloodOxygenData.Measurement> getItems() {
        return items;
    }
}
