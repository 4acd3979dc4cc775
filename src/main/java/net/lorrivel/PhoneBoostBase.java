/*
 * Holds the parts shared by the phone boost triggers: the phone boost category, their icon and
 * title, and an intent to PhoneBoostActivity tagged with source "Push". Subclasses supply the test
 * and the schedule values.
 */
package net.lorrivel;

import android.content.Intent;

import cleanphone.fastboost.junkclean.freeapp.R;

import net.boost.PhoneBoostActivity;

public abstract class PhoneBoostBase extends TriggerBase {
    @Override
    public int getIconRes() {
        return R.drawable.nz;
    }

    @Override
    public Intent getIntent() {
        return new Intent(AppContext.getApplication(), PhoneBoostActivity.class)
                .putExtra("source", "Push");
    }

    @Override
    public String getTitle() {
        return AppContext.getApplication().getString(R.string.j3);
    }

    @Override
    public Category getType() {
        return Category.PHONE_BOOST;
    }

}
