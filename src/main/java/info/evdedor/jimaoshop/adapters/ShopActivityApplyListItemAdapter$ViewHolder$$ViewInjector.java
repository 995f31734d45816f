/*
 * Binds the title, type, date-time and status TextViews of a shop-activity row to
 * ShopActivityApplyListItemAdapter.ViewHolder and nulls all four on reset.
 */
package info.evdedor.jimaoshop.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import info.evdedor.jimaoshop.R;

public class ShopActivityApplyListItemAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final ShopActivityApplyListItemAdapter.ViewHolder target, Object source) {
    View view;
    // Each findRequiredView fails when the row lacks the id, and the text names the field in the
    // error.
    view = finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'");
    target.tvTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.tvType, "field 'tvType'");
    target.tvType = (TextView) view;
    view = finder.findRequiredView(source, R.id.tvDateTime, "field 'tvDateTime'");
    target.tvDateTime = (TextView) view;
    view = finder.findRequiredView(source, R.id.tvStatus, "field 'tvStatus'");
    target.tvStatus = (TextView) view;
  }

  /**
   * Dropping the references lets the row's views go once the holder is reset.
   */
  public static void reset(ShopActivityApplyListItemAdapter.ViewHolder target) {
    target.tvTitle = null;
    target.tvType = null;
    target.tvDateTime = null;
    target.tvStatus = null;
  }
}
