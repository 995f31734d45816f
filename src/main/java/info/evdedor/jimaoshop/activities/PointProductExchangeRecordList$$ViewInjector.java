/*
 * Binds PointProductExchangeRecordList's ViewPager and TabPageIndicator from the source. inject
 * throws, naming the quoted field, if either id is missing. reset nulls both fields, and no click
 * listeners are set.
 */
package info.evdedor.jimaoshop.activities;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.viewpagerindicator.TabPageIndicator;

import info.evdedor.jimaoshop.R;

public class PointProductExchangeRecordList$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, PointProductExchangeRecordList target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.pager, "field 'pager'");
    target.pager = (ViewPager) view;
    view = finder.findRequiredView(source, R.id.indicator, "field 'indicator'");
    target.indicator = (TabPageIndicator) view;
  }

  public static void reset(PointProductExchangeRecordList target) {
    target.pager = null;
    target.indicator = null;
  }
}
