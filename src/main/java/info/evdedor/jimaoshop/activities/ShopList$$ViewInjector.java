/*
 * Binds ShopList's order button, category button and pull-to-refresh list from the source by
 * resource id. It also routes clicks on the two buttons to the activity's two filter popup
 * methods, and reset releases all three references.
 */
package info.evdedor.jimaoshop.activities;

import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import info.evdedor.jimaoshop.R;
import info.evdedor.jimaoshop.widgets.PullToRefreshListView;

public class ShopList$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final ShopList target, Object source) {
    View view;
    // The description string names the field and method in the failure raised when the id is not
    // found in the source.
    view = finder.findRequiredView(source, R.id.btnOrder, "field 'btnOrderby' and method 'showOrderbyFilterPop'");
    target.btnOrderby = (Button) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.showOrderbyFilterPop();
        }
      });
    view = finder.findRequiredView(source, R.id.btnCategory, "field 'btnCategory' and method 'showCategoryFilterPop'");
    target.btnCategory = (Button) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.showCategoryFilterPop();
        }
      });
    view = finder.findRequiredView(source, R.id.lv, "field 'lv'");
    target.lv = (PullToRefreshListView) view;
  }

  /**
   * Nulls each bound view so the activity stops referencing them once unbound.
   */
  public static void reset(ShopList target) {
    target.btnOrderby = null;
    target.btnCategory = null;
    target.lv = null;
  }
}
