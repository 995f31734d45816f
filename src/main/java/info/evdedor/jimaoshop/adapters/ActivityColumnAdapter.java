/*
 * Adapts a list of ActivityColumn objects to a grid, with one cell per column showing its name and
 * icon. The list is stored by reference, so the caller's later changes show after
 * notifyDataSetChanged. Each cell keeps a ViewHolder under R.id.view_holder_tag, which lets
 * recycled cells skip inflation and view lookup, and its plain tag holds the bound ActivityColumn.
 */
package info.evdedor.jimaoshop.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import info.evdedor.jimaoshop.AppConfig;
import info.evdedor.jimaoshop.R;
import info.evdedor.jimaoshop.utilities.BitmapManager;
import info.evdedor.jimaoshop.utilities.StringUtils;
import info.evdedor.sdk.models.ActivityColumn;

import java.util.List;

public class ActivityColumnAdapter extends BaseAdapter {
	private List<ActivityColumn> columns;
	private Context context;
	private BitmapManager bitmapManager;

	public ActivityColumnAdapter(Context context, List<ActivityColumn> columns,
			BitmapManager bitMng) {
		this.context = context;
		this.columns = columns;
		bitmapManager = bitMng;
	}

	@Override
	public int getCount() {
		return columns.size();
	}

	@Override
	public Object getItem(int position) {
		return columns.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The item id is the column's own Id, not its position.
		return columns.get(position).Id;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// A recycled cell already carries its holder; only a new cell is inflated and given one.
		if (convertView != null) {
			holder = (ViewHolder) convertView.getTag(R.id.view_holder_tag);
		} else {
    		 convertView = LayoutInflater.from(context).inflate(
    				R.layout.activity_column_gridview_item_layout, parent, false);
			holder = new ViewHolder(convertView);
			convertView.setTag(R.id.view_holder_tag, holder);
		}
		
		ActivityColumn column = columns.get(position);
		holder.tvName.setText(column.Name);
		
		// Icon paths are relative to AppConfig.SERVER_API. An empty path skips the load and shows
		// the placeholder.
		if(!StringUtils.isEmpty(column.EvdedorShopIcon)){
			bitmapManager.loadBitmap(AppConfig.SERVER_API + column.EvdedorShopIcon,holder.ivIcon);
		} else {
			// Without this, a recycled cell could keep the icon of the column it showed before.
			bitmapManager.showDefault(holder.ivIcon);
		}
		
		// The plain tag is separate from the keyed holder tag, so setting it does not disturb the
		// holder lookup.
		convertView.setTag(column);
		return convertView;
	}

	static class ViewHolder {
		@InjectView(R.id.ivIcon)
		ImageView ivIcon;
		@InjectView(R.id.tvName)
		TextView tvName;

		public ViewHolder(View view) {
			ButterKnife.inject(this, view);
		}
	}
}
