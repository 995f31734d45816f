/*
 * Binds the OK button and the mobile input of a ShopAddWorker by id. A click on the button calls
 * doAddWorker through a debouncing listener, and reset nulls both fields.
 */
package info.evdedor.jimaoshop.activities;

import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import info.evdedor.jimaoshop.R;
import info.evdedor.jimaoshop.widgets.LabeledEditText;

public class ShopAddWorker$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final ShopAddWorker target, Object source) {
    View view;
    // The description names both the field and the click method bound to this id, for the error
    // raised if the view is missing.
    view = finder.findRequiredView(source, R.id.btnOk, "field 'btnOk' and method 'doAddWorker'");
    target.btnOk = (Button) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.doAddWorker();
        }
      });
    view = finder.findRequiredView(source, R.id.letMobile, "field 'letMobile'");
    target.letMobile = (LabeledEditText) view;
  }

  public static void reset(ShopAddWorker target) {
    target.btnOk = null;
    target.letMobile = null;
  }
}
