package memory.fastclean.booster.views;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cleanphone.fastboost.junkclean.freeapp.R;

import java.util.ArrayList;
import java.util.List;

import net.boost.PhoneBoostActivity;
import net.lorrivel.AppItem;
import net.lorrivel.BaseFragment;
import net.lorrivel.PowerCheckView;
import net.lorrivel.ProcessUtils;
import net.lorrivel.RxManager;

/**
 * Lower part of the battery check: finds the running apps that drain the battery and tells its
 * listeners the list, the time that stopping them gains, and that the check is done. It keeps the
 * list for the screen that stops them.
 */
public class PowerConsumingFragment extends BaseFragment {
    /** Battery time that stopping one running app gains, and the most that one run claims. */
    private static final int MINUTES_PER_APP = 4;
    private static final int MAX_GAIN_MINUTES = 60;

    private final List<PowerCheckView> listeners = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private List<AppItem> appList = new ArrayList<>();
    private TextView countView;

    public static int gainMinutes(int appCount) {
        return Math.min(appCount * MINUTES_PER_APP, MAX_GAIN_MINUTES);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_power_consuming, container, false);
        countView = (TextView) root.findViewById(R.id.power_consuming_count);
        return root;
    }

    public void addListener(PowerCheckView listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(PowerCheckView listener) {
        listeners.remove(listener);
    }

    public List<AppItem> getAppList() {
        return appList;
    }

    public void startLoading() {
        final Context context = getActivity().getApplicationContext();
        RxManager.execute(new Runnable() {
            @Override
            public void run() {
                final List<AppItem> items = new ArrayList<>();
                for (String pkg : PhoneBoostActivity.filterApps(context, ProcessUtils.getLaunchablePackages(context, false))) {
                    AppItem item = new AppItem(context, pkg);
                    item.setSelected(true);
                    items.add(item);
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        appList = items;
                        if (countView != null) {
                            countView.setText(context.getString(R.string.battery_consuming, items.size()));
                        }
                        int gain = gainMinutes(items.size());
                        for (PowerCheckView listener : new ArrayList<>(listeners)) {
                            listener.showAppList(items);
                            listener.showTime(gain / 60, gain % 60);
                            listener.refresh();
                        }
                    }
                });
            }
        });
    }
}
