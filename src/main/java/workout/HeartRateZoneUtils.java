/*
 * Derives per-zone workout minutes for a workout entity. Stored zone fields are used when their
 * clamped sum is above zero. Otherwise the entity's JSON heart-rate list is parsed,
 * TimingHeartRateConverter.countHeartRateZones fills the five zone fields, and their sum is
 * returned.
 */
package workout;

import com.google.gson.Gson;
import com.dravelio.ring.common.db.entity.WorkOutRecordsEntity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.convert.TimingHeartRateConverter;

public final class HeartRateZoneUtils {

    private HeartRateZoneUtils() {
    }

    public static void setZoneMinutes(WorkOutRecordsEntity entity, int[] minutes) {
        // Needs at least five entries, in the order light, weight, aerobic, anaerobic, max.
        // Shorter arrays are ignored without error, and extra entries are unused.
        if (entity == null || minutes == null || minutes.length < 5) {
            return;
        }
        entity.setLightMinutes(minutes[0]);
        entity.setWeightMinutes(minutes[1]);
        entity.setAerobicMinutes(minutes[2]);
        entity.setAnaerobicMinutes(minutes[3]);
        entity.setMaxMinutes(minutes[4]);
    }

    public static int computeZoneTotal(WorkOutRecordsEntity entity) {
        if (entity == null) {
            return 0;
        }
        // Stored minutes win, so once any zone is above zero the heart-rate list is no longer
        // consulted.
        if (hasZoneMinutes(entity)) {
            return totalZoneMinutes(entity);
        }

        List heartRates = parseHeartRates(entity.getHrList());
        if (heartRates.isEmpty()) {
            return 0;
        }

        // Writes the computed minutes back into the entity as a side effect. The return value then
        // comes from the same clamped sum as in the stored case.
        setZoneMinutes(entity, TimingHeartRateConverter.countHeartRateZones(heartRates, 10.0f));
        return totalZoneMinutes(entity);
    }

    public static boolean hasZoneMinutes(WorkOutRecordsEntity entity) {
        return totalZoneMinutes(entity) > 0;
    }

    static List parseHeartRates(String rawHrList) {
        List heartRates = new ArrayList<>();
        // Never returns null: null or empty input, unparseable JSON and an empty array all give an
        // empty list.
        if (rawHrList == null || rawHrList.isEmpty()) {
            return heartRates;
        }

        Integer[] values;
        try {
            values = new Gson().fromJson(rawHrList, Integer[].class);
        } catch (Exception ignored) {
            return heartRates;
        }

        if (values == null || values.length == 0) {
            return heartRates;
        }

        // Keeps only positive values. For example, "[72,0,null,-1,80]" yields [72, 80].
        for (Integer value : Arrays.asList(values)) {
            if (value != null && value > 0) {
                heartRates.add(value);
            }
        }
        return heartRates;
    }

    public static int nonNegativeOrZero(Integer value) {
        return value == null || value < 0 ? 0 : value;
    }

    public static int totalZoneMinutes(WorkOutRecordsEntity entity) {
        if (entity == null) {
            return 0;
        }
        // Null or negative fields count as 0. For example, 5, null, -3, 10 and 2 sum to 17.
        return nonNegativeOrZero(entity.getLightMinutes())
                + nonNegativeOrZero(entity.getWeightMinutes())
                + nonNegativeOrZero(entity.getAerobicMinutes())
                + nonNegativeOrZero(entity.getAnaerobicMinutes())
                + nonNegativeOrZero(entity.getMaxMinutes());
    }
}
