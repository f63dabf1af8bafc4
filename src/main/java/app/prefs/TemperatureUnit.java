/*
 * Holds the temperature display unit, 0 for Celsius and 1 for Fahrenheit, which defaults and
 * resets to Celsius. It also converts values and sets the matching unit label.
 */
package app.prefs;

import android.widget.TextView;

import app.health.timing.ConfigPreferences;

public class TemperatureUnit {
    private TemperatureUnit() {
    }

    public static float celsiusToFahrenheit(float celsius) {
        // For example, 37 degrees Celsius gives 37 × 1.8 + 32 = 98.6.
        return celsius * 1.8f + 32f;
    }

    public static int getTemperatureSystem() {
        return ConfigPreferences.getInstance().getInt("weather_temp_system", 0);
    }

    public static boolean isFahrenheit() {
        return getTemperatureSystem() == 1;
    }

    public static void setTemperatureSystem(int temperatureSystem) {
        ConfigPreferences.getInstance().putInt("weather_temp_system", temperatureSystem);
    }

    public static void resetTemperatureSystem() {
        setTemperatureSystem(0);
    }

    public static void showTemperatureUnit(TextView textView) {
        // Any stored value other than 1 shows the Celsius symbol.
        if (isFahrenheit()) {
            textView.setText("℉");
        } else {
            textView.setText("℃");
        }
    }
}
