/*
 * Binds the ten view fields of a ShopMessagePreview by id and attaches click handlers that call
 * two of its methods. The activity can then fill the views and respond to taps. reset nulls the
 * same ten fields but leaves the listeners on the views.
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

public class ShopMessagePreview$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final info.evdedor.jimaoshop.activities.ShopMessagePreview target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvcontent, "field 'content'");
    target.content = (TextView) view;
    view = finder.findRequiredView(source, R.id.tvname, "field 'name'");
    target.name = (TextView) view;
    view = finder.findRequiredView(source, R.id.indicator, "field 'imagesIndicator'");
    target.imagesIndicator = (CirclePageIndicator) view;
    view = finder.findRequiredView(source, R.id.pager, "field 'imagesHolder'");
    target.imagesHolder = (ViewPager) view;
    view = finder.findRequiredView(source, R.id.layImage, "field 'layImage'");
    target.layImage = (LinearLayout) view;
    // The release button is both stored in a field and given a click handler, so its lookup
    // description names both the field and the method.
    view = finder.findRequiredView(source, R.id.btnRelease, "field 'btnRelease' and method 'SaveReleaseNotice'");
    target.btnRelease = (Button) view;
    // DebouncingOnClickListener drops a click that arrives before its earlier click has been
    // cleared, so a quick double tap calls SaveReleaseNotice only once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.SaveReleaseNotice();
        }
      });
    view = finder.findRequiredView(source, R.id.tvproertyame, "field 'noticename'");
    target.noticename = (TextView) view;
    view = finder.findRequiredView(source, R.id.tvdate, "field 'date'");
    target.date = (TextView) view;
    view = finder.findRequiredView(source, R.id.tvnoticetitle, "field 'noticeTitle'");
    target.noticeTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.tvreleasdate, "field 'releaseDate'");
    target.releaseDate = (TextView) view;
    // The back button is looked up only to attach its click handler. No field keeps it, so reset
    // has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.btnback, "method 'PreviewNotice'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.PreviewNotice();
        }
      });
  }

  public static void reset(info.evdedor.jimaoshop.activities.ShopMessagePreview target) {
    target.content = null;
    target.name = null;
    target.imagesIndicator = null;
    target.imagesHolder = null;
    target.layImage = null;
    target.btnRelease = null;
    target.noticename = null;
    target.date = null;
    target.noticeTitle = null;
    target.releaseDate = null;
  }
}
