/*
 * Adds a pull-to-refresh header and a load-more footer to a ListView, both driven by touch and
 * scroll callbacks on the list itself. Touch moves at the top of the list turn finger travel into
 * header padding and a state (PULL, RELEASE or REFRESHING); releasing in RELEASE calls the refresh
 * listener. An idle scroll that shows the last position calls the load listener. Each side then
 * stays busy until its Complete method is called: state blocks new pulls, the loading flag blocks
 * new loads.
 */
package com.demo.pull.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

/**
 * A ListView with a pull-to-refresh header of its own at position 0 and a load-more footer.
 * Pulling the list down at its top until the header shows whole, then letting go, refreshes;
 * scrolling to the footer loads more. Each stays busy until its Complete call.
 */
public class PullListView extends ListView implements AbsListView.OnScrollListener {

	/**
	 * Called once per release in the RELEASE state.
	 */
	public interface OnRefershListener {
		void onRefersh();
	}

	/**
	 * Called when an idle scroll shows the footer and no load is running.
	 */
	public interface OnLoadListener {
		void onLoad();
	}

	// The header follows a third of the finger's way.
	private static final int RATIO = 3;
	/**
	 * DONE and PULL show the same header text; only the padding differs between them.
	 */
	private static final int DONE = 0, PULL = 1, RELEASE = 2, REFRESHING = 3;

	private LinearLayout header;
	private TextView headerText, footer;
	private int headerHeight;
	private int state;
	/**
	 * Y of the point the pull is measured from, or -1 while the gesture has not been at the top of
	 * the list.
	 */
	private float startY = -1;
	private boolean loading;
	private OnRefershListener refreshListener;
	private OnLoadListener loadListener;

	public PullListView(Context context) {
		super(context);
		init(context);
	}

	public PullListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	/**
	 * Header and footer must be created before the two Complete calls, which write to them. With
	 * density 2, for example, headerHeight is 100 px.
	 */
	private void init(Context context) {
		headerHeight = (int) (50 * getResources().getDisplayMetrics().density);
		headerText = new TextView(context);
		headerText.setGravity(Gravity.CENTER);
		header = new LinearLayout(context);
		header.addView(headerText, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, headerHeight));
		// Passing false keeps the header and footer from being selected or clicked as rows.
		addHeaderView(header, null, false);
		footer = new TextView(context);
		footer.setGravity(Gravity.CENTER);
		footer.setMinHeight(headerHeight);
		addFooterView(footer, null, false);
		setOnScrollListener(this);
		// Starts with the header hidden above the list by a padding of minus its own height.
		onRefreshComplete();
		onLoadComplete();
	}

	public void setOnRefreshListener(OnRefershListener refreshListener) {
		this.refreshListener = refreshListener;
	}

	public void setOnLoadListener(OnLoadListener loadListener) {
		this.loadListener = loadListener;
	}

	/**
	 * Hides the header again and makes pulls possible; call it when the refresh has finished.
	 */
	public void onRefreshComplete() {
		setState(DONE, -headerHeight);
	}

	/**
	 * Frees the footer so the next scroll to the end can load again.
	 */
	public void onLoadComplete() {
		loading = false;
		footer.setText("上拉加载更多");
	}

	/**
	 * top is the header's top padding: -headerHeight hides it, 0 shows it whole, and a positive
	 * value leaves space above it.
	 */
	private void setState(int state, int top) {
		this.state = state;
		header.setPadding(0, top, 0, 0);
		headerText.setText(state == REFRESHING ? "正在刷新..." : state == RELEASE ? "松开刷新" : "下拉刷新");
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// A gesture that begins below the top row gets no start point and cannot pull.
				startY = getFirstVisiblePosition() == 0 ? ev.getY() : -1;
				break;
			case MotionEvent.ACTION_MOVE:
				// A gesture that scrolls up to the top row starts its pull from the point where it
				// got there.
				if (startY < 0 && getFirstVisiblePosition() == 0) {
					startY = ev.getY();
				}
				// The cast comes before the division, so this is whole-pixel division: a 330 px
				// drag gives 110; with headerHeight 100 that is RELEASE with a top padding of 10.
				int pull = (int) (ev.getY() - startY) / RATIO;
				// Consuming the move keeps the list from scrolling while the header follows the
				// finger.
				if (startY >= 0 && state != REFRESHING && pull > 0) {
					setState(pull >= headerHeight ? RELEASE : PULL, pull - headerHeight);
					return true;
				}
				// The finger came back above its start, so the pull is dropped and the move goes
				// on to the list.
				if (state == PULL || state == RELEASE) {
					onRefreshComplete();
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				startY = -1;
				if (state == PULL || state == RELEASE) {
					// Only a lift in RELEASE starts a refresh; a cancel, or a lift in PULL, hides
					// the header.
					if (state == RELEASE && ev.getAction() == MotionEvent.ACTION_UP) {
						setState(REFRESHING, 0);
						if (refreshListener != null) {
							refreshListener.onRefersh();
						}
					} else {
						onRefreshComplete();
					}
					// The list saw no move, so it must not take the lift for a row click.
					MotionEvent cancel = MotionEvent.obtain(ev);
					cancel.setAction(MotionEvent.ACTION_CANCEL);
					super.onTouchEvent(cancel);
					cancel.recycle();
					return true;
				}
				break;
		}
		return super.onTouchEvent(ev);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// getCount() includes the header and the footer, so the last position is the footer
		// itself.
		if (scrollState == SCROLL_STATE_IDLE && !loading && loadListener != null
				&& getLastVisiblePosition() == getCount() - 1) {
			// Set before onLoad, so a listener that finishes at once and calls onLoadComplete
			// leaves the footer free.
			loading = true;
			footer.setText("正在加载...");
			loadListener.onLoad();
		}
	}

	/**
	 * Required by the interface.
	 */
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}
}
