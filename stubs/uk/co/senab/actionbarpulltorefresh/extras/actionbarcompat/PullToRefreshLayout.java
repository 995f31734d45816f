/*
 * Stand-in for ActionBar-PullToRefresh's appcompat extra (Chris Banes,
 * uk.co.senab.actionbarpulltorefresh:extra-abc), which is not served: the layout the app's XML
 * holds. All behaviour is in the library base class.
 */
package uk.co.senab.actionbarpulltorefresh.extras.actionbarcompat;

import android.content.Context;
import android.util.AttributeSet;

public class PullToRefreshLayout extends uk.co.senab.actionbarpulltorefresh.library.PullToRefreshLayout {

    public PullToRefreshLayout(Context context) {
        super(context);
    }

    public PullToRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
