/*
 * Wires ShopAccountDetailsZhuangHu to its layout: inject fetches the required view with id lv from
 * source and stores it in target.lv as a PullToRefreshListView, and reset sets that field back to
 * null.
 */
package info.evdedor.jimaoshop.activities;

import android.view.View;

import butterknife.ButterKnife;

import info.evdedor.jimaoshop.R;
import info.evdedor.jimaoshop.widgets.PullToRefreshListView;

public class ShopAccountDetailsZhuangHu$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final info.evdedor.jimaoshop.activities.ShopAccountDetailsZhuangHu target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv, "field 'lv'");
    target.lv = (PullToRefreshListView) view;
  }

  public static void reset(info.evdedor.jimaoshop.activities.ShopAccountDetailsZhuangHu target) {
    target.lv = null;
  }
}
