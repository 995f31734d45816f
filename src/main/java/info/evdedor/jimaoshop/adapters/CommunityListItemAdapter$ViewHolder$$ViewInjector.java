/*
 * Binds the address, distance and checkable name views of one CommunityListItemAdapter row into
 * its ViewHolder. Each lookup fails with the quoted field name if the id is absent, and reset sets
 * the three references back to null.
 */
package info.evdedor.jimaoshop.adapters;

import android.view.View;
import android.widget.CheckedTextView;
import android.widget.TextView;

import butterknife.ButterKnife;

import info.evdedor.jimaoshop.R;

public class CommunityListItemAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, CommunityListItemAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvAddress, "field 'tvAddress'");
    target.tvAddress = (TextView) view;
    view = finder.findRequiredView(source, R.id.tvDistance, "field 'tvDistance'");
    target.tvDistance = (TextView) view;
    view = finder.findRequiredView(source, R.id.ctvName, "field 'ctvName'");
    target.ctvName = (CheckedTextView) view;
  }

  public static void reset(CommunityListItemAdapter.ViewHolder target) {
    target.tvAddress = null;
    target.tvDistance = null;
    target.ctvName = null;
  }
}
