/*
 * Binds the title and price-range TextViews of a price-item row to
 * PriceItemListItemAdapter.ViewHolder and nulls them on reset.
 */
package info.evdedor.jimaoshop.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import info.evdedor.jimaoshop.R;

public class PriceItemListItemAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final PriceItemListItemAdapter.ViewHolder target, Object source) {
    View view;
    // Fails when the row layout lacks tvTitle, and the text names the field in that message.
    view = finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'");
    target.tvTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.tvPriceRange, "field 'tvPriceRange'");
    target.tvPriceRange = (TextView) view;
  }

  public static void reset(PriceItemListItemAdapter.ViewHolder target) {
    target.tvTitle = null;
    target.tvPriceRange = null;
  }
}
