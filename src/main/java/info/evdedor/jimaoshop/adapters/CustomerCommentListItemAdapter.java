/*
 * Shows customer evaluations as list rows: reviewer name, date, star rating, text, a strip of
 * picture thumbnails, and either the shop's reply or a button for writing one. Rows are reused
 * through a ViewHolder kept under R.id.view_holder_tag, so getView resets every part another item
 * may have changed. Thumbnails are removed, and the reply text, button, listener and divider are
 * set on both branches. Images load through the shared BitmapManager from paths relative to
 * AppConfig.SERVER_API.
 */
package info.evdedor.jimaoshop.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import info.evdedor.jimaoshop.AppConfig;
import info.evdedor.jimaoshop.R;
import info.evdedor.jimaoshop.utilities.BitmapManager;
import info.evdedor.jimaoshop.utilities.StringUtils;
import info.evdedor.jimaoshop.utilities.UIHelper;
import info.evdedor.sdk.models.Evaluation;

import java.util.List;

public class CustomerCommentListItemAdapter extends BaseAdapter {

	private List<Object> items;
	private Context context;
	private BitmapManager bitmapManager;

	public CustomerCommentListItemAdapter(Context context,
			List<Object> items, BitmapManager bitmapManager) {
		this.context = context;
		this.items = items;
		this.bitmapManager = bitmapManager;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Evaluation getItem(int position) {
		return (Evaluation) items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The item id is the EvaluationId, the same id the reply editor receives.
		return ((Evaluation) items.get(position)).EvaluationId;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;

		if (convertView != null) {
			holder = (ViewHolder) convertView.getTag(R.id.view_holder_tag);
		} else {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.evaluation_list, parent, false);
			holder = new ViewHolder(convertView);
			convertView.setTag(R.id.view_holder_tag, holder);
		}

		final Evaluation item = (Evaluation) items.get(position);

		holder.nickname.setText(item.Name);
		holder.commentDate.setText(StringUtils.timeFormat(item.EvaluaDate,
				"yyyy-MM-dd"));
		holder.level.setRating(item.Rating);
		holder.content.setText(item.Content);

		// A recycled row still holds the previous evaluation's thumbnails, so they are cleared
		// before this one's are added.
		holder.llPics.removeAllViews();

		if (item.ImageUrls != null && !item.ImageUrls.isEmpty()) {
			for (String imageUrl : item.ImageUrls) {
				// Inflated without a parent, so the explicit 62dp square params with a 5dp right
				// margin below decide its size.
				ImageButton picView = (ImageButton) LayoutInflater.from(
						context).inflate(R.layout.pic_thumbnail, null);

				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
						UIHelper.dip2px(context, 62), UIHelper.dip2px(context,
								62));
				lp.setMargins(0, 0, UIHelper.dip2px(context, 5), 0);

				bitmapManager.loadBitmap(
						new StringBuilder(AppConfig.SERVER_API).append(imageUrl)
								.toString(), picView);
				// Inserting at index 0 puts each new picture first, so thumbnails appear in
				// reverse order of ImageUrls; for example, [a, b, c] shows as c, b, a.
				holder.llPics.addView(picView, 0, lp);
			}
		}

		// An empty reply hides the reply text and shows the button, whose click opens the reply
		// editor for this EvaluationId.
		if (StringUtils.isEmpty(item.ShopReplyContent)) {
			holder.tvReplyContent.setVisibility(View.GONE);
			holder.tvReplyContent.setText("");
			holder.ibtnReply.setVisibility(View.VISIBLE);
			holder.ibtnReply.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					UIHelper.showEditReply(context,item.EvaluationId);
				}
			});
			holder.replyButtonDivider.setVisibility(View.VISIBLE);
		} else {
			holder.tvReplyContent.setVisibility(View.VISIBLE);
			holder.tvReplyContent.setText(item.ShopReplyContent);
			holder.ibtnReply.setVisibility(View.GONE);
			// Replaces any listener left from a previous item with one that does nothing, so the
			// hidden button no longer refers to another evaluation.
			holder.ibtnReply.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

				}
			});
			holder.replyButtonDivider.setVisibility(View.GONE);
		}

		convertView.setTag(item);

		return convertView;
	}

	static class ViewHolder {
		@InjectView(R.id.tvNickname)
		TextView nickname;
		@InjectView(R.id.tvCommentDate)
		TextView commentDate;
		@InjectView(R.id.rbLevel)
		RatingBar level;
		@InjectView(R.id.tvContent)
		TextView content;
		@InjectView(R.id.ibtnReply)
		ImageButton ibtnReply;
		@InjectView(R.id.tvReplyContent)
		TextView tvReplyContent;
		@InjectView(R.id.llPics)
		LinearLayout llPics;
		@InjectView(R.id.replyButtonDivider)
		View replyButtonDivider;
		
		Context context;
		Evaluation item;

		public ViewHolder(View view) {
			ButterKnife.inject(this, view);
		}
	}
}
