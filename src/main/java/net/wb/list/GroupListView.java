package net.wb.list;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import cleanphone.fastboost.junkclean.freeapp.R;

/**
 * Expandable list whose current group row stays pinned at the top while its children scroll
 * under it; the next group row pushes it out. The adapter binds the pinned row; a tap on its
 * check box (id mo) toggles the group's selection, a tap elsewhere collapses the group.
 */
public class GroupListView extends ExpandableListView implements AbsListView.OnScrollListener,
        ExpandableListView.OnGroupClickListener {

    /** Header states returned by getHeaderState. */
    public static final int HEADER_GONE = 0;
    public static final int HEADER_VISIBLE = 1;

    public interface StickyHeaderAdapter {
        /** 0: no pinned row, 1: pinned row shown, 2: pinned row pushed up (last child). */
        int getHeaderState(int groupPosition, int childPosition);

        void bindStickyHeader(View header, int groupPosition, int childPosition, int alpha);

        void setGroupStatus(int groupPosition, int status);

        int getGroupStatus(int groupPosition);

        void toggleGroupSelection(View header, int groupPosition);
    }

    private View headerView;
    private boolean headerVisible;
    private int headerWidth;
    private int headerHeight;
    private StickyHeaderAdapter stickyAdapter;
    private float downX;
    private float downY;

    public GroupListView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.expandableListViewStyle);
    }

    public GroupListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setOnScrollListener(this);
        setOnGroupClickListener(this);
        setGroupIndicator(null);
    }

    public void setHeaderView(View view) {
        headerView = view;
        if (view != null) {
            setFadingEdgeLength(0);
        }
        requestLayout();
    }

    @Override
    public void setAdapter(ExpandableListAdapter adapter) {
        super.setAdapter(adapter);
        stickyAdapter = adapter instanceof StickyHeaderAdapter ? (StickyHeaderAdapter) adapter : null;
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        if (stickyAdapter != null) {
            stickyAdapter.setGroupStatus(groupPosition, isGroupExpanded(groupPosition) ? 0 : 1);
        }
        return false;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (headerView != null) {
            measureChild(headerView, widthMeasureSpec, heightMeasureSpec);
            headerWidth = headerView.getMeasuredWidth();
            headerHeight = headerView.getMeasuredHeight();
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (headerView != null) {
            headerView.layout(0, 0, headerWidth, headerHeight);
            configureHeaderView(getFirstVisiblePosition());
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (headerVisible) {
            drawChild(canvas, headerView, getDrawingTime());
        }
    }

    /** Places and binds the pinned row for the given first visible flat position. */
    public void configureHeaderView(int firstVisible) {
        if (headerView == null || stickyAdapter == null || getExpandableListAdapter() == null
                || getExpandableListAdapter().getGroupCount() == 0) {
            headerVisible = false;
            return;
        }
        long packed = getExpandableListPosition(firstVisible);
        int group = getPackedPositionGroup(packed);
        int child = getPackedPositionChild(packed);
        if (group < 0) {
            headerVisible = false;
            return;
        }
        int state = stickyAdapter.getHeaderState(group, child);
        if (state == HEADER_GONE) {
            headerVisible = false;
        } else if (state == HEADER_VISIBLE) {
            stickyAdapter.bindStickyHeader(headerView, group, child, 255);
            if (headerView.getTop() != 0) {
                headerView.layout(0, 0, headerWidth, headerHeight);
            }
            headerVisible = true;
        } else {
            View first = getChildAt(0);
            int bottom = first == null ? headerHeight : first.getBottom();
            int y = bottom < headerHeight ? bottom - headerHeight : 0;
            int alpha = headerHeight == 0 ? 255 : 255 * (headerHeight + y) / headerHeight;
            stickyAdapter.bindStickyHeader(headerView, group, child, alpha);
            if (headerView.getTop() != y) {
                headerView.layout(0, y, headerWidth, headerHeight + y);
            }
            headerVisible = true;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (headerVisible && headerView != null) {
            if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                downX = ev.getX();
                downY = ev.getY();
                if (downX <= headerWidth && downY <= headerView.getBottom()) {
                    return true;
                }
            } else if (ev.getAction() == MotionEvent.ACTION_UP && downY <= headerView.getBottom()
                    && Math.abs(ev.getY() - downY) < headerHeight) {
                onHeaderTap(ev.getX());
                return true;
            }
        }
        return super.onTouchEvent(ev);
    }

    private void onHeaderTap(float x) {
        int group = getPackedPositionGroup(getExpandableListPosition(getFirstVisiblePosition()));
        if (group < 0) {
            return;
        }
        View check = headerView.findViewById(R.id.mo);
        if (check != null && x >= check.getLeft() && x <= check.getRight()) {
            stickyAdapter.toggleGroupSelection(headerView, group);
        } else {
            collapseGroup(group);
            stickyAdapter.setGroupStatus(group, 0);
            setSelectedGroup(group);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        configureHeaderView(firstVisibleItem);
    }
}
