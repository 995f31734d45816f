/*
 * Shows a titled list of choices in a popup placed at the bottom of a parent view by default. The
 * list is backed by an adapter built from the items given to the constructor, and item taps go
 * straight to the caller's listener. The cancel button and a cover view both send their clicks to
 * this class, which closes the popup.
 */
package info.evdedor.jimaoshop.widgets;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import info.evdedor.jimaoshop.AppConfig;
import info.evdedor.jimaoshop.R;
import info.evdedor.jimaoshop.adapters.SpinnerChildItemAdapter;

import java.util.List;

public class SlideUpSpinner implements View.OnClickListener {
	private Context context;
	private View contentView, coverView;
	private PopupWindow popupWindow;
	private TextView tvTitle;
	private Button btnCancel, btnOk;
	private YouQiuListView lvGroup, lvChild;
	private BaseAdapter adapter;
	private int maxHeightDp = AppConfig.MAX_SPINNER_HEIGHT_DIP;// 下拉选项弹出框最大高度

	public SlideUpSpinner(Context context, int titleRes, List<Object> childItems, AdapterView.OnItemClickListener childItemClickListener) {
		this(context, AppConfig.MAX_SPINNER_HEIGHT_DIP, titleRes, childItems, childItemClickListener);
	}

	public SlideUpSpinner(Context context, int maxHeightDp, int titleRes,
			List<Object> childItems, AdapterView.OnItemClickListener childItemClickListener) {
		this.maxHeightDp = maxHeightDp;

		contentView = LayoutInflater.from(context).inflate(R.layout.slide_up_spinner, null);

		tvTitle = (TextView) contentView.findViewById(R.id.tvTitle);
		tvTitle.setText(titleRes);

		btnCancel = (Button) contentView.findViewById(R.id.btnCancel);
		btnCancel.setOnClickListener(this);

		coverView = contentView.findViewById(R.id.view);
		coverView.setOnClickListener(this);

		// 筛选列表
		adapter = new SpinnerChildItemAdapter(context, childItems);
		lvChild = (YouQiuListView) contentView.findViewById(R.id.lvChild);
		lvChild.setAdapter(adapter);
		// Item taps are not handled here, so the popup stays open after a choice unless the
		// listener calls dismiss().
		lvChild.setOnItemClickListener(childItemClickListener);

		// Full width and only as tall as its content; focusable and outside-touchable with a
		// background set, so a tap outside closes it.
		popupWindow = new PopupWindow(contentView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
	}

	@Override
	public void onClick(View v) {
		// Every click this class receives, from the cancel button or the cover view, closes the
		// popup without telling the caller.
		if (popupWindow != null) {
			popupWindow.dismiss();
		}
	}

	public void show(View parent, int gravity, int x, int y) {
		if (popupWindow != null) {
			popupWindow.showAtLocation(parent, gravity, x, y);
		}
	}

	public void show(View parent) {
		// Default placement is the bottom of the window that parent belongs to, with no offset.
		show(parent, Gravity.BOTTOM, 0, 0);
	}

	public void dismiss() {
		if (popupWindow != null) {
			popupWindow.dismiss();
		}
	}

	public void notifyDataSetChanged(Context context) {
		// Only refreshes the adapter built in the constructor, so the shown rows are redrawn from
		// what that adapter now reports.
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}

	}
}
