/*
 * Binds the views of a PropertyNoticeEdit to its fields and hooks its four buttons to the
 * activity's handlers. inject looks up each id in source through the finder, which requires the
 * view to be present, casts it to the field's type and assigns it. For each button it also
 * installs a DebouncingOnClickListener that forwards clicks to the matching method. reset is the
 * counterpart to inject: it only nulls the nine fields and does not detach the listeners.
 */
package info.evdedor.jimaoshop.activities;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import info.evdedor.jimaoshop.R;
import info.evdedor.jimaoshop.widgets.LabeledEditText;

public class PropertyNoticeEdit$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final PropertyNoticeEdit target, Object source) {
    View view;
    // Each lookup passes a text naming the field, or the field and method, that needs the id, so a
    // failed lookup can say what required it.
    view = finder.findRequiredView(source, R.id.tvrelease_time, "field 'releaseTime'");
    target.releaseTime = (TextView) view;
    // The field name and the id differ here; the id llMessage is what decides which view fills
    // llPicHolder.
    view = finder.findRequiredView(source, R.id.llMessage, "field 'llPicHolder'");
    target.llPicHolder = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.btnPreview, "field 'btnPreview' and method 'Preview'");
    target.btnPreview = (Button) view;
    // Clicks on btnPreview run the activity's Preview, which saves the notice as a draft before
    // opening the preview.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.Preview();
        }
      });
    view = finder.findRequiredView(source, R.id.letTitle, "field 'letTitle'");
    target.letTitle = (LabeledEditText) view;
    view = finder.findRequiredView(source, R.id.btnDraft, "field 'btnDraft' and method 'saveDraft'");
    target.btnDraft = (Button) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.saveDraft();
        }
      });
    view = finder.findRequiredView(source, R.id.btnAddMessage, "field 'btnAddMessage' and method 'addMessagePic'");
    target.btnAddMessage = (Button) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          // addMessagePic is the only handler here that takes the clicked view, so the listener
          // casts it back to Button.
          target.addMessagePic((android.widget.Button) p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tvrelease_date, "field 'releaseDate'");
    target.releaseDate = (TextView) view;
    view = finder.findRequiredView(source, R.id.btnRelease, "field 'btnRelease' and method 'saveRelease'");
    target.btnRelease = (Button) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.saveRelease();
        }
      });
    view = finder.findRequiredView(source, R.id.letnotice_content, "field 'content'");
    target.content = (LabeledEditText) view;
  }

  /**
   * Clears exactly the fields set by inject, so the activity keeps no view references after this
   * call.
   */
  public static void reset(PropertyNoticeEdit target) {
    target.releaseTime = null;
    target.llPicHolder = null;
    target.btnPreview = null;
    target.letTitle = null;
    target.btnDraft = null;
    target.btnAddMessage = null;
    target.releaseDate = null;
    target.btnRelease = null;
    target.content = null;
  }
}
