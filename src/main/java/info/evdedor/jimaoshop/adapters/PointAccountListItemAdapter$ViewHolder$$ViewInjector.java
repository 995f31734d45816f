/*
 * Looks up the trade date, summary and amount text views of a PointAccountListItemAdapter row and
 * stores them in its ViewHolder, while reset nulls the same three fields.
 */
package info.evdedor.jimaoshop.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import info.evdedor.jimaoshop.R;

public class PointAccountListItemAdapter$ViewHolder$$ViewInjector {
  /**
   * The quoted descriptions name the holder fields rather than the ids, so tvTradeDate fills
   * tradeDate. A missing id makes findRequiredView fail with that description.
   */
  public static void inject(ButterKnife.Finder finder, final PointAccountListItemAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvTradeDate, "field 'tradeDate'");
    target.tradeDate = (TextView) view;
    view = finder.findRequiredView(source, R.id.tvSummary, "field 'summary'");
    target.summary = (TextView) view;
    view = finder.findRequiredView(source, R.id.tvAmount, "field 'amount'");
    target.amount = (TextView) view;
  }

  public static void reset(PointAccountListItemAdapter.ViewHolder target) {
    target.tradeDate = null;
    target.summary = null;
    target.amount = null;
  }
}
