/*
 * Looks up the phone, sex, order date, name and product text views of a
 * PointProductExchangRecordListItemAdapter row and stores them in its ViewHolder, while reset
 * nulls all five fields.
 */
package info.evdedor.jimaoshop.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import info.evdedor.jimaoshop.R;

public class PointProductExchangRecordListItemAdapter$ViewHolder$$ViewInjector {
  /**
   * Ids and field names differ here, so btPhone fills phone and tvproduct fills productname. Each
   * lookup is required and fails with the quoted description when its id is absent. The phone view
   * is cast to TextView, so its id must name a TextView or a subclass of it.
   */
  public static void inject(ButterKnife.Finder finder, final PointProductExchangRecordListItemAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btPhone, "field 'phone'");
    target.phone = (TextView) view;
    view = finder.findRequiredView(source, R.id.tvSex, "field 'sex'");
    target.sex = (TextView) view;
    view = finder.findRequiredView(source, R.id.tvOrderDate, "field 'orderDate'");
    target.orderDate = (TextView) view;
    view = finder.findRequiredView(source, R.id.tvName, "field 'name'");
    target.name = (TextView) view;
    view = finder.findRequiredView(source, R.id.tvproduct, "field 'productname'");
    target.productname = (TextView) view;
  }

  public static void reset(PointProductExchangRecordListItemAdapter.ViewHolder target) {
    target.phone = null;
    target.sex = null;
    target.orderDate = null;
    target.name = null;
    target.productname = null;
  }
}
