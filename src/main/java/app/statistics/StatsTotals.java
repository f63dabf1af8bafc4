package app.statistics;

/**
 * The workout summary of a period: how many workouts, their kilocalories and minutes.
 */
public final class StatsTotals {
    private final int times;
    private final int kcal;
    private final int duration;

    public StatsTotals(int times, int kcal, int duration) {
        this.times = times;
        this.kcal = kcal;
        this.duration = duration;
    }

    public int getTimes() {
        return times;
    }

    public int getKcal() {
        return kcal;
    }

    public int getDuration() {
        return duration;
    }
}
