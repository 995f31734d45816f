/*
 * A handler for a scanned calendar event. Its one button opens an insert-event screen prefilled
 * with the times, the all-day flag, the title, the location and the description.
 */
package info.evdedor.jimaoshop.zxing.result;

import android.app.Activity;
import android.content.Intent;
import android.provider.CalendarContract;

import com.google.zxing.client.result.CalendarParsedResult;
import com.google.zxing.client.result.ParsedResult;

import info.evdedor.jimaoshop.R;

/** 日程：添加到日历。 */
public final class CalendarResultHandler extends ResultHandler {

	public CalendarResultHandler(Activity activity, ParsedResult result) {
		super(activity, result, R.string.scan_button_add_calendar);
	}

	@Override
	public void handleButtonPress(int index) {
		CalendarParsedResult event = (CalendarParsedResult) getResult();
		Intent intent = new Intent(Intent.ACTION_INSERT, CalendarContract.Events.CONTENT_URI);
		intent.putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, event.getStartTimestamp());
		// In the parsed result a negative end timestamp means there is no end, so the extra is
		// added only when the value is 0 or more.
		if (event.getEndTimestamp() >= 0)
			intent.putExtra(CalendarContract.EXTRA_EVENT_END_TIME, event.getEndTimestamp());
		// The all-day flag is taken from the start only.
		intent.putExtra(CalendarContract.EXTRA_EVENT_ALL_DAY, event.isStartAllDay());
		intent.putExtra(CalendarContract.Events.TITLE, event.getSummary());
		intent.putExtra(CalendarContract.Events.EVENT_LOCATION, event.getLocation());
		intent.putExtra(CalendarContract.Events.DESCRIPTION, event.getDescription());
		launchIntent(intent);
	}
}
