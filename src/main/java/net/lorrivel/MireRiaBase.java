/*
 * Shared base for the MireRia group. It sets the junk clean category, icon and title, and an
 * intent to MireRiaActivity with source "Push". It replaces the default quick check interval with
 * the full scan interval, so isCheckDue gates its subclasses by that interval instead.
 */
package net.lorrivel;

import android.content.Intent;

import cleanphone.fastboost.junkclean.freeapp.R;

import net.ut.MireRiaActivity;

public abstract class MireRiaBase extends TriggerBase {
    long lastScanTime = 0;

    @Override
    public int getIconRes() {
        return R.drawable.ny;
    }

    @Override
    public Intent getIntent() {
        return new Intent(AppContext.getApplication(), MireRiaActivity.class)
                .putExtra("source", "Push");
    }

    @Override
    public String getTitle() {
        return AppContext.getApplication().getString(R.string.j6);
    }

    @Override
    public Category getType() {
        return Category.JUNK_CLEAN;
    }

    @Override
    public int getCheckInterval() {
        return AppConfigManager.getConfig().getScanConfig().getSchedule().getFullScanIntervalMs();
    }
}
