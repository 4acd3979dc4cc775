/*
 * Holder with no setters for one package's CPU time and run time, matching the three columns of
 * the tables that ConsumptionDbHelper.createTable creates. Both times are boxed and may be null.
 */
package net.lorrivel;

public class UsageRecord {

    private String name;
    private Integer cpuTime;
    private Integer runTime;

    public UsageRecord(String name, Integer cpuTime, Integer runTime) {
        this.name = name;
        this.cpuTime = cpuTime;
        this.runTime = runTime;
    }

    public Integer getRunTime() {
        return runTime;
    }

    public String getName() {
        return name;
    }

    public Integer getCpuTime() {
        return cpuTime;
    }

}
