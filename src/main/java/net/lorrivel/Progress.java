/*
 * Holds a done count against a total and reports the share done as a whole percent.
 */
package net.lorrivel;

import java.io.Serializable;

public class Progress implements Serializable {
    public Progress(long total, long done) {
        this.total = total;
        this.done = done;
    }
    public long total;
    public long done;

    /**
     * The result truncates: done 3 of total 8 is 37.5, returned as 37.
     */
    public int getPercent(){
        return (int) (done * 100f / total);
    }
}
