/*
 * Draws a horizontal row of tabs tied to a ViewPager and keeps the row in step with paging.
 * setViewPager must be called after the pager has its adapter; it builds one TextView per page in
 * an inner LinearLayout and hooks a listener into the pager. The listener writes the current page
 * and scroll fraction into shared fields, scrolls the strip and invalidates it, and onDraw reads
 * those fields to place the indicator bar.
 */
package com.fenvotra.hotelhelper.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvotra.hotelhelper.R;

/**
 * A scrollable row of text tabs, one per page of a ViewPager, titled by the adapter's
 * getPageTitle. Tapping a tab opens its page; the current tab gets the indicator colour for its
 * text and a bar under it that follows the pager while it scrolls.
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {
	/**
	 * Text colour of every tab that is not selected; the selected tab takes indicatorColor
	 * instead.
	 */
	private static final int TEXT_COLOR = 0xFF666666;

	private LinearLayout tabsContainer;
	private ViewPager pager;
	private int tabCount;
	/**
	 * Page on the left of the current scroll and how far, from 0 to 1, the pager has moved towards
	 * the next page; onDraw reads both.
	 */
	private int currentPosition = 0;
	private float currentPositionOffset = 0f;
	private Paint rectPaint;

	private int indicatorColor = 0xFF33B5E5;
	private int indicatorHeight;
	private int tabPadding;
	private int scrollOffset;
	private int tabBackgroundResId = R.drawable.background_tab;
	private boolean shouldExpand = false;
	private boolean textAllCaps = true;

	public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Lets the tab row stretch to the full width when the tabs together are narrower than the
		// strip.
		setFillViewport(true);
		// A ViewGroup skips onDraw by default, and the indicator bar is drawn there.
		setWillNotDraw(false);

		tabsContainer = new LinearLayout(context);
		tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
		tabsContainer.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT));
		addView(tabsContainer);

		DisplayMetrics dm = getResources().getDisplayMetrics();
		// Pixel defaults for this screen: a 3dp bar, 12dp side padding and 52dp left margin when
		// scrolling; layout attributes below override them. At density 2, for example, the bar is
		// 6 px.
		indicatorHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, dm);
		tabPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, dm);
		scrollOffset = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 52, dm);

		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PagerSlidingTabStrip);
		indicatorColor = a.getColor(R.styleable.PagerSlidingTabStrip_indicatorColor, indicatorColor);
		indicatorHeight = a.getDimensionPixelSize(R.styleable.PagerSlidingTabStrip_indicatorHeight,
				indicatorHeight);
		tabPadding = a.getDimensionPixelSize(R.styleable.PagerSlidingTabStrip_tabPaddingLeftRight,
				tabPadding);
		scrollOffset = a.getDimensionPixelSize(R.styleable.PagerSlidingTabStrip_scrollOffset,
				scrollOffset);
		tabBackgroundResId = a.getResourceId(R.styleable.PagerSlidingTabStrip_tabBackground,
				tabBackgroundResId);
		shouldExpand = a.getBoolean(R.styleable.PagerSlidingTabStrip_shouldExpand, shouldExpand);
		textAllCaps = a.getBoolean(R.styleable.PagerSlidingTabStrip_textAllCaps, textAllCaps);
		// The TypedArray must be recycled once all values are read.
		a.recycle();

		rectPaint = new Paint();
		rectPaint.setAntiAlias(true);
		rectPaint.setStyle(Paint.Style.FILL);
	}

	/**
	 * Builds the tabs from the pager's adapter, which must already be set. The strip becomes the
	 * pager's page change listener.
	 */
	public void setViewPager(ViewPager pager) {
		// The tabs come from the adapter's count and titles, so without an adapter there is
		// nothing to build.
		if (pager.getAdapter() == null) {
			throw new IllegalStateException("ViewPager does not have adapter instance.");
		}
		this.pager = pager;
		// This setter holds a single listener, so any listener set on the pager before is
		// replaced.
		pager.setOnPageChangeListener(new PageListener());
		// Old tabs are cleared so that a second call rebuilds the row instead of appending to it.
		tabsContainer.removeAllViews();
		tabCount = pager.getAdapter().getCount();
		for (int i = 0; i < tabCount; i++) {
			addTab(i, pager.getAdapter().getPageTitle(i));
		}
		// Starts the bar under the pager's current page with no offset, since no scroll callback
		// has arrived yet.
		currentPosition = pager.getCurrentItem();
		currentPositionOffset = 0f;
		updateTabStyles();
		invalidate();
	}

	private void addTab(final int position, CharSequence title) {
		TextView tab = new TextView(getContext());
		tab.setText(title);
		tab.setGravity(Gravity.CENTER);
		tab.setSingleLine();
		tab.setAllCaps(textAllCaps);
		tab.setPadding(tabPadding, 0, tabPadding, 0);
		tab.setBackgroundResource(tabBackgroundResId);
		tab.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				pager.setCurrentItem(position);
			}
		});
		// With shouldExpand each tab gets width 0 and weight 1, so all tabs share the strip width
		// equally; otherwise each is as wide as its text plus padding.
		LinearLayout.LayoutParams lp = shouldExpand
				? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0f)
				: new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
		// Inserted at its page index, so child i of the container is always page i's tab;
		// updateTabStyles, scrollToChild and onDraw all rely on this.
		tabsContainer.addView(tab, position, lp);
	}

	private void updateTabStyles() {
		// Reads the pager rather than a stored position, so the colours match whatever page the
		// pager is on when this runs.
		int selected = pager.getCurrentItem();
		for (int i = 0; i < tabCount; i++) {
			TextView tab = (TextView) tabsContainer.getChildAt(i);
			tab.setTextColor(i == selected ? indicatorColor : TEXT_COLOR);
		}
	}

	private void scrollToChild(int position, int offset) {
		if (tabCount == 0) {
			return;
		}
		// Target scroll is the tab's left edge plus how far into that tab the pager has moved.
		int newScrollX = tabsContainer.getChildAt(position).getLeft() + offset;
		// Leave part of the previous tab visible, so the user sees there is more to the left.
		if (position > 0 || offset > 0) {
			newScrollX -= scrollOffset;
		}
		// HorizontalScrollView clamps the value, so a negative or too large target stops at an
		// end. For example, a tab at left 300 px with scrollOffset 104 px scrolls to 196.
		scrollTo(newScrollX, 0);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (tabCount == 0) {
			return;
		}
		// The bar slides from the current tab towards the next one while the pager scrolls.
		View currentTab = tabsContainer.getChildAt(currentPosition);
		float left = currentTab.getLeft();
		float right = currentTab.getRight();
		if (currentPositionOffset > 0f && currentPosition < tabCount - 1) {
			View nextTab = tabsContainer.getChildAt(currentPosition + 1);
			// Linear blend of the two tabs' edges: at offset 0.25, with the current left at 0 and
			// the next left at 200, the bar starts at 50.
			left = currentPositionOffset * nextTab.getLeft() + (1f - currentPositionOffset) * left;
			right = currentPositionOffset * nextTab.getRight() + (1f - currentPositionOffset) * right;
		}
		int height = getHeight();
		rectPaint.setColor(indicatorColor);
		// The bar covers the bottom indicatorHeight pixels of the strip's full height.
		canvas.drawRect(left, height - indicatorHeight, right, height, rectPaint);
	}

	private class PageListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			// position is the left page of the pair being scrolled between, so onDraw blends from
			// it towards position + 1.
			currentPosition = position;
			currentPositionOffset = positionOffset;
			// Converts the fraction into pixels of the current tab's width, so the strip scrolls
			// by as much of that tab as the pager has covered.
			scrollToChild(position,
					(int) (positionOffset * tabsContainer.getChildAt(position).getWidth()));
			invalidate();
		}

		@Override
		public void onPageSelected(int position) {
			// Only text colours change on selection; the bar moves through the scroll callbacks.
			updateTabStyles();
		}

		@Override
		public void onPageScrollStateChanged(int state) {
			// When scrolling stops, the position snaps to the settled page with zero offset, so a
			// drag that ended partway does not leave the bar between two tabs.
			if (state == ViewPager.SCROLL_STATE_IDLE) {
				currentPosition = pager.getCurrentItem();
				currentPositionOffset = 0f;
				scrollToChild(currentPosition, 0);
				invalidate();
			}
		}
	}
}
