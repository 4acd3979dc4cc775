package memory.fastclean.booster.views;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cleanphone.fastboost.junkclean.freeapp.R;

import net.appmanager.AppManagerActivity;
import net.battery.saver.BatteryActivity;
import net.dramenia.FeedbackActivity;
import net.elvifen.scan.BigFileActivity;
import net.galsalix.GalsaLixActivity;
import net.lorrivel.BaseFragment;
import net.mireria.settings.SettingsActivity;
import net.norrilor.home.HomeActivity;
import net.photoresult.PhotoResultActivity;
import net.power.PowerBoostActivity;

/**
 * The home screen's side drawer: one entry for each screen that nothing else on the home screen
 * opens. A tap asks the host to close the drawer and opens the screen once it has closed.
 */
public class NavigationFragment extends BaseFragment implements View.OnClickListener {

    /**
     * The activity that holds the drawer.
     */
    public interface DrawerHost {
        void runAfterDrawerClose(HomeActivity.PendingAction action);
    }

    private static final int[] ENTRY_IDS = {R.id.nav_big_file, R.id.nav_photo_clean, R.id.nav_photo_trash,
            R.id.nav_app_manager, R.id.nav_power_boost, R.id.nav_battery, R.id.nav_settings, R.id.nav_feedback};
    private static final Class<?>[] ENTRY_SCREENS = {BigFileActivity.class, PhotoResultActivity.class, GalsaLixActivity.class,
            AppManagerActivity.class, PowerBoostActivity.class, BatteryActivity.class, SettingsActivity.class, FeedbackActivity.class};

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.navigation_drawer, container, false);
        for (int id : ENTRY_IDS) {
            root.findViewById(id).setOnClickListener(this);
        }
        return root;
    }

    @Override
    public void onClick(View v) {
        for (int i = 0; i < ENTRY_IDS.length; i++) {
            if (ENTRY_IDS[i] == v.getId()) {
                open(ENTRY_SCREENS[i]);
                return;
            }
        }
    }

    private void open(final Class<?> screen) {
        final Activity activity = getActivity();
        if (!(activity instanceof DrawerHost)) {
            return;
        }
        ((DrawerHost) activity).runAfterDrawerClose(new HomeActivity.PendingAction() {
            @Override
            public void run() {
                activity.startActivity(new Intent(activity, screen).putExtra("source", "Sidebar"));
            }
        });
    }
}
