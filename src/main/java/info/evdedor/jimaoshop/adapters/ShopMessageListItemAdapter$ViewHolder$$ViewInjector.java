/*
 * Binds the title, date and status TextViews of ShopMessageListItemAdapter.ViewHolder by id
 * through a ButterKnife Finder, and nulls them on reset.
 */
package info.evdedor.jimaoshop.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

public class ShopMessageListItemAdapter$ViewHolder$$ViewInjector {
  /**
   * Every lookup is required, so a layout missing tvTitle, tvDate or tvStatus throws during
   * binding.
   */
  public static void inject(ButterKnife.Finder finder, ShopMessageListItemAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, info.evdedor.jimaoshop.R.id.tvTitle, "field 'title'");
    target.title = (TextView) view;
    view = finder.findRequiredView(source, info.evdedor.jimaoshop.R.id.tvDate, "field 'date'");
    target.date = (TextView) view;
    view = finder.findRequiredView(source, info.evdedor.jimaoshop.R.id.tvStatus, "field 'status'");
    target.status = (TextView) view;
  }

  public static void reset(ShopMessageListItemAdapter.ViewHolder target) {
    target.title = null;
    target.date = null;
    target.status = null;
  }
}
