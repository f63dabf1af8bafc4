/*
 * Converts Celsius values to and from a display unit and supplies that unit's symbol.
 */
package com.dravelio.ring.health.skintemperature.domain;

/**
 * Skin temperature display units.
 */
public enum SkinTempUnit {
    CELSIUS("℃"),
    FAHRENHEIT("℉");

    private final String symbol;

    SkinTempUnit(String symbol) {
        this.symbol = symbol;
    }

    public float fromCelsius(float celsius) {
        // Zero or negative input is returned unconverted even for Fahrenheit; other values are
        // rounded to one decimal, so 36.6 gives 97.88, then 97.9.
        if (this == CELSIUS || celsius <= 0f) {
            return celsius;
        }
        float f = celsius * 9f / 5f + 32f;
        return Math.round(f * 10f) / 10f;
    }

    public float toCelsius(float displayValue) {
        if (this == CELSIUS) {
            return displayValue;
        }
        // No rounding here, so a round trip may not give back the exact start value.
        return (displayValue - 32f) * 5f / 9f;
    }

    public String getSymbol() {
        return symbol;
    }
}
