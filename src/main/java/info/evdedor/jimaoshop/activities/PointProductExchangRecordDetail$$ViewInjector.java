/*
 * Binds PointProductExchangRecordDetail's views. Eleven fields are looked up and cast, ten to
 * TextView and layDelive to LinearLayout. Three views get debounced click listeners that call
 * cell, confirm and cancel. reset nulls the eleven fields and leaves the listeners in place.
 */
package info.evdedor.jimaoshop.activities;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import info.evdedor.jimaoshop.R;

public class PointProductExchangRecordDetail$$ViewInjector {
  /**
   * target is final for the anonymous listeners. A missing id throws, and the message names the
   * quoted field or method.
   */
  public static void inject(ButterKnife.Finder finder, final PointProductExchangRecordDetail target, Object source) {
    View view;
    // This one view both fills phone and gets the cell listener. cell reads phone's text, and the
    // field is assigned here before any click can reach it.
    view = finder.findRequiredView(source, R.id.btphone, "field 'phone' and method 'cell'");
    target.phone = (TextView) view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(android.view.View p0) {
        target.cell();
      }
    });
    view = finder.findRequiredView(source, R.id.tvordercode, "field 'ordercode'");
    target.ordercode = (TextView) view;
    view = finder.findRequiredView(source, R.id.tvmessage, "field 'message'");
    target.message = (TextView) view;
    view = finder.findRequiredView(source, R.id.tvpoint, "field 'point'");
    target.point = (TextView) view;
    view = finder.findRequiredView(source, R.id.tvordname, "field 'name'");
    target.name = (TextView) view;
    view = finder.findRequiredView(source, R.id.productname, "field 'productname'");
    target.productname = (TextView) view;
    // A view of another type at this id fails the cast with a ClassCastException.
    view = finder.findRequiredView(source, R.id.layDelive, "field 'layDelive'");
    target.layDelive = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.tvaddress, "field 'address'");
    target.address = (TextView) view;
    view = finder.findRequiredView(source, R.id.tvCanDelive, "field 'canDelive'");
    target.canDelive = (TextView) view;
    view = finder.findRequiredView(source, R.id.tvremark, "field 'remark'");
    target.remark = (TextView) view;
    view = finder.findRequiredView(source, R.id.tvexchangcount, "field 'changcount'");
    target.changcount = (TextView) view;
    // The confirm and cancel buttons are not stored; only their listeners hold target.
    view = finder.findRequiredView(source, R.id.btnconfirm, "method 'confirm'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(android.view.View p0) {
        target.confirm();
      }
    });
    view = finder.findRequiredView(source, R.id.btncancel, "method 'cancel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(android.view.View p0) {
        target.cancel();
      }
    });
  }

  public static void reset(PointProductExchangRecordDetail target) {
    target.phone = null;
    target.ordercode = null;
    target.message = null;
    target.point = null;
    target.name = null;
    target.productname = null;
    target.layDelive = null;
    target.address = null;
    target.canDelive = null;
    target.remark = null;
    target.changcount = null;
  }
}
