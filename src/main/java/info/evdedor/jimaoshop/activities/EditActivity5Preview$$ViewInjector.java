/*
 * Binds EditActivity5Preview's web view and pull-to-refresh layout from the given source and
 * routes taps on the publish button to saveAndPublish. reset clears the two view fields.
 */
package info.evdedor.jimaoshop.activities;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import info.evdedor.jimaoshop.R;
import info.evdedor.jimaoshop.widgets.ProgressWebView;

import uk.co.senab.actionbarpulltorefresh.extras.actionbarcompat.PullToRefreshLayout;

public class EditActivity5Preview$$ViewInjector
{
  public static void inject(ButterKnife.Finder finder, final EditActivity5Preview target, Object source)
  {
    target.wvWeb = ((ProgressWebView)finder.findRequiredView(source, R.id.wbWeb, "field 'wvWeb'"));
    target.ptrLayout = ((PullToRefreshLayout)finder.findRequiredView(source, R.id.ptr_layout, "field 'ptrLayout'"));
    // findRequiredView throws, naming the quoted member, if the id is absent. The debouncing
    // listener ignores taps that follow too quickly.
    finder.findRequiredView(source, R.id.btnPublish, "method 'saveAndPublish'").setOnClickListener(new DebouncingOnClickListener()
    {
      public void doClick(View p1)
      {
        target.saveAndPublish();
      }
    });
  }
  
  /**
   * Only the fields are nulled; the publish listener set in inject stays attached.
   */
  public static void reset(EditActivity5Preview target)
  {
    target.wvWeb = null;
    target.ptrLayout = null;
  }
}
