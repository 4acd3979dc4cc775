// Stand-in for org.zakariya.stickyheaders' StickyHeaderLayoutManager: a vertical list layout
// (the framework's internal LinearLayoutManager); section headers scroll with the items.
package org.zakariya.stickyheaders;

import com.android.internal.widget.LinearLayoutManager;

public class StickyHeaderLayoutManager extends LinearLayoutManager {
    public StickyHeaderLayoutManager() {
        // The context is not used by the framework's LinearLayoutManager.
        super(null, VERTICAL, false);
    }
}
