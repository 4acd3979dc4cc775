package net.boost;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Debug;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cleanphone.fastboost.junkclean.freeapp.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.elrarix.page.ResultPageActivity;
import net.lorrivel.AppIgnoreStore;
import net.lorrivel.AppJunkItem;
import net.lorrivel.BaseActivity;
import net.lorrivel.PhoneUtil;
import net.lorrivel.CleanResultFragment;
import net.lorrivel.IgnoreListManager;
import net.lorrivel.ItemInfo;
import net.lorrivel.Preferences;
import net.lorrivel.ProcessUtils;
import net.lorrivel.RxManager;
import net.lorrivel.SizeFormatter;

/**
 * Phone boost: lists the running third-party apps with the memory they hold, and stops the checked
 * ones through CleanResultFragment, which then calls execute() to open the result page.
 */
public class PhoneBoostActivity extends BaseActivity {

    public interface Callback {
        void execute();
    }

    private final List<AppJunkItem> items = new ArrayList<>();
    private String source;
    private ListView listView;
    private TextView totalText;
    private Button boostButton;
    private BoostAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phone_boost);
        source = PhoneUtil.getSource(getIntent());
        listView = (ListView) findViewById(R.id.phone_boost_list);
        totalText = (TextView) findViewById(R.id.phone_boost_total);
        boostButton = (Button) findViewById(R.id.phone_boost_button);
        adapter = new BoostAdapter();
        listView.setAdapter(adapter);
        boostButton.setEnabled(false);
        boostButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boost();
            }
        });
        final Context context = getApplicationContext();
        RxManager.execute(new Runnable() {
            @Override
            public void run() {
                final List<AppJunkItem> found = loadRunningApps(context);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        items.clear();
                        items.addAll(found);
                        adapter.notifyDataSetChanged();
                        updateTotal();
                        boostButton.setEnabled(true);
                    }
                });
            }
        });
    }

    private long selectedSize() {
        long total = 0;
        for (AppJunkItem item : items) {
            if (item.isSelected()) {
                total += item.getJunkSize();
            }
        }
        return total;
    }

    private boolean hasSelection() {
        for (AppJunkItem item : items) {
            if (item.isSelected()) {
                return true;
            }
        }
        return false;
    }

    private void updateTotal() {
        totalText.setText(getString(R.string.phone_boost_total, SizeFormatter.formatSize(selectedSize())));
    }

    /**
     * Hands the apps to CleanResultFragment; with none checked it goes straight to the result page
     * without a freed size.
     */
    private void boost() {
        if (!hasSelection()) {
            openResult(null);
            return;
        }
        final long freedSize = selectedSize();
        final String freed = SizeFormatter.formatSize(freedSize);
        CleanResultFragment fragment = new CleanResultFragment();
        fragment.setItems(new ArrayList<>(items));
        fragment.setCallback(new Callback() {
            @Override
            public void execute() {
                long total = Preferences.getLong(PhoneBoostActivity.this, "Bar_BOOST_TOTAL", 0L);
                Preferences.putLong(PhoneBoostActivity.this, "Bar_BOOST_TOTAL", total + freedSize);
                openResult(freed);
            }
        });
        findViewById(R.id.phone_boost_list_page).setVisibility(View.GONE);
        findViewById(R.id.phone_boost_fragment).setVisibility(View.VISIBLE);
        getFragmentManager().beginTransaction().replace(R.id.phone_boost_fragment, fragment).commitAllowingStateLoss();
    }

    private void openResult(String freed) {
        Intent intent = new Intent(this, ResultPageActivity.class)
                .putExtra("resultType", 3)
                .putExtra("source", source);
        if (freed != null) {
            intent.putExtra("resultSize", freed);
        }
        startActivity(intent);
        finish();
    }

    /**
     * The packages a boost may stop: all but this app, the user's whitelist, the no-show list and
     * the default keyboard, each once, in the given order.
     */
    public static List<String> filterApps(Context context, Collection<String> packages) {
        Set<String> whitelist = AppIgnoreStore.getIgnored(context);
        Set<String> noShow = IgnoreListManager.getNoShowPackages();
        String keyboard = IgnoreListManager.getDefaultInputMethodPackage(context);
        List<String> result = new ArrayList<>();
        for (String pkg : packages) {
            if (pkg == null || pkg.equals(context.getPackageName()) || whitelist.contains(pkg)
                    || noShow.contains(pkg) || pkg.equals(keyboard) || result.contains(pkg)) {
                continue;
            }
            result.add(pkg);
        }
        return result;
    }

    /**
     * One checked item per running app, sized by the memory (PSS) of its processes.
     */
    static List<AppJunkItem> loadRunningApps(Context context) {
        List<ItemInfo> processes = ProcessUtils.getRunningProcesses(context);
        List<String> names = new ArrayList<>();
        for (ItemInfo process : processes) {
            names.add(process.getPackageName());
        }
        List<String> allowed = filterApps(context, names);
        PackageManager pm = context.getPackageManager();
        Map<String, AppJunkItem> byPackage = new LinkedHashMap<>();
        List<ItemInfo> kept = new ArrayList<>();
        for (ItemInfo process : processes) {
            String pkg = process.getPackageName();
            if (!allowed.contains(pkg)) {
                continue;
            }
            if (!byPackage.containsKey(pkg)) {
                try {
                    String label = pm.getApplicationLabel(pm.getApplicationInfo(pkg, 0)).toString();
                    byPackage.put(pkg, new AppJunkItem(context, label, pkg));
                } catch (PackageManager.NameNotFoundException e) {
                    continue;
                }
            }
            kept.add(process);
        }
        int[] pids = new int[kept.size()];
        for (int i = 0; i < pids.length; i++) {
            pids[i] = kept.get(i).getPid();
        }
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        Debug.MemoryInfo[] memory = am.getProcessMemoryInfo(pids);
        for (int i = 0; memory != null && i < memory.length && i < kept.size(); i++) {
            if (memory[i] != null) {
                byPackage.get(kept.get(i).getPackageName()).size += memory[i].getTotalPss() * 1024L;
            }
        }
        return new ArrayList<>(byPackage.values());
    }

    private class BoostAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public AppJunkItem getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View row = convertView != null ? convertView
                    : LayoutInflater.from(parent.getContext()).inflate(R.layout.item_phone_boost, parent, false);
            final AppJunkItem item = getItem(position);
            ((ImageView) row.findViewById(R.id.phone_boost_icon)).setImageDrawable(item.getIcon());
            ((TextView) row.findViewById(R.id.phone_boost_name)).setText(item.getName());
            ((TextView) row.findViewById(R.id.phone_boost_size)).setText(SizeFormatter.formatSize(item.getJunkSize()));
            final CheckBox check = (CheckBox) row.findViewById(R.id.phone_boost_check);
            check.setChecked(item.isSelected());
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    item.setChecked(!item.isSelected());
                    check.setChecked(item.isSelected());
                    updateTotal();
                }
            });
            return row;
        }
    }
}
