package net.lorrivel;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Base of the spinning loading indicators; an ImageView so that it can also show a still image.
 */
public class BaseLoadingView extends ImageView {
    public BaseLoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
