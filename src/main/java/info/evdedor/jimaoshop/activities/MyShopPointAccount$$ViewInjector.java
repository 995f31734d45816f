/*
 * Binds the point account screen's four text views and avatar image to the activity's fields, and
 * sends taps on three rows to the activity's detail methods. inject has to run after the layout is
 * set, because findRequiredView fails when an id is missing from the view tree. reset clears only
 * the five view fields again.
 */
package info.evdedor.jimaoshop.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import info.evdedor.jimaoshop.R;

public class MyShopPointAccount$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final info.evdedor.jimaoshop.activities.MyShopPointAccount target, Object source) {
    View view;
    // The text passed with each id names the target field or method, so a failed lookup says which
    // binding broke.
    view = finder.findRequiredView(source, R.id.tvTuiguang, "field 'tvTuiGuangYuE'");
    target.tvTuiGuangYuE = (TextView) view;
    view = finder.findRequiredView(source, R.id.tvZhanghu, "field 'tvZhanghuYuE'");
    target.tvZhanghuYuE = (TextView) view;
    view = finder.findRequiredView(source, R.id.tvShopName, "field 'tvShopName'");
    target.tvShopName = (TextView) view;
    view = finder.findRequiredView(source, R.id.tvDongjie, "field 'tvDongJieYuE'");
    target.tvDongJieYuE = (TextView) view;
    view = finder.findRequiredView(source, R.id.ivAvatar, "field 'ivAvatar'");
    target.ivAvatar = (ImageView) view;
    view = finder.findRequiredView(source, R.id.rlDongjie, "method 'showDongJieDetails'");
    // DebouncingOnClickListener drops rapid repeat taps, so a double tap does not open the same
    // detail screen twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.showDongJieDetails();
        }
      });
    view = finder.findRequiredView(source, R.id.rlZhanghu, "method 'showZhangHuDetails'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.showZhangHuDetails();
        }
      });
    view = finder.findRequiredView(source, R.id.rlTuiguang, "method 'showTuiGuangDetails'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.showTuiGuangDetails();
        }
      });
  }

  /**
   * Clears only the five view fields; the three click listeners stay attached to their views.
   */
  public static void reset(info.evdedor.jimaoshop.activities.MyShopPointAccount target) {
    target.tvTuiGuangYuE = null;
    target.tvZhanghuYuE = null;
    target.tvShopName = null;
    target.tvDongJieYuE = null;
    target.ivAvatar = null;
  }
}
