/*
 * Date arithmetic and comparison helpers built on Calendar and SimpleDateFormat in the default
 * time zone. The hour, day and week adders all reduce to minute additions. Months go through
 * Calendar's month field, so month lengths are respected.
 */
package info.evdedor.jimaoshop.utilities;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class TimeUtils {

	public static Date addMinutes(Date date, int minutes) {
		Calendar cld = Calendar.getInstance();
		cld.setTime(date);
		cld.add(Calendar.MINUTE, minutes);
		return cld.getTime();
	}

	public static Date addHours(Date date, int hours) {
		return addMinutes(date, hours * 60);
	}

	public static Date addDays(Date date, int days) {
		// Days become blocks of 24 × 60 minutes of elapsed time, so across a daylight-saving
		// change the wall-clock hour can shift.
		return addHours(date, days * 24);
	}

	public static Date addWeeks(Date date, int weeks) {
		return addDays(date, weeks * 7);
	}

	public static Date addMonths(Date date, int months) {
		Calendar cld = Calendar.getInstance();
		cld.setTime(date);
		cld.add(Calendar.MONTH, months);
		return cld.getTime();
	}

	/**
	 * @param firstDate
	 * @param secondDate
	 * @param format
	 * @return 0 if firstDate == secondDate, positive number if firstDate > secondDate, negative number if firstDate < tha secondDate
	 * @throws ParseException
	 */
	public static int compare(Date firstDate, Date secondDate, String format) throws ParseException {
		SimpleDateFormat sdf = new SimpleDateFormat(format);
		// Both dates are formatted and then reparsed, which drops every field the format lacks;
		// with "yyyy-MM-dd", two times on the same day compare as 0.
		return sdf.parse(sdf.format(firstDate)).compareTo(sdf.parse(sdf.format(secondDate)));
	}
	
	public static Date trim(Date date){
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		Date date1 = null;
		try {
			// Formatting and reparsing with a date-only pattern cuts the time back to local
			// midnight of that day.
			date1 = sdf.parse(sdf.format(date));
		} catch (ParseException e) {
		}
		return date1;
	}
	
	public static Date parse(String formatedDateString, String format){
		SimpleDateFormat sdf = new SimpleDateFormat(format);
		Date date = null;
		try {
			// Unparseable text returns null instead of throwing.
			date = sdf.parse(formatedDateString);
		} catch (ParseException e) {
		}
		return date;
	}
}
