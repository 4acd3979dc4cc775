package net.widget2;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A FrameLayout whose children from XML are the content. It adds a loading spinner and an empty
 * text, and shows one of the three at a time.
 */
public class StateLayout extends FrameLayout {

    public enum State {
        LOADING, CONTENT, EMPTY
    }

    private final ProgressBar loadingView;
    private final TextView emptyView;
    private State state = State.CONTENT;

    public StateLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadingView = new ProgressBar(context);
        emptyView = new TextView(context);
        emptyView.setGravity(Gravity.CENTER);
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        emptyView.setPadding(padding, padding, padding, padding);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        addView(loadingView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        addView(emptyView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setState(state);
    }

    public void setState(State state) {
        this.state = state;
        if (loadingView.getParent() == null) {
            return;
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            boolean visible;
            if (child == loadingView) {
                visible = state == State.LOADING;
            } else if (child == emptyView) {
                visible = state == State.EMPTY;
            } else {
                visible = state == State.CONTENT;
            }
            child.setVisibility(visible ? VISIBLE : GONE);
        }
    }

    public void setEmptyText(CharSequence text) {
        emptyView.setText(text);
    }
}
