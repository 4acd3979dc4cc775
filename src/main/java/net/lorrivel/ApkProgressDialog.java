/*
 * A dialog with a progress bar, a percentage label and an APK name label, built from
 * R.layout.progress_dialog in the constructor.
 */
package net.lorrivel;

import cleanphone.fastboost.junkclean.freeapp.R;

import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;
import android.widget.TextView;

public class ApkProgressDialog extends Dialog {
    private TextView numText;
    private ProgressBar progressBar;
    private TextView apkNameText;
    public ApkProgressDialog(Context context, int themeResId) {
        super(context, themeResId);
        initViews(context);

    }
    private void initViews(Context context){
        setContentView(R.layout.progress_dialog);
        progressBar = findViewById(R.id.progress_bar);
        numText = findViewById(R.id.tv_num);
        apkNameText = findViewById(R.id.tv_apkname);

        // The label prints the raw value with a percent sign, which matches the bar only because
        // its maximum is 100.
        setProgress(0);
        progressBar.setMax(100);

    }

    /**
     * Updates the bar and the label together. The label shows the value as given.
     */
    public void setProgress(int progress) {
        progressBar.setProgress(progress);
        numText.setText(progress + "%");
    }

    public void setApkName(String appName){
        apkNameText.setText(appName);
    }

    @Override
    public void show() {
        super.show();
    }

}
