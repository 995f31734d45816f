/*
 * Binds the two views ShopSearch needs from its layout into its fields and wires clicks on the
 * clear view to clearSearchKeywords; reset sets those fields back to null.
 */
package info.evdedor.jimaoshop.activities;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import info.evdedor.jimaoshop.R;
import info.evdedor.jimaoshop.widgets.YouQiuListView;

public class ShopSearch$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final ShopSearch target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lvKeywords, "field 'lvKeywords'");
    target.lvKeywords = (YouQiuListView) view;
    // The description string names the field and method in the error ButterKnife raises if the id
    // is absent, and the debouncing listener drops rapid repeat clicks.
    view = finder.findRequiredView(source, R.id.tvClear, "field 'tvClear' and method 'clearSearchKeywords'");
    target.tvClear = (TextView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View view
        ) {
          target.clearSearchKeywords();
        }
      });
  }

  public static void reset(ShopSearch target) {
    target.lvKeywords = null;
    target.tvClear = null;
  }
}
