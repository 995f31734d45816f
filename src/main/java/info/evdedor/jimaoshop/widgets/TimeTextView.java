/*
 * Shows a day, hour, minute and second countdown in a text view that ticks itself once a second.
 * setTimes loads the four counters. Each run() call steps them down by one second with
 * ComputeTime, rebuilds the text with each number highlighted, and posts itself on the view again
 * while the run flag stays true. The flag is raised at the start of each run() and cleared by
 * ComputeTime once all four counters are zero, which ends the chain.
 */
package info.evdedor.jimaoshop.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.widget.TextView;

import info.evdedor.jimaoshop.R;

/**
 * 
 * 类说明：倒数计时器控件
 */
public class TimeTextView extends TextView implements Runnable {
	/**
	 * True while the countdown is ticking; run() reads it to decide whether to post the next tick.
	 */
	private boolean run = false;

	private long[] times;
	private long mday, mhour, mmin, msecond;// 天，小时，分钟，秒
	Paint mPaint;

	public TimeTextView(Context context) {
		super(context);
	}

	public TimeTextView(Context context, AttributeSet attrs) {

		super(context, attrs);
		mPaint = new Paint();
		TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TimeTextView);
		typedArray.recycle();
	}

	public TimeTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mPaint = new Paint();
		TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TimeTextView);
		typedArray.recycle();
	}

	public long[] getTimes() {
		return times;
	}

	/**
	 * times must hold at least four values in the order day, hour, minute, second, or indexing
	 * throws. The array is kept as given and its values are copied into the counters, so ticking
	 * never changes what getTimes returns.
	 */
	public void setTimes(long[] times) {
		this.times = times;
		mday = times[0];
		mhour = times[1];
		mmin = times[2];
		msecond = times[3];
	}

	/**
	 * Counts down one second, borrowing from the larger units. For example, 2 d 0 h 0 m 0 s
	 * becomes 1 d 23 h 59 m 59 s. At 0 d 0 h 0 m 0 s it stops the countdown instead.
	 */
	private void ComputeTime() {
		if (mday == 0 && mhour == 0 && mmin == 0 && msecond == 0) {
			run = false;
			return;
		}
		msecond--;
		if (msecond < 0) {
			mmin--;
			msecond = 59;
			if (mmin < 0) {
				mmin = 59;
				mhour--;
				if (mhour < 0) {
					mhour = 23;
					mday--;
				}
			}
		}
	}

	public boolean isRun() {
		return run;
	}

	public void setRun(boolean run) {
		this.run = run;
	}

	/**
	 * Each call counts down one second, rebuilds the text and, until zero is reached, posts itself
	 * again after 1000 ms.
	 * Starting it a second time adds a second chain, and the countdown then runs twice as fast.
	 */
	@Override
	public void run() {
		run = true;
		// The first call already steps down, so after setTimes(new long[]{0, 0, 0, 5}) the first
		// text shows 4 seconds.
		ComputeTime();
		// spanEnd grows with every piece appended, and spanStart catches up after each number.
		// Each highlight therefore covers exactly the padded number, whatever its digit count.
		int spanStart = 0, spanEnd = 0;
		String strTimeUnit = "距结束 ";
		SpannableStringBuilder ssb = new SpannableStringBuilder();
		ssb.append(strTimeUnit);
		spanStart += strTimeUnit.length();
		spanEnd += strTimeUnit.length();

		strTimeUnit = " " + mday + " ";
		ssb.append(strTimeUnit);
		spanEnd += strTimeUnit.length();
		// With the 4-character prefix and 2 days, the piece " 2 " gives a span from 4 to 7 with
		// grey background and white text.
		ssb.setSpan(new BackgroundColorSpan(Color.rgb(0x88, 0x88, 0x88)), spanStart, spanEnd,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		ssb.setSpan(new ForegroundColorSpan(Color.rgb(0xff, 0xff, 0xff)), spanStart, spanEnd,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		spanStart += strTimeUnit.length();

		strTimeUnit = " 天 ";
		ssb.append(strTimeUnit);
		spanEnd += strTimeUnit.length();
		// Unit labels get no span; spanStart only skips past them so the next number starts where
		// they end.
		spanStart += strTimeUnit.length();

		strTimeUnit = " " + mhour + " ";
		ssb.append(strTimeUnit);
		spanEnd += strTimeUnit.length();
		ssb.setSpan(new BackgroundColorSpan(Color.rgb(0x88, 0x88, 0x88)), spanStart, spanEnd,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		ssb.setSpan(new ForegroundColorSpan(Color.rgb(0xff, 0xff, 0xff)), spanStart, spanEnd,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		spanStart += strTimeUnit.length();

		strTimeUnit = " 小时 ";
		ssb.append(strTimeUnit);
		spanEnd += strTimeUnit.length();
		spanStart += strTimeUnit.length();

		strTimeUnit = " " + mmin + " ";
		ssb.append(strTimeUnit);
		spanEnd += strTimeUnit.length();
		ssb.setSpan(new BackgroundColorSpan(Color.rgb(0x88, 0x88, 0x88)), spanStart, spanEnd,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		ssb.setSpan(new ForegroundColorSpan(Color.rgb(0xff, 0xff, 0xff)), spanStart, spanEnd,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		spanStart += strTimeUnit.length();

		strTimeUnit = " 分钟 ";
		ssb.append(strTimeUnit);
		spanEnd += strTimeUnit.length();
		spanStart += strTimeUnit.length();

		strTimeUnit = " " + msecond + " ";
		ssb.append(strTimeUnit);
		spanEnd += strTimeUnit.length();
		ssb.setSpan(new BackgroundColorSpan(Color.rgb(0x88, 0x88, 0x88)), spanStart, spanEnd,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		ssb.setSpan(new ForegroundColorSpan(Color.rgb(0xff, 0xff, 0xff)), spanStart, spanEnd,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		spanStart += strTimeUnit.length();

		strTimeUnit = " 秒 ";
		ssb.append(strTimeUnit);
		spanEnd += strTimeUnit.length();
		spanStart += strTimeUnit.length();

		// At zero the text is still rebuilt, showing all zeros, before the chain stops.
		setText(ssb);
		// Keeps ticking until the countdown reaches zero or this callback is removed from the view.
		if (run)
			this.postDelayed(this, 1000);
	}

}
