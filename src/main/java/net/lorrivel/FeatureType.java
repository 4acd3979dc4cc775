/*
 * Names seven feature kinds: junk, photos, phone and power boost, battery, apps, big files.
 */
package net.lorrivel;

public enum FeatureType {
    JUNK,
    PHOTO_CLEANER,
    PHONE_BOOST,
    POWER_BOOST,
    BATTERY,
    APP_MANAGER,
    BIG_FILE;
}
