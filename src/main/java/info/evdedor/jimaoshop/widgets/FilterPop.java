/*
 * Builds a full-screen popup with two lists, a group list and a child list, each backed by its own
 * adapter over an item list this class keeps. Callers fill the lists through the add and clear
 * methods, which change the backing list and then tell that list's adapter to refresh. They react
 * to taps through the two click-listener setters. The popup drops down under an anchor view and
 * closes on dismiss() or a tap outside it.
 */
package info.evdedor.jimaoshop.widgets;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import info.evdedor.jimaoshop.R;
import info.evdedor.jimaoshop.adapters.FilterChildItemAdapter;
import info.evdedor.jimaoshop.adapters.FilterGroupItemAdapter;

import java.util.ArrayList;
import java.util.List;

public class FilterPop {
	private View popView;
	private PopupWindow popWindow;
	private ListView lvGroup, lvChildren;
	/**
	 * These two lists are the ones handed to the adapters below; every mutator changes one of them
	 * and then notifies the matching adapter.
	 */
	private List<Object> groupItems = new ArrayList<Object>(), childItems = new ArrayList<Object>();
	private FilterGroupItemAdapter groupAdapter;
	private FilterChildItemAdapter childrenAdapter;

	public FilterPop(Context context) {
		popView = LayoutInflater.from(context).inflate(R.layout.filter_pop, null);

		// 筛选条件

		lvGroup = (ListView) popView.findViewById(R.id.lvGroup);
		groupAdapter = new FilterGroupItemAdapter(context, groupItems);
		lvGroup.setAdapter(groupAdapter);

		lvChildren = (ListView) popView.findViewById(R.id.lvChildren);
		childrenAdapter = new FilterChildItemAdapter(context, childItems);
		lvChildren.setAdapter(childrenAdapter);

		popWindow = new PopupWindow(popView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		popWindow.setFocusable(true);
		popWindow.setOutsideTouchable(true);
		// Outside-touch dismissal relies on the popup having a background drawable, so an empty
		// bitmap drawable is set.
		popWindow.setBackgroundDrawable(new BitmapDrawable());
	}

	public void show(View parent) {
		if (popWindow != null) {
			// Anchors the popup under parent, aligned to its left edge, with no offset.
			popWindow.showAsDropDown(parent, 0, 0);
		}
	}

	public void dismiss() {
		if (popWindow != null) {
			popWindow.dismiss();
		}
	}

	@SuppressWarnings("unchecked")
	public void addGroupItems(List<?> items) {
		// A null or empty list is ignored and causes no refresh; the unchecked cast only lets
		// addAll accept the list, whose items are stored as plain objects.
		if (items != null && !items.isEmpty()) {
			groupItems.addAll((List<Object>) items);
			groupAdapter.notifyDataSetChanged();
		}

	}

	public void addGroupItem(Object item, int position) {
		if (item != null) {
			// position must lie between 0 and the current group count, or List.add throws
			// IndexOutOfBoundsException; a null item is skipped.
			groupItems.add(position, item);
			groupAdapter.notifyDataSetChanged();
		}

	}

	public void hideGroupItems() {
		// Nothing in this class makes the group list visible again.
		lvGroup.setVisibility(View.GONE);
	}

	public void clearChildItems() {
		// The child adapter is refreshed even when the list was already empty.
		childItems.clear();
		childrenAdapter.notifyDataSetChanged();
	}

	@SuppressWarnings("unchecked")
	public void addChildItems(List<?> items) {
		if (items != null && !items.isEmpty()) {
			childItems.addAll((List<Object>) items);
			childrenAdapter.notifyDataSetChanged();
		}

	}

	public void addChildItem(Object item, int position) {
		if (item != null) {
			childItems.add(position, item);
			childrenAdapter.notifyDataSetChanged();
		}
	}

	public void setOnGroupItemClickListener(AdapterView.OnItemClickListener listener) {
		lvGroup.setOnItemClickListener(listener);
	}

	public void setOnChildItemClickListener(AdapterView.OnItemClickListener listener) {
		lvChildren.setOnItemClickListener(listener);
	}

	public void smoothScrollToGroupPosition(int position) {
		lvGroup.smoothScrollToPosition(position);
	}

	public void smoothScrollToChildPosition(int position) {
		lvChildren.smoothScrollToPosition(position);
	}

	public void setChildSelection(int position) {
		lvChildren.setSelection(position);
	}

	public void clearChildChoices() {
		// Clears the checked state only; the child items stay in the list.
		lvChildren.clearChoices();
	}
}
