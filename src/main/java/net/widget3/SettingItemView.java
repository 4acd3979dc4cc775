package net.widget3;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cleanphone.fastboost.junkclean.freeapp.R;

/**
 * One settings row: icon, title, a state text on the right, an optional toggle image, a red
 * update dot and a tip dot. A tap on the row calls the toggle listener.
 */
public class SettingItemView extends LinearLayout implements View.OnClickListener {
    private ImageView iconView;
    private TextView titleView;
    private TextView contentView;
    private ImageView toggleView;
    private View indicatorView;
    private View tipView;
    private ToggleListener toggleListener;

    public interface ToggleListener {
        void onToggle();
    }

    public SettingItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        setPadding(padding, padding, padding, padding);
        setBackgroundColor(0xFFFFFFFF);
        inflate(context, R.layout.setting_item_view, this);
        iconView = (ImageView) findViewById(R.id.siv_icon);
        titleView = (TextView) findViewById(R.id.siv_title);
        contentView = (TextView) findViewById(R.id.siv_content);
        toggleView = (ImageView) findViewById(R.id.siv_toggle);
        indicatorView = findViewById(R.id.siv_indicator);
        tipView = findViewById(R.id.siv_tip);
        setOnClickListener(this);
    }

    public void setLeftIcon(int resId) {
        iconView.setImageResource(resId);
    }

    public void setMainTitle(int resId) {
        titleView.setText(resId);
    }

    public void setContent(int resId) {
        contentView.setText(resId);
    }

    public void setContent(String text) {
        contentView.setText(text);
    }

    public void setToggleImage(int resId) {
        toggleView.setImageResource(resId);
        toggleView.setVisibility(VISIBLE);
    }

    public void setIndicatorVisible(boolean visible) {
        indicatorView.setVisibility(visible ? VISIBLE : GONE);
    }

    public void showTip() {
        tipView.setVisibility(VISIBLE);
    }

    public void setItemVisiable(boolean visible) {
        setVisibility(visible ? VISIBLE : GONE);
    }

    public void setOnToggleChangeListener(ToggleListener listener) {
        toggleListener = listener;
    }

    @Override
    public void onClick(View v) {
        if (toggleListener != null) {
            toggleListener.onToggle();
        }
    }
}
