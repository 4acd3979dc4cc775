package net.lorrivel;

import java.util.Locale;

/**
 * Formats a temperature given in degrees Celsius in the unit chosen in settings
 * ("temperature_unit": 0 Celsius, 1 Fahrenheit).
 */
public class TemperatureFormatter {

    public static String format(double celsius) {
        if (Preferences.getInt("temperature_unit", 0) == 1) {
            return String.format(Locale.US, "%.1f°F", celsius * 9 / 5 + 32);
        }
        return String.format(Locale.US, "%.1f°C", celsius);
    }
}
