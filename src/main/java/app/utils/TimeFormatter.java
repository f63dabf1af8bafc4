/*
 * Turns timestamps, durations and counts into display strings, mostly by appending a localized
 * unit resource to a number. The clock-style formatters split milliseconds with TimeUnit, which
 * truncates, while toCeilMinutes and toCeilSeconds round up and feed formatMinutes and
 * formatDurationText. Digit formatting is pinned to an en-US locale so digits stay ASCII whatever
 * the device language.
 */
package app.utils;

import android.content.Context;

import app.common.timeformat.TimeFormats;
import app.util.DateUtils;

import com.dravelio.dahalo.R;

import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * 时间格式化工具
 */
public class TimeFormatter {
    public static String formatDateTime(Context context, long endTime){
        // A zero timestamp counts as unset and yields an empty string; the pattern follows the
        // device's 12/24-hour setting.
        if (endTime == 0L) {
            return "";
        } else {
            String datePattern = TimeFormats.is12HourFormat(context) ? "yyyy/MM/dd hh:mm a" : "yyyy/MM/dd HH:mm";
            return DateUtils.format(new Date(endTime), datePattern);
        }
    }

    /**
     * 格式化热量（如 "120千卡"）
     */
    public static String formatKcal(Context context, int kcal) {
        return kcal + context.getResources().getString(R.string.fitness_course_kcal);
    }

    /**
     * 获取训练等级文案
     *
     * @param level 等级（1=中级，2=高级，其他=初级）
     * @return 等级标题文案
     */
    public static String getLevelTitle(Context context, int level) {
        // Any level other than 1 or 2, including 0 or negatives, falls back to the low-level
        // title.
        if (level == 1) {
            return context.getString(R.string.course_fitness_middle_level_title);
        } else if (level == 2) {
            return context.getString(R.string.course_fitness_high_level_title);
        } else {
            return context.getString(R.string.course_fitness_low_level_title);
        }
    }

    /**
     * 格式化次数（如 "15次"）
     */
    public static String formatTimes(Context context, int times) {
        return times + context.getResources().getString(R.string.unit_times);
    }

    /**
     * 将毫秒转换为 HH:mm:ss 或 mm:ss 格式
     */
    public static String formatDurationHms(long millis) {
        long hours = TimeUnit.MILLISECONDS.toHours(millis);
        // Minutes and seconds are remainders after whole hours and minutes are removed; 3,725,000
        // ms gives 1 h, 62 - 60 = 2 min, 3725 - 120 - 3600 = 5 s, so 01:02:05.
        long minutes = TimeUnit.MILLISECONDS.toMinutes(millis) - TimeUnit.HOURS.toMinutes(hours);
        long seconds = TimeUnit.MILLISECONDS.toSeconds(millis) - TimeUnit.MINUTES.toSeconds(minutes)
                - TimeUnit.HOURS.toSeconds(hours);

        // 根据是否有小时，决定使用哪种格式
        String result;
        Locale locale = new Locale("en", "US");
        if (hours > 0) {
            // 格式: %02d:%02d:%02d 表示 "时:分:秒"，%02d 表示数字至少为2位，不足前面补0
            result = String.format(locale, "%02d:%02d:%02d", hours, minutes, seconds);
        } else {
            // 格式: %02d:%02d 表示 "分:秒"
            result = String.format(locale, "%02d:%02d", minutes, seconds);
        }

        return result;
    }

    /**
     * 将毫秒转换为 MM:ss 格式
     */
    public static String formatDurationMs(long millis) {
        // Minutes are not capped at 60, so 3,725,000 ms gives 62:05; seconds are truncated, not
        // rounded.
        long minutes = TimeUnit.MILLISECONDS.toMinutes(millis);
        long seconds = TimeUnit.MILLISECONDS.toSeconds(millis) - TimeUnit.MINUTES.toSeconds(minutes);
        return String.format(new Locale("en", "US"), "%02d:%02d", minutes, seconds);
    }

    /**
     * 毫秒转分钟（向上取整）
     */
    public static int toCeilMinutes(long trainTime) {
        // Any started minute counts: 61,000 ms is about 1.017 min, so 2; 0 ms gives 0.
        return (int) Math.ceil(trainTime / 1000.0f / 60);
    }

    /**
     * 格式化时长（如 "30分钟"）
     */
    public static String formatMinutes(Context context, long trainTime) {
        return toCeilMinutes(trainTime) + context.getResources().getString(R.string.fitness_course_minutes);
    }

    /**
     * 格式化时长（如 "1m 20s"）
     */
    public static String formatDurationText(Context context, long durationMs) {
        // Seconds are rounded up before splitting, so 59,500 ms becomes 60 s and prints as one
        // minute unit with no seconds part.
        int totalSeconds = toCeilSeconds(durationMs);
        int minutes = totalSeconds / 60;
        int seconds = totalSeconds % 60;

        if (minutes == 0) {
            return seconds + context.getResources().getString(R.string.classes_second_unit);
        } else {
            if (seconds == 0) {
                return minutes + context.getResources().getString(R.string.classes_m_unit);
            } else {
                return minutes + context.getResources().getString(R.string.classes_m_unit)
                        + seconds + context.getResources().getString(R.string.classes_second_unit);
            }
        }
    }

    /**
     * 毫秒转秒（向上取整）
     */
    public static int toCeilSeconds(long durationMs) {
        // 1 ms gives 1 and exactly 2,000 ms gives 2; negative input rounds toward zero.
        return (int) Math.ceil(durationMs / 1000.0f);
    }
}
