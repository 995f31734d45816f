/*
 * Binds ShopActivityDetail's status bar, pull-to-refresh layout, info text, button and web view
 * from source by their ids, and routes clicks on the button to target.doAction; reset sets all
 * five fields back to null.
 */
package info.evdedor.jimaoshop.activities;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import info.evdedor.jimaoshop.R;
import info.evdedor.jimaoshop.widgets.ProgressWebView;

import uk.co.senab.actionbarpulltorefresh.extras.actionbarcompat.PullToRefreshLayout;

public class ShopActivityDetail$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final info.evdedor.jimaoshop.activities.ShopActivityDetail target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.llStatusbar, "field 'llStatusbar'");
    target.llStatusbar = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.ptr_layout, "field 'ptrLayout'");
    target.ptrLayout = (PullToRefreshLayout) view;
    view = finder.findRequiredView(source, R.id.tvInfo, "field 'tvInfo'");
    target.tvInfo = (TextView) view;
    view = finder.findRequiredView(source, R.id.btn, "field 'btn' and method 'doAction'");
    target.btn = (Button) view;
    // DebouncingOnClickListener passes each accepted click to doClick, which calls target.doAction
    // and ignores the clicked view.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.doAction();
        }
      });
    // The web view is cast and stored in one step, with no listener attached.
    target.wvWeb = (ProgressWebView) finder.findRequiredView(source, R.id.wbWeb, "field 'wvWeb'");
  }

  /**
   * Only the field references are dropped; the click listener set in inject stays on the button
   * view.
   */
  public static void reset(info.evdedor.jimaoshop.activities.ShopActivityDetail target) {
    target.llStatusbar = null;
    target.ptrLayout = null;
    target.tvInfo = null;
    target.btn = null;
    target.wvWeb = null;
  }
}
