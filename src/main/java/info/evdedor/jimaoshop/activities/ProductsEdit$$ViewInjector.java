/*
 * Binds the ProductsEdit screen to its layout. inject looks up each view id in source through the
 * ButterKnife Finder and stores the view in the matching field of target. For clickable views it
 * also attaches a DebouncingOnClickListener that forwards the click to a target method. reset sets
 * the same twelve fields back to null. inject must run after the layout exists in source, because
 * ProductsEdit reads these fields in initViews and in its click and result handlers.
 */
package info.evdedor.jimaoshop.activities;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import info.evdedor.jimaoshop.R;
import info.evdedor.jimaoshop.widgets.LabeledEditText;

public class ProductsEdit$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final info.evdedor.jimaoshop.activities.ProductsEdit target, Object source) {
    View view;
    // The description string is what findRequiredView reports when the id is absent. A layout
    // without one of these ids therefore fails during inject instead of leaving a null field
    // behind.
    view = finder.findRequiredView(source, R.id.btnStartTime, "field 'btnStartTime' and method 'pickStartTime'");
    target.btnStartTime = (Button) view;
    // DebouncingOnClickListener drops a click that arrives while an earlier one is still being
    // dispatched, so a quick double tap calls pickStartTime only once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          // The clicked view is cast back to Button to fit the pickStartTime signature. It is the
          // same view just stored in btnStartTime.
          target.pickStartTime((Button) p0
          );
        }
      });
    view = finder.findRequiredView(source, R.id.letTitle, "field 'letTitle'");
    target.letTitle = (LabeledEditText) view;
    view = finder.findRequiredView(source, R.id.cbNotLimited, "field 'notLimited'");
    target.notLimited = (CheckBox) view;
    view = finder.findRequiredView(source, R.id.btnDraft, "field 'btnDraft' and method 'draft'");
    target.btnDraft = (Button) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.draft();
        }
      });
    view = finder.findRequiredView(source, R.id.letProductCount, "field 'productCount'");
    target.productCount = (LabeledEditText) view;
    view = finder.findRequiredView(source, R.id.btnEndTime, "field 'btnEndTime' and method 'pickEndTime'");
    target.btnEndTime = (Button) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.pickEndTime((Button) p0
          );
        }
      });
    view = finder.findRequiredView(source, R.id.letPrompt, "field 'letPrompt'");
    target.letPrompt = (LabeledEditText) view;
    view = finder.findRequiredView(source, R.id.letexchange, "field 'exchange'");
    target.exchange = (LabeledEditText) view;
    view = finder.findRequiredView(source, R.id.letOriginalPrice, "field 'originalPrice'");
    target.originalPrice = (LabeledEditText) view;
    view = finder.findRequiredView(source, R.id.letDescription, "field 'letDescription'");
    target.letDescription = (LabeledEditText) view;
    view = finder.findRequiredView(source, R.id.llPicHolder, "field 'llPicHolder'");
    target.llPicHolder = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.cbcanDelive, "field 'cbcanDelive'");
    target.cbcanDelive = (CheckBox) view;
    // btnAddPic, btnRelease and btnPreview have no field on target. Only their click listeners are
    // bound, so reset has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.btnAddPic, "method 'addBanner'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.addBanner((Button) p0
          );
        }
      });
    view = finder.findRequiredView(source, R.id.btnRelease, "method 'applyPublish'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.applyPublish();
        }
      });
    view = finder.findRequiredView(source, R.id.btnPreview, "method 'preview'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.preview();
        }
      });
  }

  /**
   * Nulls every field that inject filled. The click listeners attached in inject stay on their
   * views and still reference target.
   */
  public static void reset(info.evdedor.jimaoshop.activities.ProductsEdit target) {
    target.btnStartTime = null;
    target.letTitle = null;
    target.notLimited = null;
    target.btnDraft = null;
    target.productCount = null;
    target.btnEndTime = null;
    target.letPrompt = null;
    target.exchange = null;
    target.originalPrice = null;
    target.letDescription = null;
    target.llPicHolder = null;
    target.cbcanDelive = null;
  }
}
