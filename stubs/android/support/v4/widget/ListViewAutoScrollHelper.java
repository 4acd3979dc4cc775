// Stand-in for the support library's v4 ListViewAutoScrollHelper: the framework's internal list
// auto-scroller does the work.
package android.support.v4.widget;

import android.widget.ListView;

import com.android.internal.widget.AutoScrollHelper;

public class ListViewAutoScrollHelper extends AutoScrollHelper.AbsListViewAutoScroller {
    public ListViewAutoScrollHelper(ListView target) {
        super(target);
    }
}
