/*
 * Receives two byte counts for one package from PackageUtils.fetchPackageSize.
 */
package net.lorrivel;

public interface PackageSizeCallback {

    void onSizeLoaded(long codeAndDataSize, long externalSize);

}
