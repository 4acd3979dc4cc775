/*
 * Shows a settings screen from a layout holding a toolbar and a checkbox, and installs the toolbar
 * as the support action bar with an up arrow that closes the screen.
 */
package net.velverex;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import cleanphone.fastboost.junkclean.freeapp.R;

import net.lorrivel.BaseActivity;

public class SettingsActivity extends BaseActivity {

    private Toolbar                        toolbar;
    private CheckBox checkBox;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac);

        // initViews must run before setupToolbar, which reads the toolbar field that initViews
        // assigns.
        initViews();
        setupToolbar();
        setupExtras();

    }

    private void initViews() {
        toolbar = (Toolbar) findViewById(R.id.fv);
        checkBox = (CheckBox) findViewById(R.id.fx);
        checkBox.setOnCheckedChangeListener(new CheckChangeListener());
    }

    private void setupToolbar() {
        toolbar.setTitle(getString(R.string.om));

        // getSupportActionBar on the next line relies on this call to install the toolbar.
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    private void setupExtras() {

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow arrives as android.R.id.home and just finishes this activity; any other
        // item goes to the superclass.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    class CheckChangeListener implements CompoundButton.OnCheckedChangeListener {
        private CheckChangeListener() {
        }

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        }
    }
}
