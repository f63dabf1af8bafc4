/*
 * Immutable snapshot of the blood-oxygen screen state: the latest measurement, reading, day detail
 * and history list, a related app.bloodoxygen3 state, a completion flag and an error. Every
 * transition returns a new instance instead of changing this one, so an instance already handed
 * out never changes. withData and withError both clear the complete flag, and only withError keeps
 * the current data.
 */
package app.bloodoxygen.state;

import com.dravelio.ring.health.bloodoxygen.domain.BloodOxygenData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class BloodOxygenState {
    private final BloodOxygenData.Measurement sample;
    private final BloodOxygenData.Reading record;
    private final BloodOxygenData.DayData detail;
    private final List history;
    private final app.bloodoxygen3.BloodOxygenState source;
    private final boolean complete;
    private final Throwable error;

    private BloodOxygenState(BloodOxygenData.Measurement sample, BloodOxygenData.Reading record, BloodOxygenData.DayData detail,
                             List history, app.bloodoxygen3.BloodOxygenState source, boolean complete, Throwable error) {
        this.sample = sample;
        this.record = record;
        this.detail = detail;
        // The history is copied and wrapped read-only, so later changes to the caller's list don't
        // reach this state; a null history throws here.
        this.history = Collections.unmodifiableList(new ArrayList<>(history));
        this.source = source;
        this.complete = complete;
        this.error = error;
    }

    public static BloodOxygenState empty() {
        return new BloodOxygenState(null, null, null, Collections.emptyList(), null, false, null);
    }

    /**
     * Keeps all current data but clears the complete flag, so an error state is never also
     * complete.
     */
    public BloodOxygenState withError(Throwable error) {
        return new BloodOxygenState(sample, record, detail, history, source, false, error);
    }

    public BloodOxygenData.Measurement getSample() {
        return sample;
    }

    public BloodOxygenData.Reading getRecord() {
        return record;
    }

    public BloodOxygenData.DayData getDetail() {
        return detail;
    }

    public app.bloodoxygen3.BloodOxygenState getSource() {
        return source;
    }

    public boolean isComplete() {
        return complete;
    }

    /**
     * Replaces every data field and drops any earlier error; the result stays incomplete until
     * markComplete is called on it.
     */
    public BloodOxygenState withData(BloodOxygenData.Measurement sample, BloodOxygenData.Reading record, BloodOxygenData.DayData detail,
                                     List history, app.bloodoxygen3.BloodOxygenState source) {
        return new BloodOxygenState(sample, record, detail, history, source, false, null);
    }
    
    public BloodOxygenState markComplete() {
        return new BloodOxygenState(sample, record, detail, history, source, true, null);
    }
}
