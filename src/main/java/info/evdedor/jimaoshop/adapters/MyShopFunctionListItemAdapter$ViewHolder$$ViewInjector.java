/*
 * Looks up the unread badge and the function label of a MyShopFunctionListItemAdapter row by id
 * and stores them in its ViewHolder, while reset nulls both fields.
 */
package info.evdedor.jimaoshop.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import info.evdedor.jimaoshop.R;

public class MyShopFunctionListItemAdapter$ViewHolder$$ViewInjector {
  /**
   * Both views are required, so a layout lacking either id makes findRequiredView fail rather than
   * leave a null field.
   */
  public static void inject(ButterKnife.Finder finder, final MyShopFunctionListItemAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvUnreadCommentCount, "field 'tvUnreadCommentCount'");
    target.tvUnreadCommentCount = (TextView) view;
    view = finder.findRequiredView(source, R.id.btnFunction, "field 'btnFunction'");
    target.btnFunction = (TextView) view;
  }

  public static void reset(MyShopFunctionListItemAdapter.ViewHolder target) {
    target.tvUnreadCommentCount = null;
    target.btnFunction = null;
  }
}
