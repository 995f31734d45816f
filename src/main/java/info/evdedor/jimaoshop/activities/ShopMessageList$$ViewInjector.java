/*
 * Binds the pager and tab indicator of a ShopMessageList from a source view through ButterKnife's
 * Finder, and reset clears both fields again.
 */
package info.evdedor.jimaoshop.activities;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.viewpagerindicator.TabPageIndicator;

import info.evdedor.jimaoshop.R;

public class ShopMessageList$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final info.evdedor.jimaoshop.activities.ShopMessageList target, Object source) {
    View view;
    // findRequiredView fails instead of returning null when the id is absent, and the description
    // string names the field in that failure.
    view = finder.findRequiredView(source, R.id.pager, "field 'pager'");
    target.pager = (ViewPager) view;
    view = finder.findRequiredView(source, R.id.indicator, "field 'indicator'");
    target.indicator = (TabPageIndicator) view;
  }

  public static void reset(info.evdedor.jimaoshop.activities.ShopMessageList target) {
    target.pager = null;
    target.indicator = null;
  }
}
