/*
 * Inflates a title row layout into this frame during construction and caches its text view, so
 * setData can show a TitleItem's title; every constructor path reaches initViews, and the data
 * passed to setData must be non-null.
 */
package net.lorvono.item;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import cleanphone.fastboost.junkclean.freeapp.R;

import net.core.TitleItem;

public class ItemTitleView extends FrameLayout {
    private TextView titleView;

    public ItemTitleView(Context context) {
        this(context, null);
    }

    public ItemTitleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ItemTitleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    public void setData(TitleItem data) {
        titleView.setText(data.getTitle());
    }

    private void initViews() {
        inflate(getContext(), R.layout.item_title, this);
        titleView = (TextView) findViewById(R.id.tz);
    }
}
