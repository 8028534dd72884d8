package com.fenvotra.hotelhelper.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AbsListView;

/**
 * support-v4's pull-down-to-refresh layout plus pull-up-to-load-more. Its single child is the
 * list. A drag up released while the list shows its last item calls OnLoadListener.onLoad once;
 * no further load starts until the caller ends it with setLoading(false). Which of the two
 * gestures work is chosen with setMode.
 */
public class SwipeRefreshLayout extends android.support.v4.widget.SwipeRefreshLayout {

	public interface OnRefreshListener {
		void onRefresh();
	}

	public interface OnLoadListener {
		void onLoad();
	}

	/**
	 * PULL_FROM_START = refresh only, PULL_FROM_END = load more only, BOTH, or DISABLED.
	 */
	public enum Mode {
		PULL_FROM_START, PULL_FROM_END, BOTH, DISABLED
	}

	private final int touchSlop;
	private OnLoadListener onLoadListener;
	private Mode mode = Mode.PULL_FROM_START;
	private boolean loadNoFull = false;
	private boolean loading = false;
	private float downY;

	public SwipeRefreshLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setOnRefreshListener(final OnRefreshListener listener) {
		super.setOnRefreshListener(new android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				listener.onRefresh();
			}
		});
	}

	public void setOnLoadListener(OnLoadListener listener) {
		onLoadListener = listener;
	}

	/**
	 * The four arguments are colour resource ids for the progress bar.
	 */
	public void setColor(int colorRes1, int colorRes2, int colorRes3, int colorRes4) {
		setColorScheme(colorRes1, colorRes2, colorRes3, colorRes4);
	}

	public void setMode(Mode mode) {
		this.mode = mode;
	}

	/**
	 * Whether a pull up may load more when the list's rows do not fill the view.
	 */
	public void setLoadNoFull(boolean loadNoFull) {
		this.loadNoFull = loadNoFull;
	}

	public void setLoading(boolean loading) {
		this.loading = loading;
	}

	private boolean canPullFromStart() {
		return mode == Mode.PULL_FROM_START || mode == Mode.BOTH;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Without pull-from-start the parent never takes the gesture, so no refresh can begin.
		return canPullFromStart() && super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		return canPullFromStart() && super.onTouchEvent(ev);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Only watches the gesture; the events still go to the list and the parent as usual.
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downY = ev.getY();
			break;
		case MotionEvent.ACTION_UP:
			if (downY - ev.getY() >= touchSlop && canLoad()) {
				loading = true;
				onLoadListener.onLoad();
			}
			break;
		default:
			break;
		}
		return super.dispatchTouchEvent(ev);
	}

	private boolean canLoad() {
		if ((mode != Mode.BOTH && mode != Mode.PULL_FROM_END) || loading || isRefreshing()
				|| onLoadListener == null || getChildCount() == 0
				|| !(getChildAt(0) instanceof AbsListView)) {
			return false;
		}
		AbsListView list = (AbsListView) getChildAt(0);
		int count = list.getCount();
		if (count == 0 || list.getChildCount() == 0) {
			// An empty list never fills the view.
			return loadNoFull;
		}
		View lastChild = list.getChildAt(list.getChildCount() - 1);
		boolean atEnd = list.getLastVisiblePosition() == count - 1
				&& lastChild.getBottom() <= list.getHeight() - list.getPaddingBottom();
		boolean atStart = list.getFirstVisiblePosition() == 0
				&& list.getChildAt(0).getTop() >= list.getPaddingTop();
		// At both ends at once means the rows do not fill the view.
		return atEnd && (!atStart || loadNoFull);
	}
}
