/*
 * Looks up the date, image, price, status, points and title views of a PointProductListItemAdapter
 * row and stores them in its ViewHolder, while reset nulls all six fields.
 */
package info.evdedor.jimaoshop.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import info.evdedor.jimaoshop.R;

public class PointProductListItemAdapter$ViewHolder$$ViewInjector {
  /**
   * Only ivImg is cast to ImageView and the rest to TextView. Every lookup is required and fails
   * with the quoted description when its id is missing from the row layout.
   */
  public static void inject(ButterKnife.Finder finder, final PointProductListItemAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvDate, "field 'date'");
    target.date = (TextView) view;
    view = finder.findRequiredView(source, R.id.ivImg, "field 'ivImg'");
    target.ivImg = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tvPrice, "field 'price'");
    target.price = (TextView) view;
    view = finder.findRequiredView(source, R.id.tvStatus, "field 'status'");
    target.status = (TextView) view;
    view = finder.findRequiredView(source, R.id.tvPoint, "field 'point'");
    target.point = (TextView) view;
    view = finder.findRequiredView(source, R.id.tvTitle, "field 'title'");
    target.title = (TextView) view;
  }

  public static void reset(PointProductListItemAdapter.ViewHolder target) {
    target.date = null;
    target.ivImg = null;
    target.price = null;
    target.status = null;
    target.point = null;
    target.title = null;
  }
}
