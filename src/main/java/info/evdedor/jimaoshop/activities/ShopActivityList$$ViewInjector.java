/*
 * Binds the indicator and pager fields of a ShopActivityList to views found by id in the given
 * source, and reset clears both fields again.
 */
package info.evdedor.jimaoshop.activities;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.viewpagerindicator.TabPageIndicator;

import info.evdedor.jimaoshop.R;

public class ShopActivityList$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final ShopActivityList target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.indicator, "field 'indicator'");
    target.indicator = (TabPageIndicator) view;
    view = finder.findRequiredView(source, R.id.pager, "field 'pager'");
    target.pager = (ViewPager) view;
  }

  /**
   * Nulls both fields so the activity no longer holds the views.
   */
  public static void reset(ShopActivityList target) {
    target.indicator = null;
    target.pager = null;
  }
}
