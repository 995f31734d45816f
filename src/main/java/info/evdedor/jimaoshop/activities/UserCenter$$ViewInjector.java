/*
 * Binds the mobile and nickname text views of UserCenter and makes tapping either one call the
 * matching method on the activity: mobile calls UpdatePhone and nickname calls updateNickName.
 * DebouncingOnClickListener drops a tap that arrives right after one already handled, so a quick
 * double tap opens one screen. reset only nulls the fields; the listeners stay on the views.
 */
package info.evdedor.jimaoshop.activities;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import info.evdedor.jimaoshop.R;

public class UserCenter$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final UserCenter target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvMobile, "field 'tvMobile' and method 'UpdatePhone'");
    target.tvMobile = (TextView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.UpdatePhone();
        }
      });
    view = finder.findRequiredView(source, R.id.tvNickName, "field 'tvNickName' and method 'updateNickName'");
    target.tvNickName = (TextView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.updateNickName();
        }
      });
  }

  public static void reset(UserCenter target) {
    target.tvMobile = null;
    target.tvNickName = null;
  }
}
