/*
 * Binds the list view with id lv in the inflated layout to BaseListPager's lv field; inject fails
 * when that view is absent, and reset clears the field again.
 */
package info.evdedor.jimaoshop.fragments;

import android.view.View;

import butterknife.ButterKnife;

import info.evdedor.jimaoshop.R;
import info.evdedor.jimaoshop.widgets.PullToRefreshListView;

public class BaseListPager$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final info.evdedor.jimaoshop.fragments.BaseListPager target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv, "field 'lv'");
    target.lv = (PullToRefreshListView) view;
  }

  public static void reset(info.evdedor.jimaoshop.fragments.BaseListPager target) {
    target.lv = null;
  }
}
