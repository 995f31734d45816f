/*
 * Binds the order date, order code, sex, name and phone views of
 * SubscribeListItemAdapter.ViewHolder by id through a ButterKnife Finder, and nulls them on reset.
 */
package info.evdedor.jimaoshop.adapters;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

public class SubscribeListItemAdapter$ViewHolder$$ViewInjector {
  /**
   * Each lookup is required, so a missing id throws before any later field is set.
   */
  public static void inject(ButterKnife.Finder finder, SubscribeListItemAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, info.evdedor.jimaoshop.R.id.tvOrderDate, "field 'tvOrderDate'");
    target.tvOrderDate = (TextView) view;
    view = finder.findRequiredView(source, info.evdedor.jimaoshop.R.id.tvOrderCode, "field 'tvOrderCode'");
    target.tvOrderCode = (TextView) view;
    view = finder.findRequiredView(source, info.evdedor.jimaoshop.R.id.tvSex, "field 'sex'");
    target.sex = (TextView) view;
    view = finder.findRequiredView(source, info.evdedor.jimaoshop.R.id.tvName, "field 'tvName'");
    // The name and phone views are cast to Button, so tvName and btPhone must be Buttons or their
    // subclasses in the layout. A plain TextView at either id throws ClassCastException.
    target.tvName = (Button) view;
    view = finder.findRequiredView(source, info.evdedor.jimaoshop.R.id.btPhone, "field 'phone'");
    target.phone = (Button) view;
  }

  public static void reset(SubscribeListItemAdapter.ViewHolder target) {
    target.tvOrderDate = null;
    target.tvOrderCode = null;
    target.sex = null;
    target.tvName = null;
    target.phone = null;
  }
}
