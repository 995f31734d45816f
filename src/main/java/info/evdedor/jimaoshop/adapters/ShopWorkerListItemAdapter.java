/*
 * Shows a shop's workers, one row each with the name, the phone and a type label. Rows are
 * recycled through a ViewHolder stored under view_holder_tag. Each row's plain tag is set to the
 * ShopWorker it shows. getItemId returns the worker's Id instead of the position, so list
 * callbacks that receive an id get the worker's own Id.
 */
package info.evdedor.jimaoshop.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import info.evdedor.jimaoshop.R;
import info.evdedor.sdk.models.ShopWorker;
import info.evdedor.sdk.models.ShopWorkerType;

import java.util.List;

/**
 * Binds ShopWorker entries to rows of list_item_shop_worker: UserName, the worker type and Phone.
 * getItemId is the worker's Id, which the long-press delete sends to the server.
 */
public class ShopWorkerListItemAdapter extends BaseAdapter {
    private Context context;

    private List<ShopWorker> items;

    public ShopWorkerListItemAdapter(Context context, List<ShopWorker> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public ShopWorker getItem(int position) {
        return this.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // For example, a worker with Id 7 at position 0 yields 7, not 0.
        return this.items.get(position).Id;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView != null) {
            viewHolder = (ViewHolder) convertView.getTag(R.id.view_holder_tag);
        } else {
            convertView = LayoutInflater.from(this.context).inflate(R.layout.list_item_shop_worker, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(R.id.view_holder_tag, viewHolder);
        }

        ShopWorker item = this.items.get(position);
        viewHolder.tvUserName.setText(item.UserName);
        viewHolder.tvPhone.setText(item.Phone);
        // Type is matched against the ShopWorkerType constants, and each known one has its own
        // string resource.
        switch (item.Type) {
            case ShopWorkerType.Owner:
                viewHolder.tvType.setText(R.string.shop_worker_type_owner);
                break;
            case ShopWorkerType.Manager:
                viewHolder.tvType.setText(R.string.shop_worker_type_manager);
                break;
            case ShopWorkerType.Clerk:
                viewHolder.tvType.setText(R.string.shop_worker_type_clerk);
                break;
            default:
                // An unknown type shows nothing rather than the last row's label.
                viewHolder.tvType.setText("");
                break;
        }
        // The whole worker goes into the plain tag, so code holding only the row view can get back
        // to it.
        convertView.setTag(item);
        return convertView;
    }

    static class ViewHolder {
        TextView tvUserName;
        TextView tvType;
        TextView tvPhone;

        public ViewHolder(View view) {
            tvUserName = (TextView) view.findViewById(R.id.tvUserName);
            tvType = (TextView) view.findViewById(R.id.tvType);
            tvPhone = (TextView) view.findViewById(R.id.tvPhone);
        }
    }
}
