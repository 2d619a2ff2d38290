/*
 * Lays out a horizontal tab strip between two arrow images and shows an arrow only where more tabs
 * lie in that direction. The inflated children must come in this order: a left ImageView, a
 * HorizontalScrollView whose only child is a LinearLayout of tab ViewGroups, then a right
 * ImageView. On the first layout each visible tab is set to a fifth of the scroll view width, and
 * a scroll listener updates the arrows with a 10 pixel tolerance at either end.
 */
package com.calderio.colorful.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class ScrollTabView extends LinearLayout {
	/**
	 * Number of tabs that fit on one page; arrows appear only when there are more visible tabs
	 * than this.
	 */
	private static final int TAB_COUNT_PER_PAGE = 5;
	private HorizontalScrollView scrollView;
	private LinearLayout childView;
	private ImageView leftArrow, rightArrow;
	private boolean changeWidth = true;

	public ScrollTabView(Context context) {
		this(context, null);
	}

	public ScrollTabView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public ScrollTabView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	private int getVisibilityChildCount(ViewGroup vg) {
		int count = 0;
		for (int i = 0; i < vg.getChildCount(); i++) {
			if (vg.getChildAt(i).getVisibility() == View.VISIBLE) {
				count++;
			}
		}
		return count;
	}

	/**
	 * With five or fewer visible tabs both arrows are hidden. Otherwise the arrow toward the end
	 * already reached is hidden, and any other combination, including both flags true, shows both.
	 */
	void displayArrow(boolean isLeftEnd, boolean isRightEnd) {
		if (getVisibilityChildCount(childView) > TAB_COUNT_PER_PAGE) {
			if (isLeftEnd && !isRightEnd) {
				leftArrow.setVisibility(View.INVISIBLE);
				rightArrow.setVisibility(View.VISIBLE);
			} else if (!isLeftEnd && isRightEnd) {
				leftArrow.setVisibility(View.VISIBLE);
				rightArrow.setVisibility(View.INVISIBLE);
			} else {
				leftArrow.setVisibility(View.VISIBLE);
				rightArrow.setVisibility(View.VISIBLE);
			}
		} else {
			leftArrow.setVisibility(View.INVISIBLE);
			rightArrow.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		leftArrow = (ImageView) getChildAt(0);
		rightArrow = (ImageView) getChildAt(2);
		scrollView = (HorizontalScrollView) getChildAt(1);
		childView = (LinearLayout) scrollView.getChildAt(0);
		scrollView.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {

			@Override
			public void onScrollChanged() {
				// The right end counts as reached when scroll offset plus viewport width comes
				// within 10 pixels of the content width; this check runs before the left-end
				// check, so it wins when everything fits.
				if (childView.getMeasuredWidth() <= scrollView.getScrollX() + scrollView.getWidth() + 10) {
					displayArrow(false, true);
				} else {
					if (scrollView.getScrollX() <= 10) {
						displayArrow(true, false);
					} else {
						displayArrow(false, false);
					}
				}
			}
		});
		// The strip starts at scroll position 0, so at most the right arrow shows.
		displayArrow(true, false);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		// Runs only on the first layout; setLayoutParams requests another layout, and the flag
		// keeps that pass from resizing again. Hidden tabs keep their width.
		if (changeWidth) {
			int width = scrollView.getWidth() / TAB_COUNT_PER_PAGE;
			int count = childView.getChildCount();
			for (int i = 0; i < count; i++) {
				ViewGroup vg = (ViewGroup) childView.getChildAt(i);
				if (vg.getVisibility() == View.VISIBLE) {
					ViewGroup.LayoutParams params = vg.getLayoutParams();
					params.width = width;
					vg.setLayoutParams(params);
				}
			}
			changeWidth = false;
		}
	}
}
