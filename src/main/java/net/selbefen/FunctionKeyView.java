package net.selbefen;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cleanphone.fastboost.junkclean.freeapp.R;

import net.lorrivel.AppContext;
import net.lorrivel.DeviceToggles;
import net.lorvono.receiver.QuickActionReceiver;
import net.lorrivel.FlashlightManager;
import net.lorrivel.Logger;
import net.lorrivel.MobileDataManager;
import net.lorrivel.PhoneUtil;
import net.lorrivel.TorchManager;
import net.lorrivel.WifiToggler;

/**
 * The class controls the " floating function key" for view.
 *
 */
public class FunctionKeyView extends LinearLayout {

    private CheckBox checkBox;
    private TextView label;
    private long timeStamp = 0L;

    public FunctionKeyView(Context context) {
        this(context, null);
    }

    public FunctionKeyView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FunctionKeyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * Function codes are 1 Wi-Fi, 2 mobile data, 3 torch, 4 auto-rotation and 5 Bluetooth. Any
     * other code installs a listener that does nothing. Wi-Fi and torch only send a broadcast and
     * never roll the box back, so their checked state can drift until refreshState runs again.
     */
    private void bindClickListener(final int function) {

        checkBox.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // CheckBox toggles itself before OnClickListener runs, so this is the state the
                // user just asked for, not the previous one.
                boolean isChecked = checkBox.isChecked();
                switch (function) {
                    //WIFI
                    case 1:
                        PhoneUtil.reportEventWithValue(" Click_FunctionKey_FloatingWidget", "1");
                        Intent wifi = new Intent("mobi.supo.cleaner.action.wifi").setClass(getContext(), QuickActionReceiver.class);
                        getContext().sendBroadcast(wifi);
                        break;
                    //DATA
                    case 2:
                        PhoneUtil.reportEventWithValue(" Click_FunctionKey_FloatingWidget", "2");
                        if (!MobileDataManager.getInstance().hasSim()) {
                            Toast.makeText(getContext(), R.string.ko, Toast.LENGTH_SHORT).show();
                            // No SIM means data cannot be switched, so undo the toggle the click
                            // already made. The expression equals !isChecked.
                            checkBox.setChecked(isChecked ? false : true);
                            break;
                        }
                        // A false return means the switch did not happen. Roll the box back so it
                        // keeps showing the real state.
                        if (!MobileDataManager.getInstance().setMobileDataEnabled(getContext(), isChecked)) {
                            checkBox.setChecked(isChecked ? false : true);
                        }
                        break;
                    //FLASH LIGHT
                    case 3:
                        PhoneUtil.reportEventWithValue(" Click_FunctionKey_FloatingWidget", "3");
                        Intent torch = new Intent("mobi.supo.cleaner.action.torch").setClass(getContext(), QuickActionReceiver.class);
                        getContext().sendBroadcast(torch);
                        break;
                    //SELF-ROTATION
                    case 4:
                        PhoneUtil.reportEventWithValue(" Click_FunctionKey_FloatingWidget", "4");
                        DeviceToggles.setAutoRotation(AppContext.getApplication(), isChecked);
                        // The label follows the requested state here. refreshState reads it back
                        // from the system instead.
                        if (isChecked) {
                            setText(R.string.g8);
                        } else {
                            setText(R.string.g9);
                        }
                        break;
                    //BLUETOOTH
                    case 5:
                        PhoneUtil.reportEventWithValue(" Click_FunctionKey_FloatingWidget", "5");
                        DeviceToggles.setBluetoothEnabled(isChecked);
                        break;

                }
            }
        });


    }

    private void initViews() {
        // With attachToRoot true the returned view is this layout, so the lookups below search the
        // inflated children.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.e1, this, true);
        checkBox = (CheckBox) view.findViewById(R.id.uz);
        label = (TextView) view.findViewById(R.id.v0);

    }

    private void setText(String text) {
        label.setText(text);
    }

    private void setText(int text) {
        label.setText(text);
    }

    private void setButtonDrawable(int drawable) {
        checkBox.setButtonDrawable(drawable);
    }

    /**
     * Syncs the box with the device state for the given code and changes nothing for unknown
     * codes. Only setChecked is used, which does not fire the click listener, so this never
     * toggles anything.
     */
    public void refreshState(int function) {
        switch (function) {
            case 1:
                //WIFI is on
                if (WifiToggler.getInstance(getContext()).getWifiState() == 3) {
                    checkBox.setChecked(true);
                } else if (WifiToggler.getInstance(getContext()).getWifiState() == 3) {
                    checkBox.setChecked(true);
                } else {
                    checkBox.setChecked(false);
                }
                break;

            case 2:
                // Without a SIM the box always shows off, whatever the data connection reports.
                if (!MobileDataManager.getInstance().hasSim()) {
                    checkBox.setChecked(false);
                } else {
                    //DATA is on
                    if (MobileDataManager.getInstance().isDataConnected()) {
                        checkBox.setChecked(true);
                    } else {
                        checkBox.setChecked(false);
                    }
                }

                break;

            case 3:
                // Torch state comes from TorchManager on Android M and above and from
                // FlashlightManager below.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    checkBox.setChecked(TorchManager.getInstance(getContext()).isOn());
                } else {
                    checkBox.setChecked(FlashlightManager.getInstance().isOn());
                }
                break;

            case 4:
                if (DeviceToggles.isAutoRotationEnabled(AppContext.getApplication())) {
                    checkBox.setChecked(true);
                } else {
                    checkBox.setChecked(false);
                }

                // Auto-rotation is the only function whose label changes with its state.
                if (DeviceToggles.isAutoRotationEnabled(AppContext.getApplication())) {
                    setText(R.string.g8);
                } else {
                    setText(R.string.g9);
                }


                break;

            case 5:
                Logger.debugAll("FloatingBallSettingView", "TYPE_BLUETOOTH" + DeviceToggles.getBluetoothState() + DeviceToggles.isBluetoothEnabled());
                checkBox.setChecked(DeviceToggles.isBluetoothEnabled());
                break;

            default:

        }
    }


    /**
     * Callable more than once. setOnClickListener replaces the earlier listener, so rebinding to a
     * new code leaves no stale handler.
     */
    public void setInfo(int function) {
        applyFunction(function);
    }

    /**
     * Order: set label and icon, read the current state, then attach the listener. An unknown code
     * keeps the old label and icon.
     */
    private void applyFunction(int function) {
        switch (function) {
            case 1:
                setText("Wi-Fi");
                setButtonDrawable(R.drawable.d2);
                break;

            case 2:
                setText(R.string.g7);
                setButtonDrawable(R.drawable.cz);
                break;

            case 3:
                setText(R.string.eh);
                setButtonDrawable(R.drawable.d1);
                break;

            case 4:
                if (DeviceToggles.isAutoRotationEnabled(AppContext.getApplication())) {
                    setText(R.string.g8);
                } else {
                    setText(R.string.g9);
                }
                setButtonDrawable(R.drawable.d0);
                break;

            case 5:
                setText(R.string.g6);
                setButtonDrawable(R.drawable.cy);
                break;
            default:


        }
        refreshState(function);
        bindClickListener(function);
    }
}
