/*
 * Holds the parts shared by the power boost triggers: their category, icon and title, and an
 * intent to PowerBoostActivity tagged with source "Push". Triggers 10, 11, 12 and 13 extend it.
 */
package net.lorrivel;

import android.content.Intent;

import cleanphone.fastboost.junkclean.freeapp.R;

import net.power.PowerBoostActivity;

public abstract class PowerBoostBase extends TriggerBase {
    @Override
    public int getIconRes() {
        return R.drawable.o1;
    }

    @Override
    public Intent getIntent() {
        return new Intent(AppContext.getApplication(), PowerBoostActivity.class)
                .putExtra("source", "Push");
    }

    @Override
    public String getTitle() {
        return AppContext.getApplication().getString(R.string.j6);
    }

    @Override
    public Category getType() {
        return Category.POWER_BOOST;
    }
}
