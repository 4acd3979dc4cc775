package net.lorrivel;

import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A dialog holding a 0..100 progress bar and an APK name label.
 */
public class ApkProgressDialog extends Dialog {
    private TextView numText;
    private ProgressBar progressBar;
    private TextView apkNameText;
    public ApkProgressDialog(Context context, int themeResId) {
        super(context, themeResId);
        initViews(context);

    }
    private void initViews(Context context){
        setContentView(AppResources2.LayoutRes.progress_dialog);
        progressBar = findViewById(AppResources2.IdRes.progress_bar);
        numText = findViewById(AppResources2.IdRes.tv_num);
        apkNameText = findViewById(AppResources2.IdRes.tv_apkname);

        // The value is interpreted against the bar's max; progress 50 fills half the bar once max
        // is 100.
        setProgress(0);
        progressBar.setMax(100);

    }

    /**
     * Values are read on the 0..100 scale set in initViews.
     */
    public void setProgress(int progress) {
        progressBar.setProgress(progress);
    }

    public void setApkName(String appName){
        apkNameText.setText(appName);
    }

    @Override
    public void show() {
        super.show();
    }

}
