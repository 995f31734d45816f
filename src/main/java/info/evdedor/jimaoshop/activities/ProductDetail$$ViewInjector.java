/*
 * Binds the product detail screen. It stores the web view and pull-to-refresh layout found in the
 * source on the target. It sets click listeners on three buttons that call showPoint,
 * showExchangRecords and copyProduct. reset clears only the two view fields; the listeners stay on
 * their views.
 */
package info.evdedor.jimaoshop.activities;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import info.evdedor.jimaoshop.R;
import info.evdedor.jimaoshop.widgets.ProgressWebView;

import uk.co.senab.actionbarpulltorefresh.extras.actionbarcompat.PullToRefreshLayout;

public class ProductDetail$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final ProductDetail target, Object source) {
    View view;
    // The third argument only describes the target in the error that findRequiredView raises when
    // a required view is absent.
    view = finder.findRequiredView(source, R.id.wbWeb, "field 'wvWeb'");
    target.wvWeb = (ProgressWebView) view;
    view = finder.findRequiredView(source, R.id.ptr_layout, "field 'ptrLayout'");
    target.ptrLayout = (PullToRefreshLayout) view;
    // Debouncing listeners drop taps that come in quick succession, so a double tap does not open
    // the same screen twice.
    view = finder.findRequiredView(source, R.id.btnpointaccount, "method 'showPoint'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.showPoint();
      }
    });
    view = finder.findRequiredView(source, R.id.btnpointorder, "method 'showExchangRecords'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.showExchangRecords();
      }
    });
    // btnCorp leads to copyProduct, which opens the editor with the current product's Id,
    // CreateTime and Status cleared.
    view = finder.findRequiredView(source, R.id.btnCorp, "method 'copyProduct'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.copyProduct();
      }
    });
  }

  public static void reset(ProductDetail target) {
    target.wvWeb = null;
    target.ptrLayout = null;
  }
}
