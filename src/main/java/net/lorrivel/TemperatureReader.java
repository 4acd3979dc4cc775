/*
 * Reads a device temperature from sysfs text files. It tries a fixed list of paths first, then
 * scans thermal_zone and hwmon directories, and finally falls back to battery files. A reading
 * from the fixed list or a scanned zone stores its file in the static sensorPath, and later
 * getTemperature calls read only that file. Raw values are divided by 10 until at most 100;
 * readFromPaths and the cached-path read also double values of 20 or below. An exception that
 * reaches getTemperature yields 0.
 */
package net.lorrivel;

import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

public class TemperatureReader {

    /**
     * Returns an empty string for a missing file. Every line, including the last, gets a trailing
     * newline, so a file holding 45 reads as "45\n". On IOException it prints the trace and
     * returns what was read so far.
     */
    public static String readFile(String path) {
        StringBuilder stringBuilder = new StringBuilder();
        File file = new File(path);
        if (file.exists()) {
            BufferedReader reader = null;
            try {
                reader = new BufferedReader(new FileReader(new File(path)));

                String line;
                while ((line = reader.readLine()) != null) {
                    stringBuilder.append(line).append("\n");
                }
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (IOException ignored) {
                    }
                }
            }
        }

        return stringBuilder.toString();
    }

    // path of the sensor file that last gave a usable reading
    public static String sensorPath = "";

    /**
     * Walks the entries of baseDir whose names start with filterType and returns the first
     * accepted reading, or 0 if none is accepted.
     */
    private static int scanThermalZones(String baseDir, String filterType, String typeFile, String tempFile) {
        int result = 0;
        try {
            File base = new File(baseDir);
            if (base.exists()) {
                File[] zones = base.listFiles();
                // listFiles returns null for an unreadable directory. The resulting exception is
                // caught below and the scan returns 0. Sorting is by name, so thermal_zone10 comes
                // before thermal_zone2.
                Arrays.sort(zones);

                for (final File zone : zones) {
                    if (zone.isDirectory() && zone.getName().startsWith(filterType)) {
                        final File typeF = new File(zone.getAbsolutePath() + File.separator + typeFile);
                        if (!typeF.exists()) continue;

                        // The type text keeps readFile's trailing newline, which is why the
                        // equality checks below include "\n", while startsWith and contains do not
                        // need it.
                        final String type = readFile(typeF.getAbsolutePath());

                        // skip battery, charger and other sensors that do not report the CPU
                        if (type.equalsIgnoreCase("battery\n") ||
                                type.equalsIgnoreCase("bms\n") ||
                                type.equalsIgnoreCase("ti-charger\n") ||
                                type.equalsIgnoreCase("ti-bms\n") ||
                                type.equalsIgnoreCase("mtktswmt\n") ||
                                type.equalsIgnoreCase("mtktspmic\n") ||
                                type.equalsIgnoreCase("mtktsabb\n") ||
                                type.equalsIgnoreCase("mtktsbattery\n") ||
                                type.equalsIgnoreCase("mtktsbuck\n") ||
                                type.equalsIgnoreCase("mtktsAP\n") ||
                                type.equalsIgnoreCase("GPU-therm\n") ||
                                type.equalsIgnoreCase("MEM-therm\n") ||
                                type.equalsIgnoreCase("PLL-therm\n") ||
                                type.equalsIgnoreCase("Tboard-therm\n") ||
                                type.equalsIgnoreCase("Tboard_tegra\n") ||
                                type.equalsIgnoreCase("Tdiode_tegra\n") ||
                                type.equalsIgnoreCase("therm_est\n") ||
                                type.equalsIgnoreCase("emmc_therm\n") ||
                                type.startsWith("pm8") ||
                                type.equalsIgnoreCase("pa_therm\n") ||
                                type.equalsIgnoreCase("chg_therm\n") ||
                                type.equalsIgnoreCase("wchg_therm\n") ||
                                type.contains("battery")) {
                            // Zones whose type matches the skip list are passed over, and the scan
                            // moves to the next entry.
                            continue;
                        }

                        final File tempF = new File(zone.getAbsolutePath() + File.separator + tempFile);
                        if (!tempF.exists()) continue;
                        final String tempS = readFile(tempF.getAbsolutePath());

                        // Only digit strings above zero are accepted, so "0" and "-5" are skipped.
                        // A digit string too long for int makes parseInt throw, and the outer
                        // catch then returns 0.
                        if (TemperatureReader.isNumeric(tempS.trim()) && Integer.parseInt(tempS.trim()) > 0) {

                            result = Integer.parseInt(tempS.trim());
                            // For example 45000 becomes 4500, then 450, then 45. Unlike the other
                            // routes, this one does no doubling.
                            while (result > 100) {
                                result = result / 10;
                            }
                            // Caching the file here means the next getTemperature reads this zone
                            // directly, without scanning.
                            sensorPath = tempF.getAbsolutePath();
                            break;
                        }
                    }
                }
            }
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * The first file whose text parses to a positive number wins. Missing, zero or non-numeric
     * files are passed over.
     */
    private static int readFromPaths(ArrayList<String> paths) {
        String path = "";
        int temp = 0;

        for (final String s : paths) {
            path = s;
            final String temps = readFile(s);

            if (TemperatureReader.isNumeric(temps.trim())) {
                temp = Integer.parseInt(temps.trim());
                if (temp > 0) break;
            }
        }

        // temp is nonzero only when the loop broke on a positive value, so path is then the file
        // that produced it.
        if (temp != 0) {
            while (temp > 100) {
                temp = temp / 10;
            }
            // For example 5 becomes 10, then 20, then 40, because 20 still satisfies the
            // condition.
            while (temp <= 20) {
                temp *= 2;
            }
            sensorPath = path;
        }

        return temp;
    }

    public static int getTemperature() {
        int temp = 0;
        try {
            int t = 0;
            // Once cached, the path is never rescanned. If that file later reads empty or 0, the
            // result is 0.
            if (!TextUtils.isEmpty(sensorPath)) {
                String temps = readFile(sensorPath);

                if (TemperatureReader.isNumeric(temps.trim())) {
                    t = Integer.parseInt(temps.trim());
                }

                if (t > 0) {
                    temp = t;
                    while (temp > 100) {
                        temp = temp / 10;
                    }
                    while (temp <= 20) {
                        temp *= 2;
                    }
                }
            } else {
                final ArrayList<String> paths = new ArrayList<>();
                paths.add("/sys/class/i2c-adapter/i2c-4/4-004c/temperature");
                paths.add("/sys/devices/platform/omap/omap_i2c.1/i2c-1/1-0049/twl6030_bci/power_supply/twl6030_battery/temp");
                paths.add("/sys/devices/system/cpu/cpu0/cpufreq/cpu_temp");
                paths.add("/sys/devices/system/cpu/cpu0/cpufreq/FakeShmoo_cpu_temp");
                paths.add("/sys/devices/platform/tegra-i2c.3/i2c-4/4-004c/temperature");
                paths.add("/sys/devices/platform/omap/omap_temp_sensor.0/temperature");
                paths.add("/sys/devices/platform/tegra_tmon/temp1_input");
                paths.add("/sys/devices/platform/s5p-tmu/temperature");
                paths.add("/sys/kernel/debug/tegra_thermal/temp_tj");
                paths.add("/sys/class/hwmon/hwmon1/device/soc_temp_input");
                paths.add("/sys/class/hwmon/hwmon2/device/soc_temp_input");
                paths.add("/sys/devices/platform/s5p-tmu/curr_temp");

                temp = readFromPaths(paths);

                // A zero from the fixed list falls through to the thermal_zone scan, then to hwmon
                // directories, which use a name file and temp1_input.
                if (temp <= 0 || temp >= 125) {
                    temp = scanThermalZones("/sys/class/thermal/", "thermal_zone", "type", "temp");
                    if (temp <= 0) {
                        // still not found, scan /sys/class/hwmon
                        temp = scanThermalZones("/sys/class/hwmon/", "hwmon", "name", "temp1_input");
                        // not found yet, try to get battery temperature
                        if (temp <= 0) {
                            // The battery reading is neither cached in sensorPath nor doubled.
                            temp = getBatteryTemperature();
                        }
                    }
                }
            }

        } catch (final Exception e) {
            temp = 0;
        }
        return temp;
    }

    /**
     * Uses the first of these files that reads non-blank. Non-numeric content makes parseInt
     * throw, and the result is 0. A signed value such as -3 parses and is returned unchanged,
     * because only values above 100 are scaled, for example 350 becomes 35.
     */
    public static int getBatteryTemperature() {
        String temp = readFile("/sys/class/hwmon/hwmon0/device/temp1_input");
        if (temp.trim().equals("")) {
            temp = readFile("/sys/class/power_supply/battery/temp");
        }
        if (temp.trim().equals("")) {
            temp = readFile("/sys/class/power_supply/twl6030_battery/temp");
        }
        if (temp.trim().equals("")) {
            temp = readFile("/sys/class/power_supply/Battery/temp");
        }
        if (temp.trim().equals("")) {
            temp = readFile("/sys/class/power_supply/battery/batt_temp");
        }
        if (temp.trim().equals("")) {
            temp = readFile("/sys/devices/platform/tegra11-i2c.0/i2c-0/0-0036/power_supply/max170xx_battery/temp");
        }
        int t = 0;
        if (!temp.trim().equals("")) {
            try {
                t = Integer.parseInt(temp.trim());
                // scale the raw value down to at most 100
                while (t > 100) {
                    t = t / 10;
                }
            } catch (final Exception exp) {
            }
        }

        return t;
    }

    /**
     * Accepts only non-empty strings of ASCII digits. Signs, decimal points and whitespace fail,
     * which is why callers trim first.
     */
    public static boolean isNumeric(String str) {
        return !TextUtils.isEmpty(str) && str.matches("^[0-9]*$");
    }
}
