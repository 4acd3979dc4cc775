/*
 * Holds the parts shared by the battery saver triggers: their category, icon and title, and an
 * intent that opens BatteryActivity tagged with source "Push". Subclasses supply only the test and
 * the schedule-driven values.
 */
package net.lorrivel;

import android.content.Intent;

import cleanphone.fastboost.junkclean.freeapp.R;

import net.battery.saver.BatteryActivity;

public abstract class BatterySaverBase extends TriggerBase {
    @Override
    public Category getType() {
        return Category.BATTERY_SAVER;
    }

    @Override
    public int getIconRes() {
        return R.drawable.nw;
    }

    @Override
    public Intent getIntent() {
        return new Intent(AppContext.getApplication(), BatteryActivity.class)
                .putExtra("source", "Push");
    }

    @Override
    public String getTitle() {
        return AppContext.getApplication().getString(R.string.j8);
    }

}
