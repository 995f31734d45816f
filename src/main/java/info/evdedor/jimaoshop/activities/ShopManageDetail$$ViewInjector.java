/*
 * Binds ShopManageDetail's image pager and indicator, its title, shop-name, content and date text
 * views, image container and copy button from the source by resource id. Clicks on the copy button
 * are routed to copyNotice. reset nulls each of those ten fields so the activity releases them.
 */
package info.evdedor.jimaoshop.activities;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.viewpagerindicator.CirclePageIndicator;

import info.evdedor.jimaoshop.R;

public class ShopManageDetail$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final ShopManageDetail target, Object source) {
    View view;
    // Each lookup fails with its description, naming the target field, when the id is missing from
    // the source.
    view = finder.findRequiredView(source, R.id.pager, "field 'imagesHolder'");
    target.imagesHolder = (ViewPager) view;
    view = finder.findRequiredView(source, R.id.tvnoticetitle, "field 'noticeTitle'");
    target.noticeTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.tvproertyame, "field 'noticename'");
    target.noticename = (TextView) view;
    view = finder.findRequiredView(source, R.id.tvcontent, "field 'content'");
    target.content = (TextView) view;
    view = finder.findRequiredView(source, R.id.tvname, "field 'name'");
    target.name = (TextView) view;
    view = finder.findRequiredView(source, R.id.layImage, "field 'layImage'");
    target.layImage = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.tvreleasdate, "field 'releaseDate'");
    target.releaseDate = (TextView) view;
    view = finder.findRequiredView(source, R.id.tvdate, "field 'date'");
    target.date = (TextView) view;
    // The copy button is stored and also wired, through a debouncing listener that drops rapid
    // repeat taps, to copyNotice.
    view = finder.findRequiredView(source, R.id.btnCopy, "field 'btnCopy' and method 'copyNotice'");
    target.btnCopy = (Button) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.copyNotice();
        }
      });
    view = finder.findRequiredView(source, R.id.indicator, "field 'imagesIndicator'");
    target.imagesIndicator = (CirclePageIndicator) view;
  }

  /**
   * Clears every bound reference set by inject.
   */
  public static void reset(ShopManageDetail target) {
    target.imagesHolder = null;
    target.noticeTitle = null;
    target.noticename = null;
    target.content = null;
    target.name = null;
    target.layImage = null;
    target.releaseDate = null;
    target.date = null;
    target.btnCopy = null;
    target.imagesIndicator = null;
  }
}
