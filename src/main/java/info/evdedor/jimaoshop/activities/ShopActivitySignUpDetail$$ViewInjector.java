/*
 * Looks up each of the nine sign-up detail views by id in the source and casts it into the
 * matching ShopActivitySignUpDetail field. It attaches click handlers so the phone view calls cell
 * and the confirm button calls confirmCome. reset nulls the same nine fields but leaves the
 * listeners set on the views.
 */
package info.evdedor.jimaoshop.activities;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import info.evdedor.jimaoshop.R;

public class ShopActivitySignUpDetail$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final ShopActivitySignUpDetail target, Object source) {
    View view;
    // findRequiredView throws when the id is missing, and this description names the field and
    // method for that error.
    view = finder.findRequiredView(source, R.id.btphone, "field 'phone' and method 'cell'");
    target.phone = (TextView) view;
    // DebouncingOnClickListener filters rapid repeat clicks, so a double tap runs cell once
    // instead of opening the dialer twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.cell();
        }
      });
    view = finder.findRequiredView(source, R.id.tvSex, "field 'sex'");
    target.sex = (TextView) view;
    view = finder.findRequiredView(source, R.id.tvSubTime, "field 'subTime'");
    target.subTime = (TextView) view;
    view = finder.findRequiredView(source, R.id.tvSubCode, "field 'subCode'");
    target.subCode = (TextView) view;
    view = finder.findRequiredView(source, R.id.btnConfirm, "field 'btnConfirm' and method 'confirmCome'");
    target.btnConfirm = (Button) view;
    // The confirm button gets the same debouncing, which keeps a quick double tap from calling
    // confirmCome twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.confirmCome();
        }
      });
    view = finder.findRequiredView(source, R.id.tvRequirement, "field 'requirement'");
    target.requirement = (TextView) view;
    view = finder.findRequiredView(source, R.id.tvAcTitle, "field 'acTitle'");
    target.acTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.tvName, "field 'name'");
    target.name = (TextView) view;
    view = finder.findRequiredView(source, R.id.tvStatus, "field 'status'");
    target.status = (TextView) view;
  }

  public static void reset(ShopActivitySignUpDetail target) {
    target.phone = null;
    target.sex = null;
    target.subTime = null;
    target.subCode = null;
    target.btnConfirm = null;
    target.requirement = null;
    target.acTitle = null;
    target.name = null;
    target.status = null;
  }
}
