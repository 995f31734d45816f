/*
 * Wires the claim-shop screen's views into a ClaimShop: inject looks up each view in source by id,
 * stores it in the matching field, and attaches debounced click listeners that call doSubmit,
 * addBanner or addLicense on the target, while reset clears the same fields.
 * ButterKnife.inject(this) in ClaimShop.onCreate runs inject, so every injected field is set
 * before the rest of that activity reads it.
 */
package info.evdedor.jimaoshop.activities;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import info.evdedor.jimaoshop.R;
import info.evdedor.jimaoshop.widgets.LabeledEditText;

public class ClaimShop$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final info.evdedor.jimaoshop.activities.ClaimShop target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from source; the quoted text names the field or
    // method in that failure.
    view = finder.findRequiredView(source, R.id.llBanners, "field 'llBanners'");
    target.llBanners = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.letPhone, "field 'letPhone'");
    target.letPhone = (LabeledEditText) view;
    view = finder.findRequiredView(source, R.id.llLicenses, "field 'llLicenses'");
    target.llLicenses = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.btnSubmit, "field 'btnSubmit' and method 'doSubmit'");
    target.btnSubmit = (Button) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.doSubmit();
        }
      });
    // letName is looked up and cast in one step because it gets no click handler.
    target.letName = (LabeledEditText) finder.findRequiredView(source, R.id.letName, "field 'letName'");
    view = finder.findRequiredView(source, R.id.btnAddBanner, "method 'addBanner'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.addBanner((Button) p0);
        }
      });
    view = finder.findRequiredView(source, R.id.btnAddLicense, "method 'addLicense'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.addLicense((Button) p0);
        }
      });
  }

  /**
   * Nulls only the view fields; the click listeners stay on the views and still refer to target.
   */
  public static void reset(info.evdedor.jimaoshop.activities.ClaimShop target) {
    target.llBanners = null;
    target.letPhone = null;
    target.llLicenses = null;
    target.btnSubmit = null;
    target.letName = null;
  }
}
