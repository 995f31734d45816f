/*
 * Finds the tab indicator and pager in the source and stores them on a ProductList. A named error
 * is raised if either is missing. reset sets both back to null.
 */
package info.evdedor.jimaoshop.activities;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.viewpagerindicator.TabPageIndicator;

import info.evdedor.jimaoshop.R;

public class ProductList$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final ProductList target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.indicator, "field 'indicator'");
    target.indicator = (TabPageIndicator) view;
    view = finder.findRequiredView(source, R.id.pager, "field 'pager'");
    target.pager = (ViewPager) view;
  }

  public static void reset(ProductList target) {
    target.indicator = null;
    target.pager = null;
  }
}
