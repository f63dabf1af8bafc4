/*
 * Plain holder for current, resting and maximum heart rate as floats; each reads 0 until its
 * setter is called, and nothing checks the values against one another.
 */
package health.chart;

public class HeartRateStats {

    private float currentRate;

    private float restingRate;

    private float maxRate;

    public float getCurrentRate() {
        return currentRate;
    }

    public float getRestingRate() {
        return restingRate;
    }

    public float getMaxRate() {
        return maxRate;
    }

    public void setCurrentRate(float currentRate) {
        this.currentRate = currentRate;
    }

    public void setRestingRate(float restingRate) {
        this.restingRate = restingRate;
    }

    public void setMaxRate(float maxRate) {
        this.maxRate = maxRate;
    }
}
