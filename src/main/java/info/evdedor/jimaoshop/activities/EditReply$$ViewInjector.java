/*
 * Finds the required etContent view in source and assigns it to EditReply's field on inject, and
 * sets that field back to null on reset.
 */
package info.evdedor.jimaoshop.activities;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;

import info.evdedor.jimaoshop.R;

public class EditReply$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final EditReply target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.etContent, "field 'etContent'");
    target.etContent = (EditText) view;
  }

  public static void reset(EditReply target) {
    target.etContent = null;
  }
}
