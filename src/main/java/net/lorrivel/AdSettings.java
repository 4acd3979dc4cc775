package net.lorrivel;

import android.content.Context;

import java.util.List;

/**
 * The settings of one ad slot: whether it is on, and its ad sources in the order they are tried.
 */
public class AdSettings {
    private boolean enabled;
    private List<AdUnitConfig> adItems;

    public boolean isEnabled() {
        return enabled;
    }

    public List<AdUnitConfig> getAdItems() {
        return adItems;
    }

    /**
     * Reads "enabled" and "adItems" from the slot's node; a missing node leaves the slot off.
     */
    public void loadConfig(Context context, AdConfigData config) {
        if (config == null) {
            return;
        }
        AdSettings read = config.as(AdSettings.class);
        enabled = read.enabled;
        adItems = read.adItems;
    }
}
