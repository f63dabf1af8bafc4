package app.common.time;

import java.util.Calendar;

/**
 * The phone's clock as the history parsers read it: minutes since midnight and day starts.
 */
public final class DayClock {
    /** Minutes per slot of the ring's five-minute records. */
    private static final int SLOT_MINUTES = 5;

    private DayClock() {
    }

    public static int minuteOfDay() {
        Calendar calendar = Calendar.getInstance();
        return calendar.get(Calendar.HOUR_OF_DAY) * 60 + calendar.get(Calendar.MINUTE);
    }

    public static int getMinuteOfDay() {
        return minuteOfDay();
    }

    /**
     * The five-minute slot that the current time falls in.
     */
    public static int getCurrentIndex() {
        return minuteOfDay() / SLOT_MINUTES;
    }

    /**
     * Midnight of today plus dayOffset days, in milliseconds; -1 is yesterday.
     */
    public static long getDayStartTime(int dayOffset) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        calendar.add(Calendar.DAY_OF_MONTH, dayOffset);
        return calendar.getTimeInMillis();
    }
}
