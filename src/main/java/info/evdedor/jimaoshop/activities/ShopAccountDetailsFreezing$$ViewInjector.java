/*
 * Binds the PullToRefreshListView with id lv into ShopAccountDetailsFreezing.lv on inject and
 * nulls it on reset; no listeners are attached here.
 */
package info.evdedor.jimaoshop.activities;

import android.view.View;

import butterknife.ButterKnife;

import info.evdedor.jimaoshop.R;
import info.evdedor.jimaoshop.widgets.PullToRefreshListView;

public class ShopAccountDetailsFreezing$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, ShopAccountDetailsFreezing target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv, "field 'lv'");
    target.lv = (PullToRefreshListView) view;
  }

  public static void reset(ShopAccountDetailsFreezing target) {
    target.lv = null;
  }
}
