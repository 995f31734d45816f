/*
 * Binds the inventory screen's views. It finds the count and description fields in the source and
 * stores them on the target, and wires the save button to saveChangeInventory. reset sets the two
 * field references back to null.
 */
package info.evdedor.jimaoshop.activities;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import info.evdedor.jimaoshop.R;
import info.evdedor.jimaoshop.widgets.LabeledEditText;

public class ProductChangeInventory$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final ProductChangeInventory target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.letProductCount, "field 'productCount'");
    target.productCount = (LabeledEditText) view;
    view = finder.findRequiredView(source, R.id.letDescription, "field 'letDescription'");
    target.letDescription = (LabeledEditText) view;
    // The debouncing listener drops taps that come in quick succession, so a double tap does not
    // start two saves at once.
    view = finder.findRequiredView(source, R.id.btnSave, "method 'saveChangeInventory'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.saveChangeInventory();
      }
    });
  }

  public static void reset(ProductChangeInventory target) {
    target.productCount = null;
    target.letDescription = null;
  }
}
