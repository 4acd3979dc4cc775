/*
 * A minimal VersionedConfig: version 1, an empty growable item list returned by reference, and an
 * isValid that is true for every instance.
 */
package net.lorrivel;

import java.util.ArrayList;
import java.util.List;

public class DefaultConfig
        implements VersionedConfig {

    private long version;
    private List<Object> items;

    public DefaultConfig() {
        this.items = new ArrayList();
        this.version = 1;
    }

    @Override
    public long getVersion() {
        return this.version;
    }

    public List<Object> getItems() {
        return this.items;
    }

    @Override
    public boolean isValid() {
        // No field is inspected, so every instance counts as valid.
        return true;
    }
}
