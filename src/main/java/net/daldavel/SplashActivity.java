/*
 * Sends the user to the terms screen or the home screen, depending on the stored "is_agreed_terms"
 * flag, and finishes itself in both cases.
 */
package net.daldavel;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import cleanphone.fastboost.junkclean.freeapp.R;

import net.lorrivel.Logger;
import net.lorrivel.Preferences;
import net.norrilor.home.HomeActivity;
import net.gallemex.agree.TermsAgreeActivity;

public class SplashActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ak);
        Logger.debug("HiddenSplashActivity onCreate");
        if (!Preferences.getBoolean(this, "is_agreed_terms", true)) {
            startActivity(new Intent().setClass(this, TermsAgreeActivity.class));
            // Finishing here means pressing Back on the next screen does not return to this
            // layout.
            finish();
        } else {
            startActivity(new Intent(this, HomeActivity.class));
            finish();
        }
    }

    @Override
    public void onDestroy() {
        Logger.debug("HiddenSplashActivity onDestroy");
        super.onDestroy();
    }
}
