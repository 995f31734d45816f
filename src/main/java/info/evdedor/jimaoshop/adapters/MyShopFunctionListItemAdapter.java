/*
 * Fills a grid with one cell per MyShopFunction, showing its title with its icon drawn above the
 * text, plus an unread badge when the count is positive. Cells are recycled through a ViewHolder
 * kept under view_holder_tag, and the plain tag is set to the bound item. The list passed in is
 * held by reference.
 */
package info.evdedor.jimaoshop.adapters;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import info.evdedor.jimaoshop.R;

import java.util.List;

public class MyShopFunctionListItemAdapter extends BaseAdapter {
    private Context context;
    private List<MyShopFunction> items;

    public MyShopFunctionListItemAdapter(Context context,
                                         List<MyShopFunction> data) {
        this.context = context;
        this.items = data;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public MyShopFunction getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an item's id changes whenever the list order does.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder vh = null;
        // The holder sits under a keyed tag because the unkeyed tag is replaced with the item on
        // each bind.
        if (convertView != null) {
            vh = (ViewHolder) convertView.getTag(R.id.view_holder_tag);
        } else {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.my_shop_funtion_gridview_item_layout, parent,
                    false);

            vh = new ViewHolder(convertView);
            convertView.setTag(R.id.view_holder_tag, vh);
        }

        MyShopFunction item = items.get(position);
        vh.btnFunction.setText(item.Title);
        // Icon must be a valid drawable resource id, otherwise getDrawable throws
        // Resources.NotFoundException.
        Drawable drawable = context.getResources().getDrawable(item.Icon);
        // setCompoundDrawables draws nothing for a drawable without bounds, so the bounds are set
        // to its minimum size: a 48x48 icon gets the rectangle from 0,0 to 48,48.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                drawable.getMinimumHeight());
        vh.btnFunction.setCompoundDrawables(null, drawable, null, null);

        // Both branches set the visibility, because a recycled cell may still show the badge of an
        // earlier item.
        if (item.UnReadMessageCount > 0) {
            vh.tvUnreadCommentCount.setVisibility(View.VISIBLE);
            vh.tvUnreadCommentCount.setText(String
                    .valueOf(item.UnReadMessageCount));
        } else {
            vh.tvUnreadCommentCount.setVisibility(View.GONE);
        }

        convertView.setTag(item);

        return convertView;
    }

    static class ViewHolder {
        @InjectView(R.id.btnFunction)
        TextView btnFunction;
        @InjectView(R.id.tvUnreadCommentCount)
        TextView tvUnreadCommentCount;

        public ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }
}
