/*
 * Binds the three TextViews of a point-record row to PointRecordListItemAdapter.ViewHolder and
 * clears them again. ButterKnife.inject in the holder's constructor fills the fields through
 * inject here.
 */
package info.evdedor.jimaoshop.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import info.evdedor.jimaoshop.R;

public class PointRecordListItemAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final PointRecordListItemAdapter.ViewHolder target, Object source) {
    View view;
    // findRequiredView fails when the row layout lacks the id, and the quoted text names the field
    // in that error.
    view = finder.findRequiredView(source, R.id.tvSummary, "field 'summary'");
    target.summary = (TextView) view;
    view = finder.findRequiredView(source, R.id.tvAmount, "field 'amount'");
    target.amount = (TextView) view;
    view = finder.findRequiredView(source, R.id.tvTradeDate, "field 'tradeDate'");
    target.tradeDate = (TextView) view;
  }

  /**
   * Nulls each field so the holder no longer refers to the row's views.
   */
  public static void reset(PointRecordListItemAdapter.ViewHolder target) {
    target.summary = null;
    target.amount = null;
    target.tradeDate = null;
  }
}
