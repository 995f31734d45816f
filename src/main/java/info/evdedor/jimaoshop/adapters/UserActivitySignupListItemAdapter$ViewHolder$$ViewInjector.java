/*
 * Finds the sign-up time, title and number text views in a sign-up record row and stores them on
 * its ViewHolder, or nulls them in reset. It runs from the holder's constructor through
 * ButterKnife.inject.
 */
package info.evdedor.jimaoshop.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import info.evdedor.jimaoshop.R;

public class UserActivitySignupListItemAdapter$ViewHolder$$ViewInjector {
  /**
   * If any of the three ids is missing from the row layout, the lookup fails with the quoted field
   * name in its message.
   */
  public static void inject(ButterKnife.Finder finder, final UserActivitySignupListItemAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvSignupTime, "field 'tvSignupTime'");
    target.tvSignupTime = (TextView) view;
    view = finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'");
    target.tvTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.tvNumber, "field 'tvNumber'");
    target.tvNumber = (TextView) view;
  }

  public static void reset(UserActivitySignupListItemAdapter.ViewHolder target) {
    target.tvSignupTime = null;
    target.tvTitle = null;
    target.tvNumber = null;
  }
}
