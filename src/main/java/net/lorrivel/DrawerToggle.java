package net.lorrivel;

import android.app.Activity;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.View;

import cleanphone.fastboost.junkclean.freeapp.R;

/**
 * Ties a start drawer to a toolbar: the toolbar's navigation icon opens and closes the drawer and
 * its description follows the drawer's state.
 */
public class DrawerToggle implements DrawerLayout.DrawerListener {
    private final DrawerLayout drawerLayout;
    private final Toolbar toolbar;
    private final int openDescription;
    private final int closeDescription;

    public DrawerToggle(Activity activity, DrawerLayout drawerLayout, Toolbar toolbar, int openDescription, int closeDescription) {
        this.drawerLayout = drawerLayout;
        this.toolbar = toolbar;
        this.openDescription = openDescription;
        this.closeDescription = closeDescription;
        toolbar.setNavigationIcon(R.drawable.ic_drawer_menu);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (DrawerToggle.this.drawerLayout.isDrawerOpen(Gravity.START)) {
                    DrawerToggle.this.drawerLayout.closeDrawer(Gravity.START);
                } else {
                    DrawerToggle.this.drawerLayout.openDrawer(Gravity.START);
                }
            }
        });
    }

    /**
     * Sets the navigation icon's description from the drawer's current state.
     */
    public void syncState() {
        toolbar.setNavigationContentDescription(drawerLayout.isDrawerOpen(Gravity.START) ? closeDescription : openDescription);
    }

    public void onDrawerOpened(View drawerView) {
        syncState();
    }

    public void onDrawerClosed(View drawerView) {
        syncState();
    }

    public void onDrawerSlide(View drawerView, float slideOffset) {
    }

    public void onDrawerStateChanged(int newState) {
    }
}
