/*
 * Binds BaseListActivity's search box, search bar and pull-to-refresh list from the source, and
 * forwards editor actions on the search box to onEditorAction; reset nulls the three fields.
 */
package info.evdedor.jimaoshop.activities;

import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import info.evdedor.jimaoshop.R;
import info.evdedor.jimaoshop.widgets.PullToRefreshListView;

public class BaseListActivity$$ViewInjector
{
    public static void inject(ButterKnife.Finder finder, final info.evdedor.jimaoshop.activities.BaseListActivity target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.etSearchKey, "field 'etSearchKey' and method 'onEditorAction'");
        target.etSearchKey = (EditText) view;
        ((TextView) view).setOnEditorActionListener(
            new TextView.OnEditorActionListener() {
                @Override public boolean onEditorAction(
                    TextView p0,
                    int p1,
                    KeyEvent p2
                ) {
                    // Only the action id and key event are passed on; the boolean returned tells
                    // the TextView whether the action was handled, which is true only for the
                    // search action.
                    return target.onEditorAction(p1, p2);
                }
            });
        view = finder.findRequiredView(source, R.id.llSearchBar, "field 'llSearchbar'");
        target.llSearchbar = (LinearLayout) view;
        view = finder.findRequiredView(source, R.id.lv, "field 'lv'");
        // The cast requires the lv view in the layout to be a PullToRefreshListView.
        target.lv = (PullToRefreshListView) view;
    }

    public static void reset(info.evdedor.jimaoshop.activities.BaseListActivity target) {
        target.etSearchKey = null;
        target.llSearchbar = null;
        target.lv = null;
    }
}
