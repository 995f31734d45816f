/*
 * Binds the booking pager and its tab indicator onto a ManageSubscribeList's fields; reset nulls
 * both.
 */
package info.evdedor.jimaoshop.activities;

import android.view.View;

import butterknife.ButterKnife;

import info.evdedor.jimaoshop.R;

public class ManageSubscribeList$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final info.evdedor.jimaoshop.activities.ManageSubscribeList target, Object source) {
    View view;
    // findRequiredView fails when the layout lacks this id.
    view = finder.findRequiredView(source, R.id.subscribePager, "field 'pager'");
    target.pager = (android.support.v4.view.ViewPager) (view);
    view = finder.findRequiredView(source, R.id.subscribeIndicator, "field 'indicator'");
    target.indicator = (com.viewpagerindicator.TabPageIndicator) (view);
  }

  public static void reset(info.evdedor.jimaoshop.activities.ManageSubscribeList target) {
    target.pager = null;
    target.indicator = null;
  }
}
