/*
 * Base for per-app usage values that sorts them by power, highest first.
 */
package net.lorrivel;

public abstract class BaseAppUsage implements Comparable {
    protected double power;
    protected String packageName;
    protected long duration;

    public BaseAppUsage(String packageName, double power, long duration) {
        this.power = power;
        this.packageName = packageName;
        this.duration = duration;
    }

    public double getPower() {
        return power;
    }

    public int comparePower(BaseAppUsage other) {
        // The difference is cast to int, so powers less than 1 apart compare equal: 2.0 against
        // 2.9 gives (int)0.9 = 0.
        return (int)(other.getPower()-getPower());
    }

    @Override
    public int compareTo(Object other) {
        return comparePower((BaseAppUsage)other);
    }

}
