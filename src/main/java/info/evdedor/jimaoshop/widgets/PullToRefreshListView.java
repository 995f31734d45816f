/*
 * A ListView with a pull-down refresh header built in code. init measures the header and hides it
 * with a top padding equal to minus its height. onScroll records the first visible position. When
 * that position is 0, onTouchEvent turns finger travel into header padding and moves the state
 * between DONE, PULL_TO_REFRESH, RELEASE_TO_REFRESH and REFRESHING. changeHeaderView maps each
 * state to a label and padding. Pulling is ignored while REFRESHING, so onRefreshComplete must be
 * called to return to DONE.
 */
package info.evdedor.jimaoshop.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import info.evdedor.jimaoshop.R;

/**
 * 下拉刷新 ListView。
 * Position 0 is a header row, hidden until the list, scrolled to its top, is pulled down: it then
 * shows "pull" / "release" and, once released past its own height, "refreshing" while
 * OnRefreshListener.onRefresh runs; onRefreshComplete hides it again with the given "last updated"
 * text. The list is its own scroll listener; a caller that sets another one forwards
 * onScrollStateChanged and onScroll here.
 */
public class PullToRefreshListView extends ListView implements AbsListView.OnScrollListener {

	public interface OnRefreshListener {
		void onRefresh();
	}

	private static final int DONE = 0;
	private static final int PULL_TO_REFRESH = 1;
	private static final int RELEASE_TO_REFRESH = 2;
	private static final int REFRESHING = 3;

	/** the finger moves this many times the header's pull **/
	private static final int RATIO = 2;

	private LinearLayout headView;
	private TextView tvLabel;
	private TextView tvLastUpdated;
	/**
	 * The header's measured height in pixels; using its negative as top padding hides the header
	 * exactly.
	 */
	private int headContentHeight;

	private int state = DONE;
	/**
	 * True once startY holds the point from which the pull is measured; cleared on up or cancel.
	 */
	private boolean isRecorded;
	private int startY;
	/**
	 * The first visible position reported by onScroll; 0 means the header row is at the top, the
	 * only place a pull can start.
	 */
	private int firstItemIndex;
	/**
	 * The last scroll state, kept so that a pull is not tracked during a fling.
	 */
	private int currentScrollState;

	private OnRefreshListener refreshListener;

	public PullToRefreshListView(Context context) {
		super(context);
		init(context);
	}

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public PullToRefreshListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10,
				context.getResources().getDisplayMetrics());

		headView = new LinearLayout(context);
		headView.setOrientation(LinearLayout.VERTICAL);
		headView.setGravity(Gravity.CENTER_HORIZONTAL);
		headView.setLayoutParams(new AbsListView.LayoutParams(
				AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));

		tvLabel = new TextView(context);
		tvLabel.setGravity(Gravity.CENTER);
		tvLabel.setPadding(0, pad, 0, 0);
		tvLabel.setText(R.string.pull_to_refresh_pull_label);
		headView.addView(tvLabel);

		tvLastUpdated = new TextView(context);
		tvLastUpdated.setGravity(Gravity.CENTER);
		tvLastUpdated.setPadding(0, 0, 0, pad);
		tvLastUpdated.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
		headView.addView(tvLastUpdated);

		// UNSPECIFIED lets the header report its natural height before it is attached to the list.
		int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		headView.measure(unspecified, unspecified);
		headContentHeight = headView.getMeasuredHeight();
		headView.setPadding(0, -headContentHeight, 0, 0);

		// Not selectable and with no data; the header becomes position 0.
		addHeaderView(headView, null, false);
		super.setOnScrollListener(this);
	}

	public void setOnRefreshListener(OnRefreshListener refreshListener) {
		this.refreshListener = refreshListener;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		currentScrollState = scrollState;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		firstItemIndex = firstVisibleItem;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				if (firstItemIndex == 0 && !isRecorded) {
					isRecorded = true;
					// Records a start point only if the list is already at the top; otherwise the
					// MOVE branch records it later.
					startY = (int) event.getY();
				}
				break;
			case MotionEvent.ACTION_MOVE:
				int tempY = (int) event.getY();
				// If the drag scrolls the list to the top partway through, the start is taken
				// there, so the pull begins at zero.
				if (!isRecorded && firstItemIndex == 0) {
					isRecorded = true;
					startY = tempY;
				}
				if (isRecorded && state != REFRESHING && currentScrollState != SCROLL_STATE_FLING) {
					// The header follows half the finger travel. With an 80 px header, a 170 px
					// move gives pull 85 ≥ 80, RELEASE_TO_REFRESH and padding +5; a 100 px move
					// gives pull 50, PULL_TO_REFRESH and padding −30.
					int pull = (tempY - startY) / RATIO;
					if (pull > 0) {
						state = pull >= headContentHeight ? RELEASE_TO_REFRESH : PULL_TO_REFRESH;
						changeHeaderView();
						headView.setPadding(0, pull - headContentHeight, 0, 0);
					} else if (state != DONE) {
						// Dragging back to or above the start point collapses the header.
						state = DONE;
						changeHeaderView();
					}
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				// Only a release past the full height starts a refresh; a shorter pull springs
				// back to DONE.
				if (state == RELEASE_TO_REFRESH) {
					state = REFRESHING;
					changeHeaderView();
					if (refreshListener != null) {
						refreshListener.onRefresh();
					}
				} else if (state == PULL_TO_REFRESH) {
					state = DONE;
					changeHeaderView();
				}
				// The next gesture measures from a new start point.
				isRecorded = false;
				break;
		}
		// super still handles the touch, so normal scrolling continues alongside the pull
		// tracking.
		return super.onTouchEvent(event);
	}

	/**
	 * Ends the refresh and shows lastUpdated under the label the next time the header is pulled.
	 */
	public void onRefreshComplete(String lastUpdated) {
		tvLastUpdated.setText(lastUpdated);
		state = DONE;
		changeHeaderView();
	}

	private void changeHeaderView() {
		switch (state) {
			case PULL_TO_REFRESH:
				tvLabel.setText(R.string.pull_to_refresh_pull_label);
				break;
			case RELEASE_TO_REFRESH:
				tvLabel.setText(R.string.pull_to_refresh_release_label);
				break;
			case REFRESHING:
				tvLabel.setText(R.string.pull_to_refresh_refreshing_label);
				// While refreshing, the header is fully shown with zero padding until
				// onRefreshComplete.
				headView.setPadding(0, 0, 0, 0);
				break;
			case DONE:
			default:
				tvLabel.setText(R.string.pull_to_refresh_pull_label);
				// Hides the header again with the same negative padding as in init.
				headView.setPadding(0, -headContentHeight, 0, 0);
				break;
		}
	}
}
