/*
 * Binds the nickname field into UpdateNickName and attaches a debouncing listener to the OK button
 * that calls setNickName. The button is not kept in a field, so reset only clears letNickName.
 */
package info.evdedor.jimaoshop.activities;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import info.evdedor.jimaoshop.R;
import info.evdedor.jimaoshop.widgets.LabeledEditText;

public class UpdateNickName$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final UpdateNickName target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.letNickName, "field 'letNickName'");
    target.letNickName = (LabeledEditText) view;
    view = finder.findRequiredView(source, R.id.btnOk, "method 'setNickName'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View view
        ) {
          target.setNickName();
        }
      });
  }

  public static void reset(UpdateNickName target) {
    target.letNickName = null;
  }
}
