/*
 * Derives fitness figures from body data and age: a step-based distance estimate, BMI, and
 * BMI-banded targets for points, exercise minutes and daily steps. It also gives heart-rate zones
 * based on an age-derived maximum.
 */
package app.text;

import app.prefs.UserBirthday;

public class HealthMetrics {
    public static float stepsToDistance(int steps) {
        // Each step counts as 0.008, and the product is truncated to a whole number before
        // widening back to float. For example, 1000 steps give 8 and 150 steps give 1.
        return (int) (steps * 0.008F);
    }

    public static float bmi(float heightMeters, float weightKilograms) {
        // Zero or negative inputs return 0 instead of dividing by zero. For example, 70 kg at 1.75
        // m gives about 22.9.
        if (heightMeters > 0 && weightKilograms > 0) {
            float heightM = heightMeters;
            return weightKilograms / (heightM * heightM);
        }
        return 0;
    }

    public static int bmiToPoints(float bmiValue) {
        int points;
        // Bands are tested in ascending order, so each threshold is an exclusive upper bound. A
        // BMI of 22.0 falls in the 400 band, and exactly 23.9 falls in the 500 band.
        if (bmiValue < 18.5) {
            points = 300;
        } else if (bmiValue < 23.9) {
            points = 400;
        } else if (bmiValue < 26.9) {
            points = 500;
        } else if (bmiValue < 29.9) {
            points = 600;
        } else {
            points = 700;
        }
        return points;
    }

    /**
     * This table has one band fewer than the other two, so every BMI from 26.9 up maps to 60
     * minutes.
     */
    public static int bmiToExerciseMinutes(float bmiValue) {
        int time;
        if (bmiValue < 18.5) {
            time = 30;
        } else if (bmiValue < 23.9) {
            time = 40;
        } else if (bmiValue < 26.9) {
            time = 50;
        } else {
            time = 60;
        }
        return time;
    }

    public static int bmiToDailySteps(float bmiValue) {
        int steps;
        if (bmiValue < 18.5) {
            steps = 8000;
        } else if (bmiValue < 23.9) {
            steps = 9000;
        } else if (bmiValue < 26.9) {
            steps = 10000;
        } else if (bmiValue < 29.9) {
            steps = 11000;
        } else {
            steps = 12000;
        }
        return steps;
    }

    /**
     * Maximum heart rate is 220 minus age, so age 30 gives 190.
     */
    public static int maxHeartRate() {
        return 220 - UserBirthday.getAge();
    }

    /**
     * Boundaries sit at 60, 70, 80 and 90 percent of the maximum, each truncated, followed by the
     * maximum itself. A maximum of 200 gives 120, 140, 160, 180 and 200.
     */
    public static float[] heartRateZones() {
        int maxHeartRate = maxHeartRate();
        return new float[]{
                (int) (0.6 * maxHeartRate),
                (int) (0.7 * maxHeartRate),
                (int) (0.8f * maxHeartRate),
                (int) (0.9f * maxHeartRate),
                (float) maxHeartRate
        };
    }
}
