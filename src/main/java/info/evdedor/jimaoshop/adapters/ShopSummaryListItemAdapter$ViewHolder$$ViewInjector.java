/*
 * Binds the seven views of ShopSummaryListItemAdapter.ViewHolder by id through a ButterKnife
 * Finder, and clears them on reset. These are the status, name and distance texts, the logo, two
 * badge images and a rating bar.
 */
package info.evdedor.jimaoshop.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.ButterKnife;

public class ShopSummaryListItemAdapter$ViewHolder$$ViewInjector {
  /**
   * Every lookup is required and is cast to a fixed type (TextView, ImageView or RatingBar). A
   * missing id or a different widget type fails during binding.
   */
  public static void inject(ButterKnife.Finder finder, ShopSummaryListItemAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, info.evdedor.jimaoshop.R.id.tvStatus, "field 'tvStatus'");
    target.tvStatus = (TextView) view;
    view = finder.findRequiredView(source, info.evdedor.jimaoshop.R.id.ivShopLogo, "field 'ivShopLogo'");
    target.ivShopLogo = (ImageView) view;
    view = finder.findRequiredView(source, info.evdedor.jimaoshop.R.id.rbLevel, "field 'ratingBar'");
    target.ratingBar = (RatingBar) view;
    view = finder.findRequiredView(source, info.evdedor.jimaoshop.R.id.tvShopName, "field 'tvShopName'");
    target.tvShopName = (TextView) view;
    view = finder.findRequiredView(source, info.evdedor.jimaoshop.R.id.tvDistance, "field 'tvDistance'");
    target.tvDistance = (TextView) view;
    // The id ivYouHui fills the field ivHui and ivYuding fills ivDing, so the id and field names
    // differ for these two badges.
    view = finder.findRequiredView(source, info.evdedor.jimaoshop.R.id.ivYouHui, "field 'ivHui'");
    target.ivHui = (ImageView) view;
    view = finder.findRequiredView(source, info.evdedor.jimaoshop.R.id.ivYuding, "field 'ivDing'");
    target.ivDing = (ImageView) view;
  }

  public static void reset(ShopSummaryListItemAdapter.ViewHolder target) {
    target.tvStatus = null;
    target.ivShopLogo = null;
    target.ratingBar = null;
    target.tvShopName = null;
    target.tvDistance = null;
    target.ivHui = null;
    target.ivDing = null;
  }
}
