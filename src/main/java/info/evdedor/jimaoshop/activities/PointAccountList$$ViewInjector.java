/*
 * Binds PointAccountList's views. The balance text and the pull-to-refresh list are looked up,
 * cast and stored, and three buttons get debounced click listeners that call the activity's
 * methods. inject needs the layout already set on the source. reset nulls the two fields but
 * leaves the listeners attached.
 */
package info.evdedor.jimaoshop.activities;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import info.evdedor.jimaoshop.R;
import info.evdedor.jimaoshop.widgets.PullToRefreshListView;

public class PointAccountList$$ViewInjector {
  /**
   * target is final so the anonymous listeners can call it. Each lookup throws if its id is
   * missing, and the message names the quoted field or method.
   */
  public static void inject(ButterKnife.Finder finder, final PointAccountList target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvBalance, "field 'tvBalance'");
    target.tvBalance = (TextView) view;
    view = finder.findRequiredView(source, R.id.lv, "field 'lv'");
    target.lv = (PullToRefreshListView) view;
    view = finder.findRequiredView(source, R.id.btnexchangrecord, "method 'showExchangRecord'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(android.view.View p0) {
        target.showExchangRecord();
      }
    });
    view = finder.findRequiredView(source, R.id.btnproduct, "method 'showProduct'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(android.view.View p0) {
        target.showProduct();
      }
    });
    view = finder.findRequiredView(source, R.id.tvRecharge, "method 'Recharge'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(android.view.View p0) {
        target.Recharge();
      }
    });
  }

  public static void reset(PointAccountList target) {
    target.tvBalance = null;
    target.lv = null;
  }
}
