/*
 * Finds each required view of a ManageSubscribeInfo by id, stores the views in its fields, and
 * wires three views to its click methods. reset clears only the fields.
 */
package info.evdedor.jimaoshop.activities;

import android.view.View;

import butterknife.ButterKnife;

import info.evdedor.jimaoshop.R;

public class ManageSubscribeInfo$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final info.evdedor.jimaoshop.activities.ManageSubscribeInfo target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvordname, "field 'name'");
    target.name = (android.widget.TextView) (view);
    view = finder.findRequiredView(source, R.id.tvCustomerCount, "field 'CustomerCount'");
    target.CustomerCount = (android.widget.TextView) (view);
    view = finder.findRequiredView(source, R.id.tvConfirmed, "field 'status'");
    target.status = (android.widget.TextView) (view);
    // The confirm button is both stored in a field and wired to orderConfirm.
    view = finder.findRequiredView(source, R.id.btnConfirm, "field 'btnConfirm' and method 'orderConfirm'");
    target.btnConfirm = (android.widget.Button) (view);
    // Debouncing listeners drop a second click that arrives before the first has been handled, so
    // one tap cannot fire an action twice.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.orderConfirm();
        }
      });
    view = finder.findRequiredView(source, R.id.tvSubscribeTime, "field 'subscribeTime'");
    target.subscribeTime = (android.widget.TextView) (view);
    // The phone text view acts as a button that calls cell.
    view = finder.findRequiredView(source, R.id.btphone, "field 'phone' and method 'cell'");
    target.phone = (android.widget.TextView) (view);
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.cell();
        }
      });
    view = finder.findRequiredView(source, R.id.tvordercode, "field 'ordercode'");
    target.ordercode = (android.widget.TextView) (view);
    view = finder.findRequiredView(source, R.id.tvRequirement, "field 'requirement'");
    target.requirement = (android.widget.TextView) (view);
    view = finder.findRequiredView(source, R.id.tvCreateTime, "field 'createTime'");
    target.createTime = (android.widget.TextView) (view);
    // The decline button gets only a listener; no field holds it.
    view = finder.findRequiredView(source, R.id.btnNoConfirm, "method 'NoConfirm'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.NoConfirm();
        }
      });
  }

  /**
   * Listeners set in inject stay on the views after the fields are nulled.
   */
  public static void reset(info.evdedor.jimaoshop.activities.ManageSubscribeInfo target) {
    target.name = null;
    target.CustomerCount = null;
    target.status = null;
    target.btnConfirm = null;
    target.subscribeTime = null;
    target.phone = null;
    target.ordercode = null;
    target.requirement = null;
    target.createTime = null;
  }
}
