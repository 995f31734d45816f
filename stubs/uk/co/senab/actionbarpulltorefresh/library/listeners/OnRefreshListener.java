/*
 * Stand-in for ActionBar-PullToRefresh (Chris Banes, uk.co.senab.actionbarpulltorefresh:library),
 * which is not served: only what the app calls.
 */
package uk.co.senab.actionbarpulltorefresh.library.listeners;

import android.view.View;

public interface OnRefreshListener {
    /** Called once a pull on the layout has started a refresh. */
    void onRefreshStarted(View view);
}
