package app.util;

public class UnitConverter {

    /**
     * Convert centimeters to inches
     */
    public static int cmToInch(int cm) {
        // Rounds up: 170 cm is 66.93 in and returns 67.
        return (int) Math.ceil(cm / 2.54);
    }

    /**
     * Convert inches to centimeters
     */
    public static int inchToCm(int inch) {
        return (int) Math.ceil(inch / 0.3937008);
    }

    /**
     * Convert kilograms to pounds
     */
    public static int kgToLb(int kg) {
        // Rounds up: 70 kg is 154.32 lb and returns 155.
        return (int) Math.ceil(kg / 0.4535924);
    }

    /**
     * Convert pounds to kilograms
     */
    public static int lbToKg(int lb) {
        return (int) Math.ceil(lb / 2.2046226);
    }

    /**
     * Convert meters to kilometers
     */
    public static double metersToKilometers(int meters) {
        return meters / 1000.0;
    }

    /**
     * Convert meters to miles
     */
    public static double metersToMiles(int meters) {
        return metersToKilometers(meters) * 0.6213712;
    }

    /**
     * Scale by 1.09
     */
    public static double metersToYards(float meters) {
        // 10 m gives 10.9.
        return meters * 109 / 100.0 * 1.00;
    }

    /**
     * convert miles to meters
     */
    public static int milesToMeters(int miles) {
        // Uses 1609 meters per mile, so 3 miles gives 4827.
        return (int) (miles * 1609.0);
    }
}
