package state;

/**
 * One day's heart rate figures for the statistics page: minutes in each of the five zones, and the
 * day's lowest and highest heart rate.
 */
public final class HeartRateDayStats {
    private final int[] zoneMinutes;
    private final int minHeartRate;
    private final int maxHeartRate;

    public HeartRateDayStats(int firstZoneMinutes, int secondZoneMinutes, int thirdZoneMinutes,
                             int fourthZoneMinutes, int fifthZoneMinutes, int minHeartRate, int maxHeartRate) {
        this.zoneMinutes = new int[]{firstZoneMinutes, secondZoneMinutes, thirdZoneMinutes,
                fourthZoneMinutes, fifthZoneMinutes};
        this.minHeartRate = minHeartRate;
        this.maxHeartRate = maxHeartRate;
    }

    /**
     * A copy of the five zones' minutes, lightest zone first.
     */
    public int[] getZoneMinutes() {
        return zoneMinutes.clone();
    }

    public int getFirstZoneMinutes() {
        return zoneMinutes[0];
    }

    public int getSecondZoneMinutes() {
        return zoneMinutes[1];
    }

    public int getThirdZoneMinutes() {
        return zoneMinutes[2];
    }

    public int getFourthZoneMinutes() {
        return zoneMinutes[3];
    }

    public int getFifthZoneMinutes() {
        return zoneMinutes[4];
    }

    public int getMinHeartRate() {
        return minHeartRate;
    }

    public int getMaxHeartRate() {
        return maxHeartRate;
    }
}
