/*
 * Binds the eight views of one CustomerCommentListItemAdapter row: nickname, date, rating bar,
 * content, thumbnail strip, shop reply text, reply button and divider. The divider is kept as a
 * plain View because only its visibility is changed. Some field names differ from their ids, such
 * as commentDate for tvCommentDate, and the quoted descriptions use the field names. reset nulls
 * all eight.
 */
package info.evdedor.jimaoshop.adapters;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import info.evdedor.jimaoshop.R;

public class CustomerCommentListItemAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, CustomerCommentListItemAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.replyButtonDivider, "field 'replyButtonDivider'");
    target.replyButtonDivider = view;
    view = finder.findRequiredView(source, R.id.tvCommentDate, "field 'commentDate'");
    target.commentDate = (TextView) view;
    view = finder.findRequiredView(source, R.id.llPics, "field 'llPics'");
    target.llPics = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.rbLevel, "field 'level'");
    target.level = (RatingBar) view;
    view = finder.findRequiredView(source, R.id.tvContent, "field 'content'");
    target.content = (TextView) view;
    view = finder.findRequiredView(source, R.id.tvReplyContent, "field 'tvReplyContent'");
    target.tvReplyContent = (TextView) view;
    view = finder.findRequiredView(source, R.id.ibtnReply, "field 'ibtnReply'");
    target.ibtnReply = (ImageButton) view;
    view = finder.findRequiredView(source, R.id.tvNickname, "field 'nickname'");
    target.nickname = (TextView) view;
  }

  public static void reset(CustomerCommentListItemAdapter.ViewHolder target) {
    target.replyButtonDivider = null;
    target.commentDate = null;
    target.llPics = null;
    target.level = null;
    target.content = null;
    target.tvReplyContent = null;
    target.ibtnReply = null;
    target.nickname = null;
  }
}
