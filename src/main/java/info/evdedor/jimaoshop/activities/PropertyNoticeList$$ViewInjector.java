/*
 * Binds PropertyNoticeList's tab indicator and pager fields by id on inject, and nulls both on
 * reset; the finder requires both views to exist.
 */
package info.evdedor.jimaoshop.activities;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.viewpagerindicator.TabPageIndicator;

import info.evdedor.jimaoshop.R;

public class PropertyNoticeList$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final PropertyNoticeList target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.indicator, "field 'indicator'");
    target.indicator = (TabPageIndicator) view;
    view = finder.findRequiredView(source, R.id.pager, "field 'pager'");
    target.pager = (ViewPager) view;
  }

  public static void reset(PropertyNoticeList target) {
    target.indicator = null;
    target.pager = null;
  }
}
