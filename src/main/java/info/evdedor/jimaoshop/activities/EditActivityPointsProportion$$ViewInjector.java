/*
 * Binds the thirteen form views of EditActivityPointsProportion and routes the OK button to close.
 * There are twelve LabeledEditText fields, holding points, limits, service points and totals for
 * click, signup and present, plus the total button. reset nulls the same thirteen fields.
 */
package info.evdedor.jimaoshop.activities;

import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import info.evdedor.jimaoshop.R;
import info.evdedor.jimaoshop.widgets.LabeledEditText;

public class EditActivityPointsProportion$$ViewInjector
{
  /**
   * Three fields bind to ids without the Points suffix (letPresent, letSignup, letClick). Renaming
   * a layout id means changing it here too, and a missing id makes findRequiredView throw with the
   * quoted field name.
   */
  public static void inject(ButterKnife.Finder finder, final EditActivityPointsProportion target, Object source)
  {
    target.letPresentPoints = ((LabeledEditText)finder.findRequiredView(source, R.id.letPresent, "field 'letPresentPoints'"));
    target.letClickServicePoints = ((LabeledEditText)finder.findRequiredView(source, R.id.letClickServicePoints, "field 'letClickServicePoints'"));
    target.btnTotal = ((Button)finder.findRequiredView(source, R.id.btnTotal, "field 'btnTotal'"));
    target.letClickTotal = ((LabeledEditText)finder.findRequiredView(source, R.id.letClickTotal, "field 'letClickTotal'"));
    target.letSignupLimit = ((LabeledEditText)finder.findRequiredView(source, R.id.letSignupLimit, "field 'letSignupLimit'"));
    target.letSignupPoints = ((LabeledEditText)finder.findRequiredView(source, R.id.letSignup, "field 'letSignupPoints'"));
    target.letClickPoints = ((LabeledEditText)finder.findRequiredView(source, R.id.letClick, "field 'letClickPoints'"));
    target.letSignupTotal = ((LabeledEditText)finder.findRequiredView(source, R.id.letSignupTotal, "field 'letSignupTotal'"));
    target.letPresentTotal = ((LabeledEditText)finder.findRequiredView(source, R.id.letPresentTotal, "field 'letPresentTotal'"));
    target.letClickLimit = ((LabeledEditText)finder.findRequiredView(source, R.id.letClickLimit, "field 'letClickLimit'"));
    target.letPresentLimit = ((LabeledEditText)finder.findRequiredView(source, R.id.letPresentLimit, "field 'letPresentLimit'"));
    target.letSignupServicePoints = ((LabeledEditText)finder.findRequiredView(source, R.id.letSignupServicePoints, "field 'letSignupServicePoints'"));
    target.letPresentServicePoints = ((LabeledEditText)finder.findRequiredView(source, R.id.letPresentServicePoints, "field 'letPresentServicePoints'"));
    // Debounced, so repeated taps in quick succession call close once.
    finder.findRequiredView(source, R.id.btnOk, "method 'close'").setOnClickListener(new DebouncingOnClickListener()
    {
      public void doClick(View p1)
      {
        target.close();
      }
    });
  }
  
  /**
   * Clears each of the thirteen references so the activity no longer holds its views. The btnOk
   * listener set in inject stays attached.
   */
  public static void reset(EditActivityPointsProportion target)
  {
    target.letPresentPoints = null;
    target.letClickServicePoints = null;
    target.btnTotal = null;
    target.letClickTotal = null;
    target.letSignupLimit = null;
    target.letSignupPoints = null;
    target.letClickPoints = null;
    target.letSignupTotal = null;
    target.letPresentTotal = null;
    target.letClickLimit = null;
    target.letPresentLimit = null;
    target.letSignupServicePoints = null;
    target.letPresentServicePoints = null;
  }
}
