package info.evdedor.jimaoshop.activities;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import info.evdedor.jimaoshop.R;
import info.evdedor.jimaoshop.widgets.CircleImageView;

import uk.co.senab.actionbarpulltorefresh.extras.actionbarcompat.PullToRefreshLayout;

public class MyShopHome$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final MyShopHome target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ivYuding, "field 'ivYuding'");
    target.ivYuding = (ImageView) view;
    view = finder.findRequiredView(source, R.id.ptr_layout, "field 'ptrLayout'");
    target.ptrLayout = (PullToRefreshLayout) view;
    view = finder.findRequiredView(source, R.id.tvServiceCount, "field 'tvServiceCount'");
    target.tvServiceCount = (TextView) view;
    view = finder.findRequiredView(source, R.id.ivShopLogo, "field 'ivShopLogo' and method 'changeShopLogo'");
    target.ivShopLogo = (CircleImageView) view;
    // DebouncingOnClickListener ignores further clicks until the first one has been handled, so a
    // quick double tap starts one logo flow, not two.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.changeShopLogo();
        }
      });
    view = finder.findRequiredView(source, R.id.tvWorktime, "field 'tvWorktime'");
    target.tvWorktime = (TextView) view;
    view = finder.findRequiredView(source, R.id.rbLevel, "field 'rbStars'");
    target.rbStars = (RatingBar) view;
    view = finder.findRequiredView(source, R.id.rbHome, "field 'rbHome'");
    target.rbHome = (RadioButton) view;
    view = finder.findRequiredView(source, R.id.tvFans, "field 'tvFans'");
    target.tvFans = (TextView) view;
    view = finder.findRequiredView(source, R.id.gvFunctions, "field 'gvFunctions'");
    target.gvFunctions = (GridView) view;
    view = finder.findRequiredView(source, R.id.tvShopName, "field 'tvShopName' and method 'showUserCenter'");
    target.tvShopName = (TextView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.showUserCenter();
        }
      });
    view = finder.findRequiredView(source, R.id.ivYouHui, "field 'ivYouhui'");
    target.ivYouhui = (ImageView) view;
    // Views bound only for a click keep no field on the activity.
    view = finder.findRequiredView(source, R.id.rlEvdedorAccount, "method 'showPoint'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.showPoint();
        }
      });
    view = finder.findRequiredView(source, R.id.rbPublish, "method 'showPublish'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.showPublish();
        }
      });
    view = finder.findRequiredView(source, R.id.rlPointProducts, "method 'showMyProducts'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.showMyProducts();
        }
      });
    view = finder.findRequiredView(source, R.id.rlPointOrders, "method 'showExchangeRecord'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.showExchangeRecord();
        }
      });
  }

  /**
   * Only the fields are cleared; the click listeners set in inject stay on their views.
   */
  public static void reset(MyShopHome target) {
    target.ivYuding = null;
    target.ptrLayout = null;
    target.tvServiceCount = null;
    target.ivShopLogo = null;
    target.tvWorktime = null;
    target.rbStars = null;
    target.rbHome = null;
    target.tvFans = null;
    target.gvFunctions = null;
    target.tvShopName = null;
    target.ivYouhui = null;
  }
}
