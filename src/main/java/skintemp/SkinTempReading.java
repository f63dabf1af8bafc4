/*
 * Immutable skin temperature reading that holds a value, a label, a measurement time and a
 * classification.
 */
package skintemp;

import com.dravelio.ring.health.skintemperature.domain.SkinTempClassification;

import java.util.Date;

public final class SkinTempReading {
    private final float temperature;
    private final String label;
    private final Date measuredAt;
    private final SkinTempClassification classification;

    public SkinTempReading(float temperature, String label, Date measuredAt,
                           SkinTempClassification classification) {
        this.temperature = temperature;
        this.label = label;
        // The Date is copied here and again on each get, so neither the caller's Date nor a
        // returned one can change this reading. A null time throws NullPointerException here.
        this.measuredAt = new Date(measuredAt.getTime());
        this.classification = classification;
    }

    public float getTemperature() {
        return temperature;
    }

    public String getLabel() {
        return label;
    }

    public Date getMeasuredAt() {
        return new Date(measuredAt.getTime());
    }

    public SkinTempClassification getClassification() {
        return classification;
    }
}
