/*
 * Binds the date, status and title TextViews of a shop-message row to
 * PropertyNoticeListItemAdapter.ViewHolder, and nulls them again on reset.
 */
package info.evdedor.jimaoshop.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import info.evdedor.jimaoshop.R;

public class PropertyNoticeListItemAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final PropertyNoticeListItemAdapter.ViewHolder target, Object source) {
    View view;
    // Each lookup fails if the row layout lacks the id, and the text names the holder field in the
    // error.
    view = finder.findRequiredView(source, R.id.tvDate, "field 'date'");
    target.date = (TextView) view;
    view = finder.findRequiredView(source, R.id.tvStatus, "field 'status'");
    target.status = (TextView) view;
    view = finder.findRequiredView(source, R.id.tvTitle, "field 'title'");
    target.title = (TextView) view;
  }

  public static void reset(PropertyNoticeListItemAdapter.ViewHolder target) {
    target.date = null;
    target.status = null;
    target.title = null;
  }
}
