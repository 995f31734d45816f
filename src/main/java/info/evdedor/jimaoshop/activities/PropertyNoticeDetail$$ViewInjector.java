/*
 * Binds the detail screen's views by resource id. inject looks up each required view in source,
 * casts it into the matching field of PropertyNoticeDetail, and wires the copy button to
 * copyNotice. reset nulls the same fields so the activity stops referencing them.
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

public class PropertyNoticeDetail$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final PropertyNoticeDetail target, Object source) {
    View view;
    // findRequiredView fails with an error naming this description when the id is absent, so every
    // field set here is non-null once inject returns.
    view = finder.findRequiredView(source, R.id.btnCopy, "field 'btnCopy' and method 'copyNotice'");
    target.btnCopy = (Button) view;
    // DebouncingOnClickListener ignores rapid repeat clicks, so a double tap on btnCopy runs
    // copyNotice only once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.copyNotice();
        }
      });
    view = finder.findRequiredView(source, R.id.tvnoticetitle, "field 'noticeTitle'");
    target.noticeTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.indicator, "field 'imagesIndicator'");
    target.imagesIndicator = (CirclePageIndicator) view;
    view = finder.findRequiredView(source, R.id.pager, "field 'imagesHolder'");
    target.imagesHolder = (ViewPager) view;
    view = finder.findRequiredView(source, R.id.tvreleasdate, "field 'releaseDate'");
    target.releaseDate = (TextView) view;
    view = finder.findRequiredView(source, R.id.layImage, "field 'layImage'");
    target.layImage = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.tvname, "field 'name'");
    target.name = (TextView) view;
    view = finder.findRequiredView(source, R.id.tvproertyame, "field 'noticename'");
    target.noticename = (TextView) view;
    view = finder.findRequiredView(source, R.id.tvdate, "field 'date'");
    target.date = (TextView) view;
    view = finder.findRequiredView(source, R.id.tvcontent, "field 'content'");
    target.content = (TextView) view;
  }

  /**
   * Clears exactly the ten fields inject assigns; the click listener stays on the button view
   * itself.
   */
  public static void reset(PropertyNoticeDetail target) {
    target.btnCopy = null;
    target.noticeTitle = null;
    target.imagesIndicator = null;
    target.imagesHolder = null;
    target.releaseDate = null;
    target.layImage = null;
    target.name = null;
    target.noticename = null;
    target.date = null;
    target.content = null;
  }
}
