/*
 * Binds the views of the shop-service editing screen to the fields of an EditShopService and hooks
 * two of its buttons to its methods. inject looks up each view by id in source, casts it to the
 * field's type and assigns it. reset sets those same six fields back to null. The activity calls
 * it through ButterKnife.inject right after setContentView, because the ids must already be in the
 * inflated layout.
 */
package info.evdedor.jimaoshop.activities;

import android.view.View;

import butterknife.ButterKnife;

import info.evdedor.jimaoshop.R;

public class EditShopService$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final info.evdedor.jimaoshop.activities.EditShopService target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.letWorkTime, "field 'letWorkTime'");
    target.letWorkTime = (info.evdedor.jimaoshop.widgets.LabeledEditText) view;
    view = finder.findRequiredView(source, R.id.letDescription, "field 'letDescription'");
    target.letDescription = (info.evdedor.jimaoshop.widgets.LabeledEditText) view;
    view = finder.findRequiredView(source, R.id.rgSubscribe, "field 'rgCanSubscribe'");
    target.rgCanSubscribe = (android.widget.RadioGroup) view;
    view = finder.findRequiredView(source, R.id.rbSubscribeNo, "field 'rbSubscribeNo'");
    target.rbSubscribeNo = (android.widget.RadioButton) view;
    view = finder.findRequiredView(source, R.id.rbSubscribeYes, "field 'rbSubscribeYes'");
    target.rbSubscribeYes = (android.widget.RadioButton) view;
    // This view is both stored in a field and wired for clicks, which go to showServiceRanges
    // through a debouncing listener that drops rapid repeat clicks.
    view = finder.findRequiredView(source, R.id.btnPopServiceRanges, "field 'btnPopServiceRanges' and method 'showServiceRanges'");
    target.btnPopServiceRanges = (android.widget.Button) view;
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.showServiceRanges();
        }
      });
    // btnDone gets a click handler but no field, so reset has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.btnDone, "method 'checkAndSaveShop'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.checkAndSaveShop();
        }
      });
  }

  public static void reset(info.evdedor.jimaoshop.activities.EditShopService target) {
    target.letWorkTime = null;
    target.letDescription = null;
    target.rgCanSubscribe = null;
    target.rbSubscribeNo = null;
    target.rbSubscribeYes = null;
    target.btnPopServiceRanges = null;
  }
}
