/*
 * A ListView that measures to the combined height of all its rows, so a scrolling parent sees its
 * whole content rather than a scrollable window.
 */
package info.evdedor.jimaoshop.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 不滚动的 ListView：按全部行的高度测量，用在弹出框和 ScrollView 里。
 */
public class YouQiuListView extends ListView {

	public YouQiuListView(Context context) {
		super(context);
	}

	public YouQiuListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public YouQiuListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// AT_MOST with a very large size lets ListView add up every row. The >>2 keeps the size
		// within the bits MeasureSpec leaves for it, because the top two bits hold the mode.
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
}
