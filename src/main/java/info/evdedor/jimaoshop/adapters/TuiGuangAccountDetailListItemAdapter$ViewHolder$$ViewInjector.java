/*
 * Binds the three text views of a TuiGuang account-detail row onto its ViewHolder, and clears them
 * again in reset. ButterKnife.inject in the holder's constructor reaches inject, so the fields are
 * set before getView writes to them.
 */
package info.evdedor.jimaoshop.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import info.evdedor.jimaoshop.R;

public class TuiGuangAccountDetailListItemAdapter$ViewHolder$$ViewInjector {
  /**
   * Each lookup fails if the id is missing from the row layout, and the quoted text names the
   * field in that error. Each cast assumes the id belongs to a TextView.
   */
  public static void inject(ButterKnife.Finder finder, final TuiGuangAccountDetailListItemAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvSummary, "field 'tvSummary'");
    target.tvSummary = (TextView) view;
    view = finder.findRequiredView(source, R.id.tvAmount, "field 'tvAmount'");
    target.tvAmount = (TextView) view;
    view = finder.findRequiredView(source, R.id.tvDateTime, "field 'tvDateTime'");
    target.tvDateTime = (TextView) view;
  }

  public static void reset(TuiGuangAccountDetailListItemAdapter.ViewHolder target) {
    target.tvSummary = null;
    target.tvAmount = null;
    target.tvDateTime = null;
  }
}
