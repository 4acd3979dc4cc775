/*
 * Hosts the scanning and consuming child fragments of a power check and reports the remaining
 * battery time to a TimeListener. onCreateView looks up both children by ID and registers the
 * scanning fragment and this fragment as listeners of the consuming fragment. onViewCreated then
 * starts the consuming load and the scan. refresh is the only PowerCheckView method with a body:
 * it waits 800 ms and then passes the hours and minutes from batteryInfo to the listener.
 */
package net.lorrivel;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cleanphone.fastboost.junkclean.freeapp.R;

import java.util.List;

import memory.fastclean.booster.bean.BatteryInfo;
import memory.fastclean.booster.views.PowerConsumingFragment;
import memory.fastclean.booster.views.PowerScanningFragment;

public class PowerCheckFragment extends BaseFragment implements PowerCheckView {
    private TimeListener listener;
    private BatteryInfo batteryInfo;

    private PowerScanningFragment scanFragment;
    private PowerConsumingFragment consumeFragment;

    private Handler handler = new Handler(Looper.getMainLooper());

    public interface TimeListener {
        public void onResult(int h, int min);
    }

    @Override
    public void showTime(int h, int min) {

    }

    @Override
    public void refresh() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Checked when the delayed task runs, not when it is posted, because the fragment
                // may be detached during the 800 ms wait.
                if (listener != null && !isDetached()) {
                    // getRemainingTime() is read as a list with hours at index 0 and minutes at
                    // index 1.
                    int h = batteryInfo.getRemainingTime().get(0);
                    int min = batteryInfo.getRemainingTime().get(1);
                    listener.onResult(h, min);
                }
            }
        }, 800);
    }

    @Override
    public void showAppList(List<AppItem> appList) {

    }

    public static PowerCheckFragment newInstance(TimeListener listener, BatteryInfo batteryInfo) {
        PowerCheckFragment fragment = new PowerCheckFragment();
        fragment.listener = listener;
        fragment.batteryInfo = batteryInfo;
        fragment.setPageName("PowerCheckFragment");

        return fragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View fragView = inflater.inflate(R.layout.cq, container, false);
        // Must run before the addListener calls, which use the children found here.
        initChildFragments();
        consumeFragment.addListener(scanFragment);
        consumeFragment.addListener(this);
        Logger.debugAll("myfragment", "PowerCheckFragment onCreateView");
        return fragView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Logger.debugAll("myfragment", "PowerCheckFragment onViewCreated");
        // Called after the listeners are registered in onCreateView, so results from the consuming
        // fragment can reach this fragment and the scanner.
        startCheck();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Logger.debugAll("myfragment", "PowerCheckFragment onDestroyView");
        // Mirrors the registrations made in onCreateView, so each view lifetime adds and removes
        // them once.
        consumeFragment.removeListener(scanFragment);
        consumeFragment.removeListener(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.debugAll("myfragment", "PowerCheckFragment onDestroy");
    }

    public void startCheck() {
        consumeFragment.startLoading();
        scanFragment.startScan(batteryInfo);
    }

    private void initChildFragments() {
        FragmentManager fm = getChildFragmentManager();
        scanFragment = (PowerScanningFragment) fm.findFragmentById(R.id.r4);
        consumeFragment = (PowerConsumingFragment) fm.findFragmentById(R.id.r5);
    }
}
