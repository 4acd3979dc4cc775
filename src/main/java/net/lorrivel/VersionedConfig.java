/*
 * Contract for configuration objects that report a version number and whether they are usable.
 */
package net.lorrivel;

public interface VersionedConfig
{
    long getVersion();
    boolean isValid();
}
