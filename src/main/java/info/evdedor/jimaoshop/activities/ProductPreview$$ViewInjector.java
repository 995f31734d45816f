/*
 * Binds the preview screen. It stores the web view on the target and wires the publish button to
 * saveProduct and the back button to back. Each sits behind a debouncing listener that drops
 * closely repeated taps. reset clears only the web view reference.
 */
package info.evdedor.jimaoshop.activities;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import info.evdedor.jimaoshop.R;
import info.evdedor.jimaoshop.widgets.ProgressWebView;

public class ProductPreview$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final ProductPreview target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.wbWeb, "field 'wvWeb'");
    target.wvWeb = (ProgressWebView) view;
    // The publish button runs the same saveProduct as the menu's publish item.
    view = finder.findRequiredView(source, R.id.btnPublish, "method 'saveProduct'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.saveProduct();
      }
    });
    view = finder.findRequiredView(source, R.id.btnBack, "method 'back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.back();
      }
    });
  }

  public static void reset(ProductPreview target) {
    target.wvWeb = null;
  }
}
