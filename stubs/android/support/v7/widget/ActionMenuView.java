// Stand-in for the support library's v7 ActionMenuView: the framework android.widget.ActionMenuView does the work.
package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;

public class ActionMenuView extends android.widget.ActionMenuView {
    public ActionMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
