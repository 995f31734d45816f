/*
 * Finds the pager and indicator views by id in the source and stores them in the
 * ShopActivitySignUpList fields; a missing id makes findRequiredView throw.
 */
package info.evdedor.jimaoshop.activities;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.viewpagerindicator.TabPageIndicator;

import info.evdedor.jimaoshop.R;

public class ShopActivitySignUpList$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final ShopActivitySignUpList target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.pager, "field 'pager'");
    target.pager = (ViewPager) view;
    view = finder.findRequiredView(source, R.id.indicator, "field 'indicator'");
    target.indicator = (TabPageIndicator) view;
  }

  /**
   * Drops both view references and leaves the views themselves untouched.
   */
  public static void reset(ShopActivitySignUpList target) {
    target.pager = null;
    target.indicator = null;
  }
}
