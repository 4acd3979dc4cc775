package net.lorrivel;

import android.content.Context;
import android.os.Build;
import android.support.v4.view.ViewPropertyAnimatorCompat;
import android.support.v4.widget.ListViewAutoScrollHelper;
import android.support.v7.widget.ListViewCompat;
import android.view.MotionEvent;
import android.view.View;

/**
 * List view driven by forwarded touch events; alwaysFocused makes it report focus and window focus
 * even when it has none.
 */
class TouchListView extends ListViewCompat {
    private boolean pressed;
    private boolean listSelectionHidden;
    private boolean alwaysFocused;

    private ListViewAutoScrollHelper autoScrollHelper;
    private ViewPropertyAnimatorCompat pressAnimator;

    public TouchListView(Context context, boolean alwaysFocused) {
        super(context, null, android.R.attr.dropDownListViewStyle);
        this.alwaysFocused = alwaysFocused;
        setCacheColorHint(0);
    }

    /**
     * Returns false for a cancel, for an event without the pointer ptrId and for a release outside
     * every item, and true otherwise (also for a move outside every item and a release over an
     * item). The press is cleared when it returns false or the pointer is outside every item.
     */
    public boolean handleTouch(MotionEvent event, int ptrId) {
        boolean handled = true;
        // The press state is cleared although the event is still handled
        boolean clearPressed = false;

        final int actionMasked = event.getActionMasked();
        switch (actionMasked) {
            case MotionEvent.ACTION_CANCEL:
                handled = false;
                break;

            // A release is handled like a move so the item under the finger is pressed and
            // clicked; a release outside every item ends handling.
            case MotionEvent.ACTION_UP:
                handled = false;
                // fall through
            case MotionEvent.ACTION_MOVE:
                final int pointerIndex = event.findPointerIndex(ptrId);
                // The tracked pointer is not in this event, so handling stops.
                if (pointerIndex < 0) {
                    handled = false;
                    break;
                }

                final int x = (int) event.getX(pointerIndex);
                final int y = (int) event.getY(pointerIndex);
                final int position = pointToPosition(x, y);
                // The finger is outside every item: the event stays handled but the press
                // highlight is removed.
                if (position == INVALID_POSITION) {
                    clearPressed = true;
                    break;
                }

                // Refreshes child item within the ListView.
                final View child = getChildAt(position - getFirstVisiblePosition());
                setPressedItem(child, position, x, y);
                handled = true;

                // If we got ACTION_UP, perform the listener action.
                if (actionMasked == MotionEvent.ACTION_UP) {
                    performItemClickAt(child, position);
                }
                break;
        }

        if (!handled || clearPressed) {
            clearPressState();
        }

        // Auto-scroll is created lazily and is enabled only while events are being handled.
        if (handled) {
            if (autoScrollHelper == null) {
                autoScrollHelper = new ListViewAutoScrollHelper(this);
            }
            autoScrollHelper.setEnabled(true);
            autoScrollHelper.onTouch(this, event);
        } else if (autoScrollHelper != null) {
            autoScrollHelper.setEnabled(false);
        }

        return handled;
    }

    private void performItemClickAt(View view, int position) {
        performItemClick(view, position, getItemIdAtPosition(position));
    }

    void setListSelectionHidden(boolean hideListSelection) {
        listSelectionHidden = hideListSelection;
    }

    /**
     * Unpresses the list and the child stored in mMotionPosition, then cancels any press animation.
     */
    private void clearPressState() {
        // Clear the pressed item.
        pressed = false;
        setPressed(false);
        drawableStateChanged();

        final View motionView = getChildAt(mMotionPosition - getFirstVisiblePosition());
        if (motionView != null) {
            motionView.setPressed(false);
        }

        if (pressAnimator != null) {
            pressAnimator.cancel();
            pressAnimator = null;
        }
    }

    private void setPressedItem(View child, final int position, float x, float y) {
        pressed = true;

        if (Build.VERSION.SDK_INT >= 21) {
            drawableHotspotChanged(x, y);
        }

        if (!isPressed()) {
            setPressed(true);
        }

        // Lays the children out again so the child lookup by position below matches the current
        // layout.
        layoutChildren();

        // Unpresses the previously pressed child when the press moves to another item.
        if (mMotionPosition != INVALID_POSITION) {
            final View activeView = getChildAt(mMotionPosition - getFirstVisiblePosition());
            if (activeView != null && activeView != child && activeView.isPressed()) {
                activeView.setPressed(false);
            }
        }

        mMotionPosition = position;

        // Hotspot coordinates are given relative to the child; x 150 with child left 100 gives 50.
        final float childX = x - child.getLeft();
        final float childY = y - child.getTop();
        if (Build.VERSION.SDK_INT >= 21) {
            child.drawableHotspotChanged(childX, childY);
        }
        if (!child.isPressed()) {
            child.setPressed(true);
        }

        positionSelectorLikeTouchCompat(position, child, x, y);
        setSelectorEnabled(false);
        refreshDrawableState();
    }

    @Override
    protected boolean touchModeDrawsInPressedState() {
        return pressed || super.touchModeDrawsInPressedState();
    }

    @Override
    public boolean isInTouchMode() {
        // Reports touch mode when the list is always focused and its selection is hidden.
        return (alwaysFocused && listSelectionHidden) || super.isInTouchMode();
    }


    @Override
    public boolean hasWindowFocus() {
        return alwaysFocused || super.hasWindowFocus();
    }

    @Override
    public boolean isFocused() {
        return alwaysFocused || super.isFocused();
    }

    @Override
    public boolean hasFocus() {
        return alwaysFocused || super.hasFocus();
    }
}
