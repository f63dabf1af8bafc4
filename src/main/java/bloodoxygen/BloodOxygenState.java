/*
 * Immutable snapshot of a blood oxygen screen's loading progress: a measurement, its item list and
 * a completion flag. Each transition method builds a new instance, so holders swap their reference
 * instead of mutating shared state.
 */
package bloodoxygen;

import com.dravelio.ring.health.bloodoxygen.domain.BloodOxygenData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class BloodOxygenState {

    private final BloodOxygenData.Measurement data;
    private final List items;
    private final boolean complete;
    private final Throwable error;

    private BloodOxygenState(BloodOxygenData.Measurement data, List items,
                             boolean complete, Throwable error) {
        this.data = data;
        // Copies the items before wrapping them, so later edits to the caller's list don't show
        // through; passing a null list throws here.
        this.items = Collections.unmodifiableList(new ArrayList<>(items));
        this.complete = complete;
        this.error = error;
    }

    public static BloodOxygenState empty() {
        return new BloodOxygenState(null, Collections.emptyList(), false, null);
    }

    public BloodOxygenState withData(BloodOxygenData.Measurement data, List items) {
        // New data starts out incomplete and drops any earlier error.
        return new BloodOxygenState(data, items, false, null);
    }

    public BloodOxygenState withError(Throwable e) {
        return new BloodOxygenState(this.data, this.items, false, e);
    }

    public BloodOxygenState markComplete() {
        // Completing clears any stored error but keeps the current data and items.
        return new BloodOxygenState(this.data, this.items, true, null);
    }

    public BloodOxygenData.Measurement getData() {
        return data;
    }

    public List getItems() {
        return items;
    }

    public boolean isComplete() {
        return complete;
    }
}
