package net.lorrivel;

import android.content.Context;

/**
 * Holds the context a page helper was created for.
 */
public class NamedContextHolder {
    protected final Context context;

    public NamedContextHolder(Context context) {
        this.context = context;
    }
}
