package memory.fastclean.booster.views;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.internal.widget.GridLayoutManager;
import com.android.internal.widget.RecyclerView;

import cleanphone.fastboost.junkclean.freeapp.R;

import java.util.List;

import memory.fastclean.booster.bean.BatteryInfo;
import net.callanix.ClockLoadingView;
import net.lorrivel.AppIconAdapter;
import net.lorrivel.AppItem;
import net.lorrivel.BaseFragment;
import net.lorrivel.PowerCheckView;

/**
 * Upper part of the battery check: the battery level, a clock with the remaining time, and a
 * four-column grid of the apps that drain the battery.
 */
public class PowerScanningFragment extends BaseFragment implements PowerCheckView {
    private TextView levelView;
    private ClockLoadingView clockView;
    private AppIconAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_power_scanning, container, false);
        levelView = (TextView) root.findViewById(R.id.power_level);
        clockView = (ClockLoadingView) root.findViewById(R.id.power_clock);
        RecyclerView grid = (RecyclerView) root.findViewById(R.id.power_app_grid);
        grid.setLayoutManager(new GridLayoutManager(inflater.getContext(), 4));
        adapter = new AppIconAdapter(inflater.getContext());
        adapter.setColumnCount(4);
        grid.setAdapter(adapter);
        return root;
    }

    /**
     * Shows the level and starts the clock at the remaining time ([hours, minutes]).
     */
    public void startScan(BatteryInfo batteryInfo) {
        levelView.setText(getString(R.string.battery_level, batteryInfo.getLevel()));
        List<Integer> time = batteryInfo.getRemainingTime();
        clockView.showTime(time.get(0), time.get(1));
    }

    /**
     * Moves the clock on by the time that stopping the listed apps gains.
     */
    @Override
    public void showTime(int h, int min) {
        clockView.moveBy(h, min);
    }

    @Override
    public void showAppList(List<AppItem> appList) {
        adapter.setItems(appList);
    }

    @Override
    public void refresh() {
    }
}
