/*
 * Callback with a per-package notice, a per-package success result and a finish call.
 */
package net.lorrivel;

public interface StatusListener {

    void onItem(String packageName);

    void onItemResult(String packageName, boolean success);

    void onFinish();
}
