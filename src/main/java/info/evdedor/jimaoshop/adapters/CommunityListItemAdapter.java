/*
 * Lists communities with their name, address and distance, and checks the name of each community
 * whose Id appears in selectedIds. Both lists are kept by reference, so the caller can change the
 * items or the selection and then call notifyDataSetChanged. Rows are reused through a ViewHolder
 * stored under R.id.view_holder_tag, and each row's plain tag holds its Community.
 */
package info.evdedor.jimaoshop.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import info.evdedor.jimaoshop.R;
import info.evdedor.sdk.models.Community;

import java.util.List;

public class CommunityListItemAdapter extends BaseAdapter {

	/**
	 * Declared as Object, but every access casts to Community, so any other element throws
	 * ClassCastException.
	 */
	private List<Object> items;
	private Context context;
	private List<Long> selectedIds;

	public CommunityListItemAdapter(List<Object> items, List<Long> selectedIds,
			Context context) {
		this.items = items;
		this.context = context;
		this.selectedIds = selectedIds;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Community getItem(int position) {
		return (Community) items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return ((Community) items.get(position)).Id;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;

		if (convertView != null) {
			holder = (ViewHolder) convertView.getTag(R.id.view_holder_tag);
		} else {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.community_list_item_layout, parent, false);
			holder = new ViewHolder(convertView);
			convertView.setTag(R.id.view_holder_tag, holder);
		}

		Community item = (Community) items.get(position);

		// Cleared first because a recycled row may still be checked from the item it showed
		// before.
		holder.ctvName.setChecked(false);

		// A linear scan costs one comparison per selected id for each row. A null or empty
		// selectedIds leaves every row unchecked, and a duplicate id just sets the check again.
		if (selectedIds != null && !selectedIds.isEmpty()) {
			for (int i = 0; i < selectedIds.size(); i++) {
				// An entry that throws, such as a null Long when unboxed, is skipped and the scan
				// goes on.
				try {
					Long selectId = selectedIds.get(i);
					if (selectId.longValue() == item.Id) {
						holder.ctvName.setChecked(true);
					}
				} catch (Exception e) {

				}
			}
		}

		holder.tvAddress.setText(item.Address);
		holder.ctvName.setText(item.Name);
		holder.tvDistance.setText(item.Distance);

		convertView.setTag(item);

		return convertView;
	}

	static class ViewHolder {
		@InjectView(R.id.tvAddress)
		TextView tvAddress;
		@InjectView(R.id.tvDistance)
		TextView tvDistance;
		@InjectView(R.id.ctvName)
		CheckedTextView ctvName;

		public ViewHolder(View view) {
			ButterKnife.inject(this, view);
		}
	}
}
