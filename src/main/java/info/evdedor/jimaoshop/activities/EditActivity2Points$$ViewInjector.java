/*
 * Connects the views of an EditActivity2Points to its annotated fields and its doNext method.
 * inject looks up eight views by id and stores each in the matching field, cast to CheckBox or
 * LabeledEditText, then attaches a click listener to btnNext. reset clears those eight fields
 * again.
 */
package info.evdedor.jimaoshop.activities;

import android.view.View;
import android.widget.CheckBox;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import info.evdedor.jimaoshop.R;
import info.evdedor.jimaoshop.widgets.LabeledEditText;

public class EditActivity2Points$$ViewInjector {
  /**
   * findRequiredView looks each id up in source and, if it is missing, reports an error that names
   * the field or method in the given string. A view of another type makes the cast throw.
   */
  public static void inject(ButterKnife.Finder finder, final EditActivity2Points target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.letClickLimit, "field 'letClickLimit'");
    target.letClickLimit = (LabeledEditText) view;
    view = finder.findRequiredView(source, R.id.letSubscribe, "field 'letSubscribe'");
    target.letSubscribe = (LabeledEditText) view;
    view = finder.findRequiredView(source, R.id.cbCome, "field 'cbCome'");
    target.cbCome = (CheckBox) view;
    view = finder.findRequiredView(source, R.id.letSubscribeLimit, "field 'letSubscribeLimit'");
    target.letSubscribeLimit = (LabeledEditText) view;
    view = finder.findRequiredView(source, R.id.letComeLimit, "field 'letComeLimit'");
    target.letComeLimit = (LabeledEditText) view;
    view = finder.findRequiredView(source, R.id.cbSubscribe, "field 'cbSubscribe'");
    target.cbSubscribe = (CheckBox) view;
    view = finder.findRequiredView(source, R.id.letCome, "field 'letCome'");
    target.letCome = (LabeledEditText) view;
    view = finder.findRequiredView(source, R.id.letClick, "field 'letClick'");
    target.letClick = (LabeledEditText) view;
    view = finder.findRequiredView(source, R.id.btnNext, "method 'doNext'");
    // DebouncingOnClickListener ignores a click that arrives too soon after the previous one, so a
    // quick double tap calls doNext once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.doNext();
        }
      });
  }

  /**
   * Only the fields are cleared; the listener on btnNext stays attached to that view.
   */
  public static void reset(EditActivity2Points target) {
    target.letClickLimit = null;
    target.letSubscribe = null;
    target.cbCome = null;
    target.letSubscribeLimit = null;
    target.letComeLimit = null;
    target.cbSubscribe = null;
    target.letCome = null;
    target.letClick = null;
  }
}
