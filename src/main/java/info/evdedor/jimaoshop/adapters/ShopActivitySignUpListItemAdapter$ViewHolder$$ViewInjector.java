/*
 * Binds and releases the seven TextView fields of ShopActivitySignUpListItemAdapter.ViewHolder.
 * Each view is looked up by id in a given source through a ButterKnife Finder.
 */
package info.evdedor.jimaoshop.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

public class ShopActivitySignUpListItemAdapter$ViewHolder$$ViewInjector {
  /**
   * Each lookup is required, so a layout lacking any of the seven ids throws here before the
   * holder is used, and the label string names the missing field. Every view is cast to TextView,
   * so another widget type at one of these ids throws ClassCastException.
   */
  public static void inject(ButterKnife.Finder finder, ShopActivitySignUpListItemAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, info.evdedor.jimaoshop.R.id.btPhone, "field 'phone'");
    target.phone = (TextView) view;
    view = finder.findRequiredView(source, info.evdedor.jimaoshop.R.id.tvStatus, "field 'status'");
    target.status = (TextView) view;
    view = finder.findRequiredView(source, info.evdedor.jimaoshop.R.id.tvName, "field 'name'");
    target.name = (TextView) view;
    view = finder.findRequiredView(source, info.evdedor.jimaoshop.R.id.tvSex, "field 'sex'");
    target.sex = (TextView) view;
    view = finder.findRequiredView(source, info.evdedor.jimaoshop.R.id.tvSubCode, "field 'subCode'");
    target.subCode = (TextView) view;
    view = finder.findRequiredView(source, info.evdedor.jimaoshop.R.id.tvSubDate, "field 'subDate'");
    target.subDate = (TextView) view;
    view = finder.findRequiredView(source, info.evdedor.jimaoshop.R.id.tvAcTitle, "field 'title'");
    target.title = (TextView) view;
  }

  /**
   * Nulls every bound field so the holder stops referencing the row's views.
   */
  public static void reset(ShopActivitySignUpListItemAdapter.ViewHolder target) {
    target.phone = null;
    target.status = null;
    target.name = null;
    target.sex = null;
    target.subCode = null;
    target.subDate = null;
    target.title = null;
  }
}
