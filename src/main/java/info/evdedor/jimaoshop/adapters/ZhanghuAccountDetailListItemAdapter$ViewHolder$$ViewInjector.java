/*
 * Binds the amount, summary and date-time text views of a ZhangHu account-detail row onto its
 * ViewHolder, and nulls them in reset. It is reached from the holder's constructor through
 * ButterKnife.inject.
 */
package info.evdedor.jimaoshop.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import info.evdedor.jimaoshop.R;

public class ZhanghuAccountDetailListItemAdapter$ViewHolder$$ViewInjector {
  /**
   * Each id must be in the row layout, or the lookup fails with the quoted field name in its
   * message. Each view is cast to TextView.
   */
  public static void inject(ButterKnife.Finder finder, final ZhanghuAccountDetailListItemAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvAmount, "field 'tvAmount'");
    target.tvAmount = (TextView) view;
    view = finder.findRequiredView(source, R.id.tvSummary, "field 'tvSummary'");
    target.tvSummary = (TextView) view;
    view = finder.findRequiredView(source, R.id.tvDateTime, "field 'tvDateTime'");
    target.tvDateTime = (TextView) view;
  }

  public static void reset(ZhanghuAccountDetailListItemAdapter.ViewHolder target) {
    target.tvAmount = null;
    target.tvSummary = null;
    target.tvDateTime = null;
  }
}
