/*
 * Binds the four views UserActivitySignupList uses: it looks up each id in the source and casts
 * the view into the matching field, and reset clears those fields again. findRequiredView fails
 * with the quoted field description when an id is missing from the layout, so the problem shows at
 * bind time rather than later as a null field.
 */
package info.evdedor.jimaoshop.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import info.evdedor.jimaoshop.R;

public class UserActivitySignupList$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final UserActivitySignupList target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvNickName, "field 'tvNickName'");
    target.tvNickName = (TextView) view;
    view = finder.findRequiredView(source, R.id.tvMobile, "field 'tvMobile'");
    target.tvMobile = (TextView) view;
    view = finder.findRequiredView(source, R.id.lvSignupRecords, "field 'lvSignupRecords'");
    target.lvSignupRecords = (ListView) view;
    view = finder.findRequiredView(source, R.id.ivAvatar, "field 'ivAvatar'");
    target.ivAvatar = (ImageView) view;
  }

  /**
   * Drops the view references so the activity no longer holds them once its views are gone.
   */
  public static void reset(UserActivitySignupList target) {
    target.tvNickName = null;
    target.tvMobile = null;
    target.lvSignupRecords = null;
    target.ivAvatar = null;
  }
}
