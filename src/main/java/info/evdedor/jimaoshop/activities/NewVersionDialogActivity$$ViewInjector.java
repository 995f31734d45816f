/*
 * Binds the new-version dialog's cancel button, version info text and OK button to the activity's
 * fields. The cancel and OK views are each stored in a field and also given a debounced click
 * listener, which calls cancel or startDownload. reset clears the three fields but leaves the
 * listeners on the views.
 */
package info.evdedor.jimaoshop.activities;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import info.evdedor.jimaoshop.R;

public class NewVersionDialogActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final info.evdedor.jimaoshop.activities.NewVersionDialogActivity target, Object source) {
    View view;
    // One lookup serves both the field and the click binding, and the description names both.
    view = finder.findRequiredView(source, R.id.tvCancel, "field 'tvCancel' and method 'cancel'");
    target.tvCancel = (TextView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.cancel();
        }
      });
    view = finder.findRequiredView(source, R.id.tvVersionInfo, "field 'tvVersionInfo'");
    target.tvVersionInfo = (TextView) view;
    view = finder.findRequiredView(source, R.id.tvOk, "field 'tvOk' and method 'startDownload'");
    target.tvOk = (TextView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.startDownload();
        }
      });
  }

  public static void reset(info.evdedor.jimaoshop.activities.NewVersionDialogActivity target) {
    target.tvCancel = null;
    target.tvVersionInfo = null;
    target.tvOk = null;
  }
}
