/*
 * Binds the result screen's button container, barcode image and three text labels to a ScanResult,
 * and reset clears them again. No click listeners are attached here.
 */
package info.evdedor.jimaoshop.activities;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import info.evdedor.jimaoshop.R;

public class ScanResult$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, ScanResult target, Object source) {
    View view;
    // Each lookup fails when its id is missing, and the quoted field name appears in the error.
    view = finder.findRequiredView(source, R.id.result_button_view, "field 'buttonView'");
    target.buttonView = (ViewGroup) view;
    view = finder.findRequiredView(source, R.id.tvType, "field 'tvType'");
    target.tvType = (TextView) view;
    view = finder.findRequiredView(source, R.id.ivBarcode, "field 'ivBarcode'");
    target.ivBarcode = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tvResult, "field 'tvResult'");
    target.tvResult = (TextView) view;
    view = finder.findRequiredView(source, R.id.tvFormat, "field 'tvFormat'");
    target.tvFormat = (TextView) view;
  }
  public static void reset(ScanResult target) {
    target.buttonView = null;
    target.tvType = null;
    target.ivBarcode = null;
    target.tvResult = null;
    target.tvFormat = null;
  }
}
