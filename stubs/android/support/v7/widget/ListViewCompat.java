// Stand-in for the support library's v7 ListViewCompat: a framework ListView that keeps the touched
// position and moves its selector to the pressed child.
package android.support.v7.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

public class ListViewCompat extends ListView {
    protected int mMotionPosition = INVALID_POSITION;

    public ListViewCompat(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    protected boolean touchModeDrawsInPressedState() {
        return false;
    }

    protected void positionSelectorLikeTouchCompat(int position, View sel, float x, float y) {
        Drawable selector = getSelector();
        if (selector != null && position != INVALID_POSITION) {
            selector.setBounds(sel.getLeft(), sel.getTop(), sel.getRight(), sel.getBottom());
            selector.setHotspot(x, y);
        }
    }

    protected void setSelectorEnabled(boolean enabled) {
        Drawable selector = getSelector();
        if (selector != null) {
            selector.setVisible(enabled, false);
        }
    }
}
