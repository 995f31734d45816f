/*
 * Binds the list view with id lv onto a ManagePriceItemList's lv field; reset clears that field
 * again.
 */
package info.evdedor.jimaoshop.activities;

import android.view.View;

import butterknife.ButterKnife;

import info.evdedor.jimaoshop.R;

public class ManagePriceItemList$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final info.evdedor.jimaoshop.activities.ManagePriceItemList target, Object source) {
    View view;
    // findRequiredView fails instead of returning null when the source has no view with this id.
    view = finder.findRequiredView(source, R.id.lv, "field 'lv'");
    target.lv = (info.evdedor.jimaoshop.widgets.PullToRefreshListView) (view);
  }

  public static void reset(info.evdedor.jimaoshop.activities.ManagePriceItemList target) {
    target.lv = null;
  }
}
