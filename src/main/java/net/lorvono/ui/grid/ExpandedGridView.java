/*
 * Grid view that measures at the full height of all its rows instead of a scrollable window.
 */
package net.lorvono.ui.grid;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 *
 * GridView expanded.
 *
 * GridView not scroll with ScrollView
 *
 */
public class ExpandedGridView extends GridView {

	public ExpandedGridView(Context context) {
		this(context, null);
	}

	public ExpandedGridView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public ExpandedGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// MeasureSpec keeps its mode in the top two bits, so the largest int is shifted right by
		// two to fit the size field.
		super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(
				Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
	}

}
