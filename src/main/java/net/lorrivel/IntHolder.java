/*
 * Boxes one public, mutable int in a Serializable object.
 */
package net.lorrivel;

import java.io.Serializable;

public class IntHolder implements Serializable {
    public int value;

    public IntHolder(int value) {
        this.value = value;
    }
}
