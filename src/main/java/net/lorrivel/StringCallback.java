package net.lorrivel;

/**
 * Receives one text value, such as the path of each item as it is cleaned.
 */
public interface StringCallback {
    void onResult(String value);
}
