/*
 * Shows hardware and battery details. loadDeviceInfo collects fixed values into fields (build
 * strings, memory, storage, screen size, camera figures cached in Preferences, CPU info), and
 * initViews writes those fields into TextViews, so it must run afterwards. Two values arrive later
 * through messageHandler on the main thread. GlRenderer runs on the GL thread, reads the GPU
 * renderer and vendor strings and sends message 2. batteryReceiver is registered between onResume
 * and onPause and turns each ACTION_BATTERY_CHANGED broadcast into an eight-string array sent as
 * message 1. A background task also refreshes the camera line.
 */
package net.velraria.info;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.opengl.GLSurfaceView;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.view.Display;
import android.view.View;
import android.widget.TextView;

import cleanphone.fastboost.junkclean.freeapp.R;

import java.text.DecimalFormat;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import net.lorrivel.BaseActivity;
import net.lorrivel.DeviceInfo2;
import net.lorrivel.MemoryUtil;
import net.lorrivel.Preferences;
import net.lorrivel.TemperatureFormatter;
import net.lorrivel.AppContext;
import net.lorrivel.RxManager;
import net.lorrivel.SizeFormatter;

/**
 * 硬件信息
 *
 */
public class DeviceInfoActivity extends BaseActivity {
    private Toolbar toolbar;
    private TextView brandView, manufacturerView, memoryView, storageView, resolutionView, cameraPxView, versionView, cpuView, cpuCoresView, cpuFreqRangeView, gpuFreqView;

    private GLSurfaceView glView;
    private TextView glVendorView, glRendererView;

    /**
     * Rounded camera figures that are shown divided by 100. They stay 0 when no value is cached
     * and the device lacks that camera.
     */
    private int backCameraPx, frontCameraPx;
    private long memorySize, storageSize;
    private int screenWidth, screenHeight;
    private String model, osVersion, brand, manufacturer;
    private String[] cpuInfo;

    private TextView healthView, levelView, capacityView, voltageView, temperatureView, statusView, pluggedView, technologyView;


    private int batteryCapacity;
    /**
     * Created while the activity is constructed on the main thread, so it uses the main looper and
     * both message kinds update views there. Returning false also lets the handler's own
     * handleMessage run, which does nothing here.
     */
    Handler messageHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 1) {
                showBatteryInfo((String[]) msg.obj);
            }
            if (msg.what == 2) {
                // glRenderer and glVendor were written on the GL thread just before message 2 was
                // sent.
                glRendererView.setText(glRenderer + "\n" + DeviceInfo2.getGpuMaxFreq() + "MHz");
                glVendorView.setText(glVendor);
            }
            return false;
        }
    });

    private String glRenderer, glVendor;

    private BroadcastReceiver batteryReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(Intent.ACTION_BATTERY_CHANGED)) {
                // Missing extras read as 0 or false. Status, health and plugged are then mapped to
                // display strings, and an unmatched status or health leaves an empty string.
                int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, 0);
                int health = intent.getIntExtra(BatteryManager.EXTRA_HEALTH, 0);
                boolean present = intent.getBooleanExtra(BatteryManager.EXTRA_PRESENT, false);
                int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
                int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 0);
                int iconSmall = intent.getIntExtra(BatteryManager.EXTRA_ICON_SMALL, 0);
                int plugged = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0);
                int voltage = intent.getIntExtra(BatteryManager.EXTRA_VOLTAGE, 0);
                int temperature = intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0);
                String technology = intent.getStringExtra(BatteryManager.EXTRA_TECHNOLOGY);

                String batteryStatus = "";
                switch (status) {
                    case BatteryManager.BATTERY_STATUS_UNKNOWN:
                        batteryStatus = DeviceInfoActivity.this.getString(R.string.f0);
                        break;
                    case BatteryManager.BATTERY_STATUS_CHARGING:
                        batteryStatus = DeviceInfoActivity.this.getString(R.string.fc);
                        break;
                    case BatteryManager.BATTERY_STATUS_DISCHARGING:
                        batteryStatus = DeviceInfoActivity.this.getString(R.string.ey);
                        break;
                    case BatteryManager.BATTERY_STATUS_NOT_CHARGING:
                        batteryStatus = DeviceInfoActivity.this.getString(R.string.ex);
                        break;
                    case BatteryManager.BATTERY_STATUS_FULL:
                        batteryStatus = DeviceInfoActivity.this.getString(R.string.ez);
                        break;
                }

                String batteryHealth = "";
                switch (health) {
                    case BatteryManager.BATTERY_HEALTH_UNKNOWN:
                        batteryHealth = DeviceInfoActivity.this.getString(R.string.eq);
                        break;
                    case BatteryManager.BATTERY_HEALTH_GOOD:
                        batteryHealth = DeviceInfoActivity.this.getString(R.string.gp);
                        break;
                    case BatteryManager.BATTERY_HEALTH_OVERHEAT:
                        batteryHealth = DeviceInfoActivity.this.getString(R.string.hy);
                        break;
                    case BatteryManager.BATTERY_HEALTH_DEAD:
                        batteryHealth = DeviceInfoActivity.this.getString(R.string.fr);
                        break;
                    case BatteryManager.BATTERY_HEALTH_OVER_VOLTAGE:
                        batteryHealth = DeviceInfoActivity.this.getString(R.string.hx);
                        break;
                    case BatteryManager.BATTERY_HEALTH_UNSPECIFIED_FAILURE:
                        batteryHealth = DeviceInfoActivity.this.getString(R.string.l4);
                        break;
                }

                String pluggedStr = "";
                switch (plugged) {
                    case BatteryManager.BATTERY_PLUGGED_AC:
                        pluggedStr = DeviceInfoActivity.this.getString(R.string.iq);
                        break;
                    case BatteryManager.BATTERY_PLUGGED_USB:
                        pluggedStr = DeviceInfoActivity.this.getString(R.string.ir);
                        break;
                    default:
                        // Any other plug value, including 0 when running on battery, shows this
                        // fallback string.
                        pluggedStr = DeviceInfoActivity.this.getString(R.string.l2);
                }
                /**
                 * health,level,scale,voltage,temperature,status,plugged,technology
                 */
                String[] batteryValues = new String[]{batteryHealth,
                        level + "",
                        scale + "",
                        new DecimalFormat("0.0").format((float) (voltage / 1000.0)) + "V",
                        TemperatureFormatter.format(temperature / 10.0),
                        batteryStatus,
                        pluggedStr,
                        technology};
                // Voltage arrives in millivolts and temperature in tenths of a degree Celsius:
                // 4123 becomes 4.1V and 315 is passed on as 31.5. The array is sent as message 1,
                // so showBatteryInfo writes the views from messageHandler.
                Message msg = new Message();
                msg.what = 1;
                msg.obj = batteryValues;
                messageHandler.sendMessage(msg);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ad);

        //初始化标题
        initToolbar();

        // 加载手机硬件信息
        loadDeviceInfo();

        // 初始化所有UI控件
        initViews();

        DeviceInfo2.init();

        // 使用RxManager处理后台任务
        RxManager.execute(new Runnable() {
            @Override
            public void run() {
                // 这里的耗时操作会在后台线程中执行
                DeviceInfo2.saveCameraPixels();

                // 如果需要更新UI，需要切回主线程
                runOnUiThread(new Runnable() {
                    // updateCameraPixels touches views, so it is posted back to the main thread
                    // after the background saveCameraPixels call.
                    @Override
                    public void run() {
                        // 更新UI
                        updateCameraPixels();
                    }
                });
            }
        });
    }

    private void initToolbar() {
        toolbar = (Toolbar) findViewById(R.id.f1);
        toolbar.setTitle(getString(R.string.dm));
        setSupportActionBar(toolbar);
        // Shows the up arrow, whose click is handled by the navigation listener below by finishing
        // the activity.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * 加载手机硬件信息
     */
    private void loadDeviceInfo() {
        // The int cast drops any fraction of the capacity returned by getBatteryCapacity.
        batteryCapacity = (int) DeviceInfo2.getBatteryCapacity(this);
        model = Build.MODEL;
        osVersion = Build.VERSION.RELEASE;
        brand = Build.BRAND.toUpperCase();
        manufacturer = Build.MANUFACTURER;
        storageSize = MemoryUtil.getTotalStorage(Environment.getExternalStorageDirectory().getAbsolutePath());
        memorySize = MemoryUtil.getTotalMemory();
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        // getRealSize, available from API 17, includes the system bars. Older devices fall back to
        // getSize, which leaves them out.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            display.getRealSize(size);
        } else {
            display.getSize(size);
        }
        screenWidth = size.x;
        screenHeight = size.y;
        // A stored non-zero value skips the camera query. Zero means nothing is stored, so a
        // device without that camera is checked again on every visit and the field stays 0.
        if (Preferences.getInt(AppContext.getApplication(), "back_camera_px", 0) != 0) {
            backCameraPx = Preferences.getInt(AppContext.getApplication(), "back_camera_px", 0);
        } else {
            if (DeviceInfo2.hasBackCamera()) {
                backCameraPx = SizeFormatter.roundToInt(DeviceInfo2.getCameraMegapixels(0));
                Preferences.putInt(AppContext.getApplication(), "back_camera_px", backCameraPx);
            }
        }

        if (Preferences.getInt(AppContext.getApplication(), "front_camera_px", 0) != 0) {
            frontCameraPx = Preferences.getInt(AppContext.getApplication(), "front_camera_px", 0);
        } else {
            if (DeviceInfo2.hasFrontCamera()) {
                frontCameraPx = SizeFormatter.roundToInt(DeviceInfo2.getCameraMegapixels(1));
                Preferences.putInt(AppContext.getApplication(), "front_camera_px", frontCameraPx);
            }
        }

        // Index 0 holds the value shown as the core count and index 1 the value shown as the CPU
        // name, as initViews uses them.
        cpuInfo = DeviceInfo2.getCpuInfo();
    }


    /**
     * 初始化所有UI控件
     */
    private void initViews() {
        // 基本信息
        brandView = (TextView) findViewById(R.id.fz);
        brandView.setText(brand);

        manufacturerView = (TextView) findViewById(R.id.g0);
        manufacturerView.setText(manufacturer + " " + model);

        memoryView = (TextView) findViewById(R.id.g2);
        memoryView.setText(SizeFormatter.formatSize(memorySize, true, 2));

        storageView = (TextView) findViewById(R.id.g3);
        storageView.setText(SizeFormatter.formatSize(storageSize, true, 1));

        resolutionView = (TextView) findViewById(R.id.g4);
        // Height comes first, so a portrait screen of 1080 by 2340 pixels reads 2340x1080.
        resolutionView.setText(screenHeight + "x" + screenWidth);

        cameraPxView = (TextView) findViewById(R.id.g5);
        updateCameraPixels();

        versionView = (TextView) findViewById(R.id.g6);
        versionView.setText(osVersion);

        cpuView = (TextView) findViewById(R.id.g7);
        cpuView.setText(cpuInfo[1]);

        cpuCoresView = (TextView) findViewById(R.id.g8);
        cpuCoresView.setText(cpuInfo[0]);

        cpuFreqRangeView = (TextView) findViewById(R.id.g9);
        cpuFreqRangeView.setText(DeviceInfo2.getCpuMinFreq() + "MHz-" + DeviceInfo2.getCpuMaxFreq() + "MHz");


        // GPU
        glView = (GLSurfaceView) findViewById(R.id.gv);
        // The GL view sits above the window with a translucent 8-8-8-8 colour config, a 16-bit
        // depth buffer and no stencil. Its renderer draws nothing and only reads the GPU strings
        // once the surface exists.
        glView.setZOrderOnTop(true);
        glView.setEGLConfigChooser(8, 8, 8, 8, 16, 0);
        glView.getHolder().setFormat(PixelFormat.TRANSLUCENT);
        glView.setRenderer(new GlRenderer());

        glVendorView = (TextView) findViewById(R.id.gh);
        glRendererView = (TextView) findViewById(R.id.gi);

        // GPU 频率
        gpuFreqView = (TextView) findViewById(R.id.gj);
        gpuFreqView.setText(DeviceInfo2.getGpuFreq() + "MHz");


        // 电池视图 初始化
        healthView = (TextView) findViewById(R.id.g_);
        levelView = (TextView) findViewById(R.id.ga);
        capacityView = (TextView) findViewById(R.id.gb);
        voltageView = (TextView) findViewById(R.id.gc);
        temperatureView = (TextView) findViewById(R.id.gd);
        statusView = (TextView) findViewById(R.id.ge);
        pluggedView = (TextView) findViewById(R.id.gf);
        technologyView = (TextView) findViewById(R.id.gg);
    }

    /**
     * 更新相机像素显示
     */
    @SuppressLint("SetTextI18n")
    private void updateCameraPixels() {
        boolean hasBack = DeviceInfo2.hasBackCamera();
        boolean hasFront = DeviceInfo2.hasFrontCamera();
        String cameraInfo = "";
        // Stored values are divided by 100.0, so 1300 shows as 13.0 between the two label strings.
        // The front line is preceded by a newline only when a back line comes before it.
        if (hasBack) {
            cameraInfo += (getString(R.string.ee)
                    + backCameraPx / 100.0
                    + getString(R.string.hk));
        }
        if (hasFront) {
            cameraInfo += ((hasBack ? "\n" : "")
                    + getString(R.string.gi)
                    + frontCameraPx / 100.0
                    + getString(R.string.hk));
        }

        cameraPxView.setText(cameraInfo);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registered on every resume and unregistered on every pause, so one registration is live
        // while the screen shows.
        registerReceiver(batteryReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        // GLSurfaceView needs onResume and onPause forwarded to start and stop its rendering
        // thread. A recreated surface calls onSurfaceCreated again, which sends message 2 again.
        glView.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    // 生命周期管理
    @Override
    protected void onPause() {
        super.onPause();
        // Matches the registration in onResume. Without it the next onResume would register the
        // receiver a second time.
        unregisterReceiver(batteryReceiver);
        glView.onPause();
    }

    /**
     * Runs on the GLSurfaceView's own thread, so it only stores the strings and messages the main
     * thread instead of touching views.
     */
    class GlRenderer implements GLSurfaceView.Renderer {
        @Override
        public void onSurfaceCreated(GL10 gl, EGLConfig config) {
            glRenderer = gl.glGetString(GL10.GL_RENDERER);
            glVendor = gl.glGetString(GL10.GL_VENDOR);
            messageHandler.sendEmptyMessage(2);
        }

        @Override
        public void onSurfaceChanged(GL10 gl, int width, int height) {
        }

        @Override
        public void onDrawFrame(GL10 gl) {
        }
    }

    private void showBatteryInfo(String[] batteryValues) {
        // Called only from messageHandler on the main thread. Index 1 holds the level as a decimal
        // string, which Integer.valueOf parses back into a number.
        healthView.setText(batteryValues[0]);
        // Estimated remaining charge is capacity times level over 100, integer math: 3000 mAh at
        // 45 gives 1350. It assumes the broadcast scale is 100; batteryValues[2] holds the real
        // scale but goes unused here.
        levelView.setText(batteryCapacity * Integer.valueOf(batteryValues[1]).intValue() / 100 + "mAh / " + batteryValues[1] + "%");
        capacityView.setText(batteryCapacity + "mAh");
        voltageView.setText(batteryValues[3]);
        temperatureView.setText(batteryValues[4]);
        statusView.setText(batteryValues[5]);
        pluggedView.setText(batteryValues[6]);
        technologyView.setText(batteryValues[7]);
    }
}
