package com.dravelio.ring.health.sleep;

import com.dravelio.ring.common.db.entity.SleepEntity;

import java.util.List;

/**
 * The sleep score, 0 to 100: up to 50 points for asleep time against eight hours, 20 for
 * efficiency (asleep over asleep plus awake), 20 for restful and REM reaching 45% of the asleep
 * time, and 10 for the number of nights with sleep in the last seven. No sleep scores 0.
 */
public final class SleepQualityCalculator {

    private SleepQualityCalculator() {
    }

    /** The stages of every record together, as one night. */
    public static int getGomoreSleepQuality(int regularSleepDays, List<SleepEntity> sleepEntities) {
        int deep = 0, light = 0, rem = 0, awake = 0;
        if (sleepEntities != null) {
            for (SleepEntity entity : sleepEntities) {
                if (entity != null) {
                    deep += valueOf(entity.getDeep());
                    light += valueOf(entity.getLight());
                    rem += valueOf(entity.getRem());
                    awake += valueOf(entity.getAwake());
                }
            }
        }
        return score(regularSleepDays, deep, light, rem, awake);
    }

    public static int getGomoreSleepQuality(int regularSleepDays, SleepEntity sleepEntity) {
        if (sleepEntity == null) {
            return 0;
        }
        return score(regularSleepDays, valueOf(sleepEntity.getDeep()), valueOf(sleepEntity.getLight()),
                valueOf(sleepEntity.getRem()), valueOf(sleepEntity.getAwake()));
    }

    public static int score(int regularSleepDays, int deep, int light, int rem, int awake) {
        int asleep = deep + light + rem;
        if (asleep <= 0) {
            return 0;
        }
        float duration = Math.min(asleep / 480f, 1f) * 50;
        float efficiency = asleep / (float) (asleep + Math.max(awake, 0)) * 20;
        float restoring = Math.min((deep + rem) / (asleep * 0.45f), 1f) * 20;
        float regularity = Math.max(0, Math.min(regularSleepDays, 7)) / 7f * 10;
        return Math.round(duration + efficiency + restoring + regularity);
    }

    private static int valueOf(Integer minutes) {
        return minutes == null ? 0 : minutes;
    }
}
