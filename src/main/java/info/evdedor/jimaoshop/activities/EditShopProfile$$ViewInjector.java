/*
 * Binds the views of EditShopProfile's layout to its fields and wires its event handlers. inject
 * looks up each required id in source, casts the view into the matching field and attaches focus
 * or click listeners that call back into the activity. reset releases only the field references.
 * inject must run after the layout is set, which EditShopProfile.onCreate does before it uses any
 * bound field.
 */
package info.evdedor.jimaoshop.activities;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import info.evdedor.jimaoshop.R;
import info.evdedor.jimaoshop.widgets.LabeledEditText;

public class EditShopProfile$$ViewInjector {
  /**
   * Fields and listeners are bound one id at a time. Ids bound only to a method (btnAddBanner,
   * btnNext, btnAddLicense) get a listener but no field, so the activity cannot reach those
   * buttons directly.
   */
  public static void inject(ButterKnife.Finder finder, final EditShopProfile target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from source; the quoted description names the
    // field or method in that failure message.
    view = finder.findRequiredView(source, R.id.letShopCellphone, "field 'letShopCellphone'");
    target.letShopCellphone = (LabeledEditText) view;
    view = finder.findRequiredView(source, R.id.letShopOwner, "field 'letShopOwner'");
    target.letShopOwner = (LabeledEditText) view;
    view = finder.findRequiredView(source, R.id.etShopAddress, "field 'etShopAddress' and method 'getLatLng'");
    target.etShopAddress = (EditText) view;
    // The listener fires on both focus gain and loss. getLatLng receives the flag and does its
    // work only when focus is lost.
    view.setOnFocusChangeListener(new android.view.View.OnFocusChangeListener() {
      public void onFocusChange(
          android.view.View p0,
          boolean p1
      ) {
        target.getLatLng((EditText) p0, p1);
      }
    });
    target.ibShopAddress = (ImageButton) finder.findRequiredView(source, R.id.ibShopAddress, "field 'ibShopAddress'");
    view = finder.findRequiredView(source, R.id.letShopTelephone, "field 'letShopTelephone'");
    target.letShopTelephone = (LabeledEditText) view;
    view = finder.findRequiredView(source, R.id.llBanners, "field 'llBanners'");
    target.llBanners = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.llLicenses, "field 'llLicenses'");
    target.llLicenses = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.btnPopShopCategories, "field 'btnPopShopCategories' and method 'showShopCategories'");
    target.btnPopShopCategories = (Button) view;
    // DebouncingOnClickListener collapses rapid repeat taps, so one burst of clicks runs
    // showShopCategories once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.showShopCategories();
        }
      });
    target.letShopName = (LabeledEditText) finder.findRequiredView(source, R.id.letShopName, "field 'letShopName'");
    // The add and next buttons are looked up only so a listener can be attached. addBanner and
    // addLicense receive the clicked view cast to Button.
    view = finder.findRequiredView(source, R.id.btnAddBanner, "method 'addBanner'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.addBanner((Button) p0);
        }
      });
    view = finder.findRequiredView(source, R.id.btnNext, "method 'doNext'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.doNext();
        }
      });
    view = finder.findRequiredView(source, R.id.btnAddLicense, "method 'addLicense'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.addLicense((Button) p0);
        }
      });
  }

  /**
   * Clears the nine view fields set by inject. The click and focus listeners stay on the views
   * themselves.
   */
  public static void reset(EditShopProfile target) {
    target.letShopCellphone = null;
    target.letShopOwner = null;
    target.etShopAddress = null;
    target.ibShopAddress = null;
    target.letShopTelephone = null;
    target.llBanners = null;
    target.llLicenses = null;
    target.btnPopShopCategories = null;
    target.letShopName = null;
  }
}
