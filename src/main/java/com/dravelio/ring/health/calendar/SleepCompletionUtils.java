/*
 * Gives a sleep completion ratio. It uses the stored completion when present, otherwise total
 * light, deep and rem sleep divided by an age-based target.
 */
package com.dravelio.ring.health.calendar;

import com.dravelio.ring.common.db.entity.SleepEntity;

import app.prefs.UserBirthday;

public class SleepCompletionUtils {

    private SleepCompletionUtils() {

    }

    public static Float getSleepCompletion(SleepEntity entity) {
        if (entity == null) {
            // A null entity counts as zero completion.
            return 0f;
        }
        Float completion = entity.getCompletion();
        if (completion == null) {
            //没有完成度时按睡眠时长计算
            int lightSleep = entity.getLight() == null ? 0 : entity.getLight();
            int deepSleep = entity.getDeep() == null ? 0 : entity.getDeep();
            int remSleep = entity.getRem() == null ? 0 : entity.getRem();
            // Null stages count as 0. With a total of 6 and a target of 8, the ratio is 0.75.
            float sleepTime = lightSleep + deepSleep + remSleep;
            return sleepTime / getMaxSleepScore();
        }
        return completion;
    }

    /**
     * Upper bounds are inclusive: up to 2 gives 12, 3–5 gives 11, 6–13 gives 10, 14–17 gives 9,
     * 18–64 gives 8, and 65 or more gives 7.
     */
    public static int getMaxSleepScore() {
        int age = UserBirthday.getAge();
        if (age <= 2) {
            return 12;
        } else if (age <= 5) {
            return 11;
        } else if (age <= 13) {
            return 10;
        } else if (age <= 17) {
            return 9;
        } else if (age <= 64) {
            return 8;
        } else {
            return 7;
        }
    }
}
