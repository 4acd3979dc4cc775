/*
 * RecyclerView item decoration that reserves a gap after each item and paints a divider in it:
 * below items in a vertical list, to the right in a horizontal one. getItemOffsets adds
 * dividerSize pixels to the bottom or right edge. onDraw paints into that gap with the theme's
 * listDivider drawable and, when a color was given, a filled rectangle over it.
 */
package net.lorrivel;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import com.android.internal.widget.LinearLayoutManager;
import com.android.internal.widget.RecyclerView;
import android.view.View;

/**
 * 自定义分割线
 */

public class ListDividerDecoration extends RecyclerView.ItemDecoration {

    /**
     * The only attribute read, the theme's list divider drawable, at index 0.
     */
    private static final int[] ATTRS = new int[]{
            android.R.attr.listDivider
    };

    /**
     * Pixel thickness of both the reserved gap and the drawn divider. The short constructor leaves
     * it at 2.
     */
    private int dividerSize = 2;
    /**
     * Shrinks the divider at both ends, but only drawHorizontal applies it.
     */
    private int dividerInset = 0;
    private Drawable divider;
    private Paint dividerPaint;
    private int orientation;


    public ListDividerDecoration(Context context, int orientation) {
        // Orientation must be LinearLayoutManager VERTICAL or HORIZONTAL; any other value throws.
        if (orientation != LinearLayoutManager.VERTICAL && orientation != LinearLayoutManager.HORIZONTAL) {
            throw new IllegalArgumentException("请输入正确的参数！");
        }
        this.orientation = orientation;

        final TypedArray a = context.obtainStyledAttributes(ATTRS);
        // May be null if the theme sets no divider, and both draw methods then skip it.
        divider = a.getDrawable(0);
        a.recycle();
    }

    public ListDividerDecoration(Context context, int orientation, int dividerSize, int dividerInset, int dividerColor) {
        // The theme drawable is still loaded, so when it exists both it and the colored rectangle
        // are painted.
        this(context, orientation);
        this.dividerSize = dividerSize;
        this.dividerInset = dividerInset;
        dividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dividerPaint.setColor(dividerColor);
        dividerPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        if (orientation == LinearLayoutManager.VERTICAL) {
            // Every item, the last included, gets a dividerSize gap at its bottom.
            outRect.set(0, 0, 0, dividerSize);
        } else {
            outRect.set(0, 0, dividerSize, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
        if (orientation == LinearLayoutManager.VERTICAL) {
            drawVertical(c, parent);
        } else {
            drawHorizontal(c, parent);
        }
    }

    private void drawVertical(Canvas canvas, RecyclerView parent) {
        final int left = parent.getPaddingLeft();
        // The divider spans the parent's width inside its padding, and dividerInset is not applied
        // here.
        final int right = parent.getMeasuredWidth() - parent.getPaddingRight();
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            //分割线的顶部
            final int top = child.getBottom() + params.bottomMargin;
            // With dividerSize 2 and a child whose bottom plus bottom margin is 100, the divider
            // covers 100 to 102.
            final int bottom = top + dividerSize;
            if (divider != null) {
                divider.setBounds(left, top, right, bottom);
                divider.draw(canvas);
            }
            if (dividerPaint != null) {
                canvas.drawRect(left, top, right, bottom, dividerPaint);
            }
        }
    }

    private void drawHorizontal(Canvas canvas, RecyclerView parent) {
        final int top = parent.getPaddingTop();
        final int bottom = parent.getMeasuredHeight() - parent.getPaddingBottom();

        final int childCount = parent.getChildCount();
        // Stops one short, so nothing is drawn after the last visible child, though its gap is
        // still reserved.
        for (int i = 0; i < childCount - 1; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            //分割线的左边
            final int left = child.getRight() + params.rightMargin;
            final int right = left + dividerSize;
            if (divider != null) {
                // With top 0, bottom 200 and inset 10, the divider runs from 10 to 190.
                divider.setBounds(left, top + dividerInset, right, bottom - dividerInset);
                divider.draw(canvas);
            }
            if (dividerPaint != null) {
                canvas.drawRect(left, top + dividerInset, right, bottom - dividerInset, dividerPaint);
            }
        }
    }
}
