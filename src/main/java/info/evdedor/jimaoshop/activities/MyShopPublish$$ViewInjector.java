/*
 * Binds the publish screen's column grid and its publish radio button to the activity's fields. A
 * tap on the home radio button calls showHome through a debounced listener. reset clears the two
 * view fields but leaves the home listener in place.
 */
package info.evdedor.jimaoshop.activities;

import android.view.View;
import android.widget.GridView;
import android.widget.RadioButton;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import info.evdedor.jimaoshop.R;

public class MyShopPublish$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final info.evdedor.jimaoshop.activities.MyShopPublish target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.gvActivityColumns, "field 'gvActivityColumns'");
    target.gvActivityColumns = (GridView) view;
    view = finder.findRequiredView(source, R.id.rbPublish, "field 'rbPublish'");
    target.rbPublish = (RadioButton) view;
    // rbHome gets only a click binding; the activity keeps no field for it.
    view = finder.findRequiredView(source, R.id.rbHome, "method 'showHome'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.showHome();
        }
      });
  }

  public static void reset(info.evdedor.jimaoshop.activities.MyShopPublish target) {
    target.gvActivityColumns = null;
    target.rbPublish = null;
  }
}
