package net.lorrivel;

/**
 * The five junk categories of a scan, in the order the junk screen lists them.
 */
public enum ItemType {
    APPCACHE, ADCACHE, OBSOLUTEAPK, RESIDUALJUNK, MEMORYJUNK
}
