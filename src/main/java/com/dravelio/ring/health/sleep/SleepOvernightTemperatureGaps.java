/*
 * Helpers for the overnight temperature gap chart. They turn raw readings into rounded offsets
 * from a baseline, pack offsets with low and high labels into a ListedPair, reduce all pairs to
 * max, min and mean, and format a signed one-decimal offset. toBaselineDeltas feeds gapEntry, and
 * extremes and hasSamples read the resulting pairs.
 */
package com.dravelio.ring.health.sleep;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import pair.ListedPair;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

final class SleepOvernightTemperatureGaps {
    private SleepOvernightTemperatureGaps() {
    }

    @NonNull
    static ListedPair gapEntry(@NonNull List<Float> deltas,
                               @Nullable String lowTemperatureText,
                               @Nullable String highTemperatureText) {
        return new ListedPair(deltas, lowTemperatureText, highTemperatureText);
    }

    /**
     * Readings that are null or not positive are skipped. A missing baseline (zero or less)
     * returns an empty list. For example, 36.8 against 36.5 gives 0.3 after rounding to 2 places;
     * the Fahrenheit conversion happens before that rounding.
     */
    @NonNull
    static List<Float> toBaselineDeltas(@Nullable List<Float> temperatures,
                                        float baseline,
                                        boolean isFahrenheit,
                                        @NonNull FahrenheitDeltaConverter fahrenheitDeltaConverter) {
        List<Float> deltas = new ArrayList<>();
        if (temperatures == null || temperatures.isEmpty() || baseline <= 0f) {
            return deltas;
        }

        for (Float temperature : temperatures) {
            if (temperature == null || temperature <= 0f) {
                continue;
            }
            float delta = temperature - baseline;
            if (isFahrenheit) {
                delta = fahrenheitDeltaConverter.convert(delta);
            }
            deltas.add(roundHalfUp(delta, 2));
        }

        return deltas;
    }

    /**
     * Returns {max, min, mean} over every non-null value in every pair, or null when no value
     * exists at all.
     */
    @Nullable
    static float[] extremes(@Nullable List<ListedPair> pairs) {
        if (!hasSamples(pairs)) {
            return null;
        }

        float max = Float.NEGATIVE_INFINITY;
        float min = Float.POSITIVE_INFINITY;
        float sum = 0f;
        int count = 0;

        for (ListedPair pair : pairs) {
            if (pair == null || pair.getItems() == null) {
                continue;
            }
            // The items are cast unchecked, so each list is expected to hold Floats.
            for (Float value : (List<Float>) pair.getItems()) {
                if (value == null) {
                    continue;
                }
                max = Math.max(max, value);
                min = Math.min(min, value);
                sum += value;
                count++;
            }
        }

        if (count == 0) {
            return null;
        }

        return new float[]{max, min, sum / count};
    }

    @NonNull
    static String formatSignedDelta(float value) {
        float roundedValue = roundHalfUp(value, 1);
        if (roundedValue == 0f) {
            return "±" + formatOneDecimal(0f);
        }
        return roundedValue > 0f
                ? "+" + formatOneDecimal(roundedValue)
                : formatOneDecimal(roundedValue);
    }

    static boolean hasSamples(@Nullable List<ListedPair> pairs) {
        if (pairs == null || pairs.isEmpty()) {
            return false;
        }
        for (ListedPair pair : pairs) {
            if (pair != null && pair.getItems() != null && !pair.getItems().isEmpty()) {
                return true;
            }
        }
        return false;
    }

    private static String formatOneDecimal(float value) {
        return new BigDecimal(Float.toString(value))
                .setScale(1, RoundingMode.HALF_UP)
                .toPlainString();
    }

    /**
     * The value goes through Float.toString, so 2.675f rounds from "2.675" to 2.68 rather than
     * from its exact binary value just below 2.675.
     */
    private static float roundHalfUp(float value, int fractionDigits) {
        return new BigDecimal(Float.toString(value))
                .setScale(fractionDigits, RoundingMode.HALF_UP)
                .floatValue();
    }

    /**
     * Receives the offset from the baseline, not an absolute reading.
     */
    interface FahrenheitDeltaConverter {
        float convert(float value);
    }
}
