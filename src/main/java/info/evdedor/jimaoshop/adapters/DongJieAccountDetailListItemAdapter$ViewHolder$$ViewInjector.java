/*
 * Looks up the four text views of a DongJieAccountDetailListItemAdapter row by id and stores them
 * in the row's ViewHolder fields, while reset nulls the same four fields.
 */
package info.evdedor.jimaoshop.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import info.evdedor.jimaoshop.R;

public class DongJieAccountDetailListItemAdapter$ViewHolder$$ViewInjector {
  /**
   * Each lookup is required: a missing id makes findRequiredView fail with the quoted field
   * description instead of leaving the field null. Each cast assumes the id names a TextView.
   */
  public static void inject(ButterKnife.Finder finder, final DongJieAccountDetailListItemAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvTime, "field 'tvTime'");
    target.tvTime = (TextView) view;
    view = finder.findRequiredView(source, R.id.tvHuodong, "field 'tvHuodong'");
    target.tvHuodong = (TextView) view;
    view = finder.findRequiredView(source, R.id.tvYuE, "field 'tvYuE'");
    target.tvYuE = (TextView) view;
    view = finder.findRequiredView(source, R.id.tvXiaohao, "field 'tvXiaohao'");
    target.tvXiaohao = (TextView) view;
  }

  /**
   * Drops all four view references, so the holder no longer keeps the row's views reachable.
   */
  public static void reset(DongJieAccountDetailListItemAdapter.ViewHolder target) {
    target.tvTime = null;
    target.tvHuodong = null;
    target.tvYuE = null;
    target.tvXiaohao = null;
  }
}
