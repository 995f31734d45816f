/*
 * Binds the view with id lv from the given source into the target's lv field as a
 * PullToRefreshListView, and reset sets that field back to null.
 */
package info.evdedor.jimaoshop.activities;

import android.view.View;

import butterknife.ButterKnife;

import info.evdedor.jimaoshop.R;
import info.evdedor.jimaoshop.widgets.PullToRefreshListView;

public class ShopAddWorkerList$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final ShopAddWorkerList target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv, "field 'lv'");
    target.lv = (PullToRefreshListView) view;
  }

  public static void reset(ShopAddWorkerList target) {
    target.lv = null;
  }
}
