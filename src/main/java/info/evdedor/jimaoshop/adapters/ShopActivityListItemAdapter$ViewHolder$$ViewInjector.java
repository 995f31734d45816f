/*
 * Binds the status, date-time, title and type TextViews of a shop-activity row to
 * ShopActivityListItemAdapter.ViewHolder, and nulls them on reset.
 */
package info.evdedor.jimaoshop.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import info.evdedor.jimaoshop.R;

public class ShopActivityListItemAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final ShopActivityListItemAdapter.ViewHolder target, Object source) {
    View view;
    // Fails when the row lacks a required id, and the text names the field in the error.
    view = finder.findRequiredView(source, R.id.tvStatus, "field 'tvStatus'");
    target.tvStatus = (TextView) view;
    view = finder.findRequiredView(source, R.id.tvDateTime, "field 'tvDateTime'");
    target.tvDateTime = (TextView) view;
    view = finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'");
    target.tvTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.tvType, "field 'tvType'");
    target.tvType = (TextView) view;
  }

  /**
   * Clears all four references so the holder no longer points at the row.
   */
  public static void reset(ShopActivityListItemAdapter.ViewHolder target) {
    target.tvStatus = null;
    target.tvDateTime = null;
    target.tvTitle = null;
    target.tvType = null;
  }
}
