/*
 * Connects the views of an EditActivity4Confirm to its fields and actions. inject stores the
 * letBalance and letCurrentFreeze views in their fields. It gives btnSaveDraft, btnPreview and
 * btnPublish click listeners that call saveDraft, preview and saveAndPublish. reset nulls the two
 * fields.
 */
package info.evdedor.jimaoshop.activities;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import info.evdedor.jimaoshop.R;
import info.evdedor.jimaoshop.widgets.LabeledEditText;

public class EditActivity4Confirm$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final EditActivity4Confirm target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.letBalance, "field 'letBalance'");
    target.letBalance = (LabeledEditText) view;
    view = finder.findRequiredView(source, R.id.letCurrentFreeze, "field 'letCurrentFreeze'");
    target.letCurrentFreeze = (LabeledEditText) view;
    // The three button views are not stored in fields; they are only looked up to attach
    // listeners, and reset leaves those listeners in place.
    view = finder.findRequiredView(source, R.id.btnSaveDraft, "method 'saveDraft'");
    // Debouncing drops a click that follows the previous one too closely, so a double tap starts
    // only one save thread.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.saveDraft();
        }
      });
    view = finder.findRequiredView(source, R.id.btnPreview, "method 'preview'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.preview();
        }
      });
    view = finder.findRequiredView(source, R.id.btnPublish, "method 'saveAndPublish'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.saveAndPublish();
        }
      });
  }

  public static void reset(EditActivity4Confirm target) {
    target.letBalance = null;
    target.letCurrentFreeze = null;
  }
}
