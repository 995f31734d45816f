/*
 * Binds the views and click handlers of the notice preview screen to the fields and methods of a
 * PropertyNoticePreview. inject must run after the layout is set, because each lookup searches the
 * already inflated view tree. reset drops the view references again. The two listeners forward
 * clicks to SaveReleaseNotice and PreviewNotice.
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

public class PropertyNoticePreview$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final PropertyNoticePreview target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from the source, and the quoted description
    // names the field in that error, so a layout missing any of these ids stops binding at that
    // point.
    view = finder.findRequiredView(source, R.id.tvnoticetitle, "field 'noticeTitle'");
    target.noticeTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.btnRelease, "field 'btnRelease' and method 'SaveReleaseNotice'");
    target.btnRelease = (Button) view;
    // The debouncing listener drops further clicks until its posted re-enable runs, so a quick
    // double tap starts only one release request.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.SaveReleaseNotice();
        }
      });
    view = finder.findRequiredView(source, R.id.tvproertyame, "field 'noticename'");
    target.noticename = (TextView) view;
    view = finder.findRequiredView(source, R.id.pager, "field 'imagesHolder'");
    target.imagesHolder = (ViewPager) view;
    view = finder.findRequiredView(source, R.id.tvreleasdate, "field 'releaseDate'");
    target.releaseDate = (TextView) view;
    view = finder.findRequiredView(source, R.id.tvdate, "field 'date'");
    target.date = (TextView) view;
    view = finder.findRequiredView(source, R.id.tvname, "field 'name'");
    target.name = (TextView) view;
    view = finder.findRequiredView(source, R.id.layImage, "field 'layImage'");
    target.layImage = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.tvcontent, "field 'content'");
    target.content = (TextView) view;
    view = finder.findRequiredView(source, R.id.indicator, "field 'imagesIndicator'");
    target.imagesIndicator = (CirclePageIndicator) view;
    // btnback is looked up only to attach its listener; it has no field, which is why reset has
    // nothing to clear for it.
    view = finder.findRequiredView(source, R.id.btnback, "method 'PreviewNotice'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.PreviewNotice();
        }
      });
  }
  /**
   * Nulls every bound field so the activity no longer holds its views; listeners already set on
   * the views are left in place.
   */
  public static void reset(PropertyNoticePreview target) {
    target.noticeTitle = null;
    target.btnRelease = null;
    target.noticename = null;
    target.imagesHolder = null;
    target.releaseDate = null;
    target.date = null;
    target.name = null;
    target.layImage = null;
    target.content = null;
    target.imagesIndicator = null;
  }
}
