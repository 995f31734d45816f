/*
 * Binds EditActivityRange's view fields and click handlers: inject finds each required view by id
 * in source, casts it to the field's type and assigns it, then routes clicks on the center-point
 * and OK buttons to the activity's methods, while reset sets the stored fields back to null.
 */
package info.evdedor.jimaoshop.activities;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.SeekBar;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import info.evdedor.jimaoshop.R;

public class EditActivityRange$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final EditActivityRange target, Object source) {
    View view;
    // The quoted text names the field in the error raised when the id is absent from source, so a
    // layout lacking any of these ids fails during inject.
    view = finder.findRequiredView(source, R.id.cbAll, "field 'cbAll'");
    target.cbAll = (CheckBox) view;
    view = finder.findRequiredView(source, R.id.seekRange, "field 'seekRange'");
    target.seekRange = (SeekBar) view;
    view = finder.findRequiredView(source, R.id.lvCommunities, "field 'lvCommunities'");
    target.lvCommunities = (ListView) view;
    view = finder.findRequiredView(source, R.id.btnSetCenterPoint, "field 'btnSetCenterPoint' and method 'selectCenterPoint'");
    target.btnSetCenterPoint = (Button) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View view
        ) {
          target.selectCenterPoint();
        }
      });
    // The OK button is only wired to confirm and never stored, so reset has nothing to clear for
    // it.
    view = finder.findRequiredView(source, R.id.btnOk, "method 'confirm'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View view
        ) {
          target.confirm();
        }
      });
  }

  public static void reset(EditActivityRange target) {
    target.cbAll = null;
    target.seekRange = null;
    target.lvCommunities = null;
    target.btnSetCenterPoint = null;
  }
}
