/*
 * Builds a TCX workout document as an XML string from a workout record and optional location
 * samples, and writes it to a file as UTF-8. createTCXFile checks the record and then calls
 * buildTCX. buildTCX works out the duration, distance and calories, and parses the JSON heart-rate
 * and cadence lists. It then emits one trackpoint per index, holding a time, an optional position,
 * evenly spread distance, an interpolated heart rate and the nearest cadence.
 * getTcxDiagnosticSummary runs the same derivations and returns them as a flag string without
 * building XML.
 */
package com.dravelio.ring.user.strava.utils;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.dravelio.ring.common.db.entity.WorkOutRecordsEntity;
import com.dravelio.ring.health.workout.WorkOutTrainingType;
import com.dravelio.ring.user.strava.model.GPXContentBean;

import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Holds only static helpers; the private constructor prevents instances, and the type token is the
 * only shared state.
 */
public final class StravaTCXUtil {

    /**
     * Lets Gson read a JSON array such as "[98.5, 101]" into a List of Float; it is immutable, so
     * all callers can share it.
     */
    private static final Type NUMBER_LIST_TYPE = new TypeToken<List<Float>>() {
    }.getType();

    private StravaTCXUtil() {
    }

    /**
     * Skips null and non-positive values, then rounds and caps at 255, so 87.4 becomes 87 and
     * 301.6 becomes 255.
     */
    private static void appendCadence(StringBuilder builder, Float cadenceValue) {
        if (cadenceValue == null || cadenceValue <= 0) {
            return;
        }
        int cadence = Math.min(255, Math.round(cadenceValue));
        builder.append("<Cadence>").append(cadence).append("</Cadence>");
    }

    /**
     * Skips null and non-positive values, so a point without a usable heart rate gets no
     * HeartRateBpm element; 72.6 is written as 73.
     */
    private static void appendHeartRateTrackpointValue(StringBuilder builder, Float heartRateValue) {
        if (heartRateValue == null || heartRateValue <= 0) {
            return;
        }
        int heartRate = Math.round(heartRateValue);
        builder.append("<HeartRateBpm><Value>")
                .append(heartRate)
                .append("</Value></HeartRateBpm>");
    }

    /**
     * Requires a non-null entity with a non-null start date, which createTCXFile checks before
     * calling.
     */
    static String buildTCX(WorkOutRecordsEntity entity,
            List<GPXContentBean> locationList) {
        long startAt = entity.getStartDate().getTime();
        int duration = resolveDuration(entity);
        int distance = positive(entity.getDistance());
        int calories = positiveFloat(entity.getCalories());
        List<Float> heartRates = positiveHeartRates(parseNumberList(entity.getHrList()));
        List<Float> cadences = resolveCadences(entity);
        // This is never below 2, so a workout with no samples still gets a start trackpoint and an
        // end trackpoint.
        int pointCount = resolvePointCount(locationList, heartRates, cadences);

        StringBuilder builder = new StringBuilder(2048 + pointCount * 256);
        builder.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
        builder.append("<TrainingCenterDatabase xmlns=\"http://www.garmin.com/xmlschemas/TrainingCenterDatabase/v2\"");
        builder.append(" xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\">");
        builder.append("<Activities><Activity Sport=\"").append(resolveTcxSport(entity)).append("\">");
        builder.append("<Id>").append(formatUtc(startAt)).append("</Id><Lap StartTime=\"")
                .append(formatUtc(startAt)).append("\">");
        builder.append("<TotalTimeSeconds>").append(duration).append("</TotalTimeSeconds>");
        builder.append("<DistanceMeters>").append(distance).append("</DistanceMeters>");
        builder.append("<Calories>").append(calories).append("</Calories>");
        builder.append("<Intensity>Active</Intensity><TriggerMethod>Manual</TriggerMethod><Track>");

        for (int i = 0; i < pointCount; i++) {
            // ratio is the elapsed fraction of the workout at this point, clamped to 0..1. With a
            // 600 s duration, a point 150000 ms after start gives 0.25. With zero duration it
            // falls back to the index, so i=1 of 5 points also gives 0.25.
            long pointTime = resolveTimestamp(startAt, duration, locationList, i, pointCount);
            float ratio = duration > 0
                    ? Math.max(0f, Math.min(1f,
                            (pointTime - startAt) / (duration * 1000f)))
                    : (pointCount <= 1 ? 0f : (float) i / (pointCount - 1));
            builder.append("<Trackpoint><Time>").append(formatUtc(pointTime)).append("</Time>");
            // Only indices that have a location get a Position; extra points added because the
            // heart-rate or cadence list is longer get a time and values but no coordinates.
            if (locationList != null && i < locationList.size()) {
                GPXContentBean location = locationList.get(i);
                builder.append("<Position><LatitudeDegrees>")
                        .append(location.getLatitude())
                        .append("</LatitudeDegrees><LongitudeDegrees>")
                        .append(location.getLongitude())
                        .append("</LongitudeDegrees></Position>");
            }
            // Distance grows with the index, not along the route, so the last point carries the
            // full total. For example, 1000 m over 5 points gives 500 m at i=2.
            int pointDistance = pointCount <= 1
                    ? distance
                    : Math.round((float) distance * i / (pointCount - 1));
            builder.append("<DistanceMeters>").append(pointDistance).append("</DistanceMeters>");
            appendHeartRateTrackpointValue(
                    builder,
                    interpolateHeartRate(heartRates, pointTime, startAt, duration, ratio)
            );
            appendCadence(builder, sampleCadence(cadences, ratio));
            builder.append("</Trackpoint>");
        }

        builder.append("</Track></Lap></Activity></Activities></TrainingCenterDatabase>");
        return builder.toString();
    }

    private static int countPositiveSamples(List<Float> values) {
        int count = 0;
        for (Float value : values) {
            if (value != null && value > 0) {
                count++;
            }
        }
        return count;
    }

    /**
     * Returns false for a null entity or start date, and turns any IO or runtime failure into
     * false rather than throwing; an existing file at the path is overwritten.
     */
    public static boolean createTCXFile(String filePath,
            WorkOutRecordsEntity entity,
            List<GPXContentBean> locationList) {
        if (entity == null || entity.getStartDate() == null) {
            return false;
        }
        try (FileOutputStream outputStream = new FileOutputStream(filePath)) {
            byte[] content = buildTCX(entity, locationList).getBytes(StandardCharsets.UTF_8);
            outputStream.write(content);
            return true;
        } catch (IOException | RuntimeException e) {
            return false;
        }
    }

    /**
     * A new formatter is made per call because SimpleDateFormat is not thread-safe. Milliseconds
     * are dropped, so 12:00:00.750 is written as 12:00:00Z.
     */
    private static String formatUtc(long millis) {
        DateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date(millis));
    }

    /**
     * Reports whether each value buildTCX would use is present, without writing anything.
     * averageHeartRateTag is constant because buildTCX never writes an average heart rate. The
     * trackpoint tag flags are true when at least one positive sample exists.
     */
    public static String getTcxDiagnosticSummary(WorkOutRecordsEntity entity,
            List<GPXContentBean> locationList) {
        if (entity == null) {
            return "entityPresent=false";
        }
        List<Float> heartRates = positiveHeartRates(parseNumberList(entity.getHrList()));
        List<Float> cadences = resolveCadences(entity);
        int duration = resolveDuration(entity);
        int distance = positive(entity.getDistance());
        return "entityPresent=true"
                + ", durationValid=" + (duration > 0)
                + ", distanceValid=" + (distance > 0)
                + ", averageHeartRatePresent=" + (positive(entity.getHeartRate()) > 0)
                + ", maxHeartRatePresent=" + (positive(entity.getMaxHr()) > 0)
                + ", heartRateSampleCount=" + countPositiveSamples(heartRates)
                + ", cadenceSampleCount=" + countPositiveSamples(cadences)
                + ", locationSampleCount=" + (locationList == null ? 0 : locationList.size())
                + ", averageHeartRateTag=false"
                + ", heartRateTrackpointTag=" + (countPositiveSamples(heartRates) > 0)
                + ", cadenceTrackpointTag=" + (countPositiveSamples(cadences) > 0);
    }

    // Linearly interpolates between heart rate samples at the point's relative position in the workout.
    private static Float interpolateHeartRate(List<Float> heartRates,
            long pointTime,
            long startAt,
            int duration,
            float ratio) {
        // No samples means no heart-rate element at all, and a single sample is used for every
        // point.
        if (heartRates.isEmpty()) {
            return null;
        }
        if (heartRates.size() == 1) {
            return heartRates.get(0);
        }
        // When the duration is known, the fraction is recomputed in double precision from the
        // point time; otherwise the index-based ratio passed in is used.
        double clampedRatio = Math.max(0d, Math.min(1d,
                duration > 0 ? (pointTime - startAt) / (duration * 1000d) : ratio));
        // With samples [100, 120, 140] and fraction 0.75, position is 1.5, lower is 1 and upper is
        // 2, giving 130. At fraction 1.0, lower and upper are both 2, so 140 is returned directly.
        double position = clampedRatio * (heartRates.size() - 1d);
        int lower = (int) Math.floor(position);
        int upper = Math.min(heartRates.size() - 1, lower + 1);
        if (lower == upper) {
            return heartRates.get(lower);
        }
        return (float) (heartRates.get(lower)
                + (heartRates.get(upper) - heartRates.get(lower)) * (position - lower));
    }

    /**
     * Null, blank or malformed JSON and a JSON null all yield a new empty ArrayList, so callers
     * never receive null. Entries inside the list may still be null.
     */
    private static List<Float> parseNumberList(String raw) {
        if (raw == null || raw.trim().isEmpty()) {
            return new ArrayList<>();
        }
        try {
            List<Float> value = new Gson().fromJson(raw, NUMBER_LIST_TYPE);
            return value == null ? new ArrayList<>() : value;
        } catch (JsonParseException e) {
            return new ArrayList<>();
        }
    }

    /**
     * Maps null and negative values to 0.
     */
    private static int positive(Integer value) {
        return value == null ? 0 : Math.max(0, value);
    }

    /**
     * Rounds before clamping, so 12.5 becomes 13 and -3.2 becomes 0.
     */
    private static int positiveFloat(Float value) {
        return value == null ? 0 : Math.max(0, Math.round(value));
    }

    /**
     * Drops null and non-positive entries so interpolation can unbox every element and never
     * blends toward zero.
     */
    private static List<Float> positiveHeartRates(List<Float> values) {
        List<Float> positiveValues = new ArrayList<>();
        for (Float value : values) {
            if (value != null && value > 0) {
                positiveValues.add(value);
            }
        }
        return positiveValues;
    }

    // Falls back to the average step frequency as a single sample when no list is stored.
    private static List<Float> resolveCadences(WorkOutRecordsEntity entity) {
        // Unlike heart rates, cadence samples are not filtered here; null and zero entries keep
        // their slots, and sampleCadence skips them at the point.
        List<Float> values = parseNumberList(entity.getStepFrequencyList());
        if (values.isEmpty()) {
            Integer averageStepFrequency = entity.getAverageStepFrequency();
            if (averageStepFrequency != null && averageStepFrequency > 0) {
                values.add(averageStepFrequency.floatValue());
            }
        }
        return values;
    }

    /**
     * Prefers the stored training seconds. Otherwise it uses end minus start, truncated to whole
     * seconds and floored at 0, so 90.9 s gives 90. It needs a non-null start date.
     */
    private static int resolveDuration(WorkOutRecordsEntity entity) {
        if (entity.getTrainingSeconds() != null && entity.getTrainingSeconds() > 0) {
            return entity.getTrainingSeconds();
        }
        Date endDate = entity.getEndDate();
        if (endDate == null) {
            return 0;
        }
        return Math.max(0, (int) ((endDate.getTime() - entity.getStartDate().getTime()) / 1000));
    }

    private static int resolvePointCount(List<GPXContentBean> locationList,
            List<Float> heartRates,
            List<Float> cadences) {
        // Uses the longest of the three sample lists so that no sample is dropped.
        return Math.max(2, Math.max(locationList == null ? 0 : locationList.size(),
                Math.max(heartRates.size(), cadences.size())));
    }

    /**
     * A null or unlisted training type becomes "Other".
     */
    private static String resolveTcxSport(WorkOutRecordsEntity entity) {
        Integer type = entity.getTrainingType();
        if (type == null) {
            return "Other";
        }
        if (type == WorkOutTrainingType.CYCLING.getValue()
                || type == WorkOutTrainingType.INDOOR_CYCLING.getValue()
                || type == WorkOutTrainingType.GPS_CYCLING.getValue()) {
            return "Biking";
        }
        if (type == WorkOutTrainingType.RUNNING.getValue()
                || type == WorkOutTrainingType.INDOOR_RUNNING.getValue()
                || type == WorkOutTrainingType.TRAIL_RUNNING.getValue()
                || type == WorkOutTrainingType.GPS_RUNNING.getValue()
                || type == WorkOutTrainingType.GPS_TRAIL_RUNNING.getValue()
                || type == WorkOutTrainingType.AUTO_RUNNING.getValue()) {
            return "Running";
        }
        return "Other";
    }

    // Uses the location's own timestamp when present, otherwise spreads points evenly over the duration.
    private static long resolveTimestamp(long startAt,
            int duration,
            List<GPXContentBean> locationList,
            int index,
            int pointCount) {
        // A location timestamp is used as epoch milliseconds like startAt; zero or negative
        // timestamps fall through to even spacing.
        if (locationList != null
                && index < locationList.size()
                && locationList.get(index).getTimestamp() > 0) {
            return locationList.get(index).getTimestamp();
        }
        if (pointCount <= 1) {
            return startAt;
        }
        // For example, a 600 s duration with 4 points puts index 2 at startAt + 400000 ms.
        return startAt + Math.round((duration * 1000d * index) / (pointCount - 1d));
    }

    // Picks the nearest cadence sample for the given relative position.
    private static Float sampleCadence(List<Float> cadences, float ratio) {
        if (cadences.isEmpty()) {
            return null;
        }
        // With 5 samples and ratio 0.6, 0.6 × 4 = 2.4 rounds to index 2; the clamp keeps the index
        // inside the list.
        int index = Math.round(ratio * (cadences.size() - 1f));
        index = Math.max(0, Math.min(cadences.size() - 1, index));
        Float value = cadences.get(index);
        // A null or non-positive sample at the chosen slot leaves that trackpoint without a
        // cadence.
        return value == null || value <= 0 ? null : value;
    }
}
