/*
 * Stand-in for ActionBar-PullToRefresh (Chris Banes, uk.co.senab.actionbarpulltorefresh:library),
 * which is not served: the layout base class. A downward pull, started while no child is scrolled
 * away from its top, starts a refresh and calls the listener given at setup.
 */
package uk.co.senab.actionbarpulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import uk.co.senab.actionbarpulltorefresh.library.listeners.OnRefreshListener;

public class PullToRefreshLayout extends FrameLayout {
    /** How far (dp) the finger must travel down to start a refresh. */
    private static final int PULL_DISTANCE_DP = 64;

    OnRefreshListener listener;
    private boolean refreshing;
    private boolean pulling;
    private float initialY;
    private final int touchSlop;

    public PullToRefreshLayout(Context context) {
        this(context, null);
    }

    public PullToRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setRefreshing(boolean refreshing) {
        this.refreshing = refreshing;
    }

    public void setRefreshComplete() {
        setRefreshing(false);
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                initialY = ev.getY();
                pulling = listener != null && !refreshing && !scrolledAway(this);
                break;
            case MotionEvent.ACTION_MOVE:
                return pulling && ev.getY() - initialY > touchSlop;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                return pulling;
            case MotionEvent.ACTION_MOVE:
                float distance = PULL_DISTANCE_DP * getResources().getDisplayMetrics().density;
                if (pulling && ev.getY() - initialY > distance) {
                    pulling = false;
                    setRefreshing(true);
                    listener.onRefreshStarted(this);
                }
                return true;
            default:
                pulling = false;
                return true;
        }
    }

    /** True when the view or one of its descendants is scrolled down from its top. */
    private static boolean scrolledAway(View view) {
        if (view.canScrollVertically(-1))
            return true;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (scrolledAway(group.getChildAt(i)))
                    return true;
            }
        }
        return false;
    }
}
