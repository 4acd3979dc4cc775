/*
 * A compact sort selector with three choices at fixed indexes: 0 date, 1 size, 2 name. While
 * collapsed only the chosen label shows. A tap expands the row, widening typesLayout from one slot
 * to three and scaling the other labels in. A tap on a label while expanded reports that index to
 * the SortTypeListener and collapses back onto it. The expanded flag decides whether selectSort
 * opens or closes, and it flips when each animation starts, not when it ends.
 */
package net.oblenex;

import android.animation.ValueAnimator;
import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cleanphone.fastboost.junkclean.freeapp.R;
import net.lorrivel.DensityUtils;

public class SortView extends RelativeLayout {
	private TextView dateLabel;
	private TextView sizeLabel;
	private TextView nameLabel;
	private ImageView arrowIcon;
	/**
	 * Read by selectSort and by the label clicks to tell an opening tap from a choice.
	 */
	private boolean expanded = false;
	private RelativeLayout contentLayout;
	private LinearLayout typesLayout;
	private SortTypeListener listener;
	/**
	 * Index last reported to the listener; background taps reopen or close the row around this
	 * label, and it keeps its old value while no listener is set.
	 */
	private int lastSelectedIndex;
	private int selectedIndex;
	
	private TextView[] sortLabels = new TextView[3];
	
	public SortView(Context context) {
		this(context, null);
	}

	public SortView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public SortView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		View v = LayoutInflater.from(context).inflate(R.layout.appmanager_lib_sort_view, this, false);
		sizeLabel = (TextView) v.findViewById(R.id.tv_sort_size);
		dateLabel = (TextView) v.findViewById(R.id.tv_sort_date);
		nameLabel = (TextView) v.findViewById(R.id.tv_sort_name);
		arrowIcon = (ImageView) v.findViewById(R.id.iv_sort_arror);
		contentLayout = (RelativeLayout) v.findViewById(R.id.rl_content);
		typesLayout = (LinearLayout) v.findViewById(R.id.ll_types);
		sortLabels[0] = dateLabel;
		sortLabels[1] = sizeLabel;
		sortLabels[2] = nameLabel;
		this.addView(v);
		// Starts collapsed on the date label, with both indexes at 0.
		setDefaultStatus(0);
		
		for (int i = 0;i < sortLabels.length; i++) {
			final int index = i;
			sortLabels[i].setOnClickListener(new OnClickListener() {
                
                @Override
                public void onClick(View v) {
	            	selectedIndex = index;
	            	// The listener fires only when the row is already open, so a tap on the lone
	            	// collapsed label just opens it and never counts as a choice.
	            	if (listener != null && expanded) {
	            		listener.onSortTypeChanged(index);
	            		lastSelectedIndex = index;
	            	}
	            	// Runs after the listener while expanded is still true, so a chosen label
	            	// collapses the row onto itself.
	            	selectSort(index);
                }
            });
		}
		
		this.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// A tap outside the labels toggles around the last reported index, e.g. opening
				// with size highlighted when index 1 was last chosen.
				selectSort(lastSelectedIndex);
			}
		});
	}

	/**
	 * Resets the look without animation and leaves expanded and typesLayout's width untouched.
	 */
	private void setDefaultStatus(int index) {
		for (int i = 0;i < sortLabels.length; i++) {
			if (i == index) {
				sortLabels[i].setVisibility(View.VISIBLE);
			} else {
				sortLabels[i].setVisibility(View.GONE);
			}
		}
		arrowIcon.setImageResource(R.drawable.am_icon_blue_arror);
		selectedIndex = index;
		lastSelectedIndex = index;
	}
	
	public void selectSort(int index){
		if (expanded) {
			collapseList(index);
		} else {
			expandList(index);
		}
	}
	
	private void expandList(final int index) {
		// The width animates over 300ms from dpToPx(50) to three times that, one 50dp slot per
		// label.
		int initTypeWidth = DensityUtils.dpToPx(50);
		int sortNumber = 3;
		int maxTypeWidth = sortNumber*initTypeWidth;
		ValueAnimator animator = ValueAnimator.ofInt(initTypeWidth, maxTypeWidth).setDuration(300);
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				int value = (Integer) animation.getAnimatedValue();
				RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) typesLayout.getLayoutParams();
				layoutParams.width = value;
				typesLayout.setLayoutParams(layoutParams);
			}
		});
		animator.start();
		
		for (int i = 0;i < sortLabels.length; i++) {
			if (index != i) {
				sortLabels[i].setTextColor(getResources().getColor(R.color.app_manager_lib_item_app_install_time_text_color));
				sortLabels[i].setVisibility(View.VISIBLE);
				sortLabels[i].setAlpha(1);
				// Each other label starts at scaleX 0 and grows to full width during the same
				// 300ms, in step with the row.
				sortLabels[i].setScaleX(0);
				ViewCompat.animate(sortLabels[i]).alpha(1).scaleX(1).setDuration(300).start();
			} else {
				sortLabels[i].setTextColor(getResources().getColor(R.color.app_manager_lib_blue));
			}
		}
		
		// The arrow turns 90 degrees, then its rotation is reset and the grey image swapped in;
		// collapseList mirrors this with -90 and the blue image.
		ViewCompat.animate(arrowIcon).rotation(90).setDuration(300).withEndAction(new Runnable() {
			@Override
			public void run() {
				arrowIcon.setRotation(0);
				arrowIcon.setImageResource(R.drawable.am_icon_grey_arror);
			}
		}).start();
		// Set at once, so a second tap during the animation starts the collapse straight away.
		expanded = true;
	}

	
	private void collapseList(final int index) {
		int initTypeWidth = DensityUtils.dpToPx(50);
		int sortNumber = 3;
		int maxTypeWidth = sortNumber*initTypeWidth;
		
		ValueAnimator animator = ValueAnimator.ofInt(maxTypeWidth, initTypeWidth).setDuration(300);
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				int value = (Integer) animation.getAnimatedValue();
				RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) typesLayout.getLayoutParams();
				layoutParams.width = value;
				typesLayout.setLayoutParams(layoutParams);
			}
		});
		animator.start();

		for (int i = 0;i < sortLabels.length; i++) {
			if (index != i) {
				sortLabels[i].setAlpha(1);
				sortLabels[i].setScaleX(1);
				final int labelIndex = i;
				// Labels go GONE only after the fade and shrink end, so they hold their place for
				// the whole animation.
				ViewCompat.animate(sortLabels[i]).alpha(0).scaleX(0).setDuration(300).withEndAction(new Runnable() {
					
					@Override
					public void run() {
						sortLabels[labelIndex].setVisibility(View.GONE);
					}
				}).start();
				
			}  else {
				// The kept label returns from the blue used while expanded to the grey text
				// colour.
				sortLabels[i].setVisibility(View.VISIBLE);
				sortLabels[i].setTextColor(getResources().getColor(R.color.app_manager_lib_item_app_install_time_text_color));
			}
		}
		ViewCompat.animate(arrowIcon).rotation(-90).setDuration(300).withEndAction(new Runnable() {
			@Override
			public void run() {
				arrowIcon.setRotation(0);
				arrowIcon.setImageResource(R.drawable.am_icon_blue_arror);
			}
		}).start();
		expanded = false;
	}
	
	public void setOnClickSortTypeListener(SortTypeListener listener) {
		this.listener = listener;
	}
	
	public int getSelectedIndex() {
		return selectedIndex;
	}

	public interface SortTypeListener {
		void onSortTypeChanged(int index);
	}
	
}
