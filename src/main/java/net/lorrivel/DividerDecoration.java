/*
 * Draws a 1dp divider after every visible child of a RecyclerView and reserves matching space:
 * below each row when orientation is 1, and to the right of each item when it is 0. getItemOffsets
 * adds the gap, and onDraw fills it with a rectangle in the divider color.
 */
package net.lorrivel;

import cleanphone.fastboost.junkclean.freeapp.R;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import com.android.internal.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;

public class DividerDecoration extends RecyclerView.ItemDecoration {
    /**
     * 1 draws dividers below rows, the value UninstallFragment passes alongside a vertical
     * LinearLayoutManager; 0 draws them to the right of items; the constructor rejects any other
     * value.
     */
    private int orientation = 1;
    private int dividerSize = 1;
    private Paint paint;

    public DividerDecoration(Context context, int orientation) {
        this.orientation = orientation;
        if (orientation != 1 && orientation != 0) {
            throw new IllegalArgumentException("请传入正确的参数");
        }
        // dividerSize starts at 1, so this is applyDimension(1, 1, metrics): the first 1 is
        // TypedValue.COMPLEX_UNIT_DIP, converting 1dp to pixels, e.g. 3 on a display with density
        // 3.0.
        dividerSize = (int) TypedValue.applyDimension(dividerSize, 1, context.getResources().getDisplayMetrics());

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(context.getResources().getColor(R.color.am_manager_lib_divider_item_color));
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (orientation == 1) {
            drawVertical(c, parent);
        } else {
            drawHorizontal(c, parent);
        }
    }

    private void drawVertical(Canvas c, RecyclerView parent) {
        final int left = parent.getPaddingLeft();
        final int right = parent.getMeasuredWidth() - parent.getPaddingRight();
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Starts just past the child's bottom margin, inside the gap getItemOffsets reserved,
            // and spans the parent's width minus its horizontal padding.
            final int top = child.getBottom() + layoutParams.bottomMargin;
            final int bottom = top + dividerSize;
            c.drawRect(left, top, right, bottom, paint);
        }
    }


    private void drawHorizontal(Canvas c, RecyclerView parent) {
        final int top = parent.getPaddingTop();
        final int bottom = parent.getMeasuredHeight() - parent.getPaddingBottom();

        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) child.getLayoutParams();
            final int left = child.getRight() + layoutParams.rightMargin;
            final int right = left + dividerSize;
            c.drawRect(left, top, right, bottom, paint);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (orientation == 1) {
            outRect.set(0, 0, 0, dividerSize);
        } else {
            outRect.set(0, 0, dividerSize, 0);
        }
    }
}
