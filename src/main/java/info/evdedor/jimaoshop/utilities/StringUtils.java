/*
 * Static string helpers. They cover blank checks, number and boolean conversions that fall back to
 * a default, strike-through spans, and date parsing and formatting with relative "time ago" text
 * in Chinese. They also build readable distances and byte sizes, check names, phones and nicknames
 * against regexes, and remove an id from a comma list. toDate tries three shared patterns in turn,
 * from most to least precise, and the relative-time and formatting helpers parse through it.
 */
package info.evdedor.jimaoshop.utilities;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StrikethroughSpan;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 字符串操作工具包
 */
public class StringUtils {

	/**
	 * These static formatters are shared by every call; toDate tries them in order of seconds,
	 * then minutes, then date only.
	 */
	private final static SimpleDateFormat yMdHmsFormater = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	private final static SimpleDateFormat yMdFormater = new SimpleDateFormat("yyyy-MM-dd");
	private final static SimpleDateFormat yMdHmFormater = new SimpleDateFormat("yyyy-MM-dd HH:mm");

	/**
	 * 判断给定字符串是否空白串。<br>
	 * 空白串是指由空格、制表符、回车符、换行符组成的字符串<br>
	 * 若输入字符串为null或空字符串，返回true
	 * 
	 * @param input
	 * @return boolean
	 */
	public static boolean isEmpty(String input) {
		boolean result = true;
		if (input == null || "".equals(input))
			return true;
		for (int i = 0; i < input.length(); i++) {
			char c = input.charAt(i);
			// Only space, tab, carriage return and line feed count as blank; any other character,
			// including other whitespace, makes the input non-empty.
			if (c != ' ' && c != '\t' && c != '\r' && c != '\n') {
				return false;
			}
		}
		return result;
	}

	/**
	 * 将对象转换为int类型
	 * 
	 * @param obj
	 * @return 转换异常返回 0
	 */
	public static int toInt(Object obj) {
		// The object's text is parsed as an int, so a value such as "12.5" fails and gives 0.
		return obj != null ? toInt(obj.toString(), 0) : 0;
	}

	/**
	 * 将对象转换为float类型
	 * 
	 * @param obj
	 * @return 转换异常返回 0
	 */
	public static float toFloat(Object obj) {
		return (obj == null) ? 0 : toFloat(obj.toString(), 0);
	}

	/**
	 * 将字符串转换为int类型
	 * 
	 * @param str
	 * @param defValue
	 * @return 转换异常返回 defValue
	 */
	public static int toInt(String str, int defValue) {
		try {
			// defValue is overwritten only if parsing succeeds; null or "abc" throws inside the
			// try and the default comes back.
			defValue = Integer.parseInt(str);
		} catch (Exception e) {
		}
		return defValue;
	}

	/**
	 * 将字符串转为float类型
	 * @param str
	 * @param defValue
	 * @return 转换异常返回 defValue
	 */
	public static float toFloat(String str, float defValue) {
		try {
			defValue = Float.parseFloat(str);
		} catch (Exception e) {
		}
		return defValue;
	}

	public static String getStrFromValues(Context context, int strId) {
		return context.getString(strId);
	}

	public static SpannableString addStrikeLine(String str) {
		SpannableString spStr = new SpannableString(str);
		// The span covers the whole string, and its exclusive ends keep text added at either edge
		// unstruck.
		spStr.setSpan(new StrikethroughSpan(), 0, str.length(),
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		return spStr;
	}

	/**
	 * 将一个日期字符串转化为当天格式
	 * @param sdate
	 * @return
	 */
	public static String friendly_time(String sdate) {
		Date time = toDate(sdate);

		if (time == null) {
			return "Unknown";
		}
		return friendly_time(time);
	}
	
	/**
	 * 将一个日期转化为当天格式，并支持自定义格式时期
	 * @param time 代表要转化的日期
	 * @param format 格式的形式
	 * @return
	 */
	public static String friendly_time(Date time,String format) {

		if (time == null) {
			return "Unknown";
		}
		String ftime = "";
		Calendar cal = Calendar.getInstance();

		String curDate = yMdFormater.format(cal.getTime());
		String paramDate = yMdFormater.format(time);

		// For a time on today's date the result counts back from now. A gap of 30 seconds is 0
		// minutes, raised to "1分钟前" by max, and 90 minutes gives hour 1, so "1小时前".
		if (curDate.equals(paramDate)) {
			int hour = (int) ((cal.getTimeInMillis() - time.getTime()) / 3600000);
			if (hour == 0)
				ftime = Math.max((cal.getTimeInMillis() - time.getTime())
						/ 60000, 1)
						+ "分钟前";
			else
				ftime = hour + "小时前";
			return ftime;
		} 

		// Days are counted on local midnights, as the date check above is.
		long lt = (time.getTime() + cal.getTimeZone().getOffset(time.getTime())) / 86400000L;
		long ct = (cal.getTimeInMillis() + cal.getTimeZone().getOffset(cal.getTimeInMillis())) / 86400000L;
		// Example: a time at 23:00 yesterday seen at 01:00 today gives local day numbers one
		// apart, so days is 1 and the text is "昨天".
		int days = (int) (ct - lt);
		if (days == 0) {
			int hour = (int) ((cal.getTimeInMillis() - time.getTime()) / 3600000);
			if (hour == 0)
				ftime = Math.max((cal.getTimeInMillis() - time.getTime())
						/ 60000, 1)
						+ "分钟前";
			else
				ftime = hour + "小时前";
		} else if (days == 1) {
			// A non-empty format is appended after the label, so "HH:mm" gives text like
			// "昨天14:05"; a null or blank format adds nothing.
			ftime ="昨天"+ (format == null || isEmpty(format) ? "" : new SimpleDateFormat(format).format(time));
		} else if (days == 2) {
			ftime = "前天"+ (format == null || isEmpty(format) ? "" : new SimpleDateFormat(format).format(time));
		} else if (days > 2 && days <= 10) {
			ftime = days + "天前" + (format == null || isEmpty(format) ? "" : new SimpleDateFormat(format).format(time));
		} else if (days > 10) {
			ftime = yMdFormater.format(time);
		}
		return ftime;
	}
	
	/**
	 * 将一个日期转化为当天日期格式
	 * @param time
	 * @return
	 */
	public static String friendly_time(Date time) {
		return friendly_time(time,null);
	}

	/**
	 * 将时间格式化
	 * @param time
	 * @param format
	 * @return
	 */
	public static String timeFormat(Date time,String format) {

		if (time == null) {
			return "Unknown";
		}
		// The pattern is compiled on each call, and an invalid pattern makes the constructor
		// throw.
		SimpleDateFormat sdf = new SimpleDateFormat(format);
		return sdf.format(time);
	}
	
	/**
	 * 将时间格式化
	 * @param sdate
	 * @param format
	 * @return
	 */
	public static String timeFormat(String sdate,String format) {
		Date time = toDate(sdate);

		if (time == null) {
			return "Unknown";
		}
		return timeFormat(time,format);
	}
	
	/**
	 * 以友好的方式显示时间(默认格式为yyyy-MM-dd HH:mm:ss)
	 * 
	 * @param sdate
	 * @return
	 */
	public static String timeFormat(String sdate) {
		Date time = toDate(sdate);

		if (time == null) {
			return "Unknown";
		}
		return timeFormat(time,"yyyy-MM-dd HH:mm:ss");
	}
	
	/**
	 * 以友好的方式显示时间(默认格式为yyyy-MM-dd HH:mm:ss)
	 * 
	 * @param time
	 * @return
	 */
	public static String timeFormat(Date time) {

		if (time == null) {
			return "Unknown";
		}
		return timeFormat(time,"yyyy-MM-dd HH:mm:ss");
	}
	
	/**
	 * 解析时间字符串为Date格式
	 * @param sdate
	 * @return
	 */
	public static Date toDate(String sdate) {
		Date date = null;
		if (sdate == null)
			return date;
		try {
			// Parsing reads from the start of the string, so a date-only string fails the first
			// two patterns and is caught by the third. If all three fail, the method returns null.
			date = yMdHmsFormater.parse(sdate);
		} catch (ParseException e) {
			try {
				date = yMdHmFormater.parse(sdate);
			} catch (ParseException e1) {
				try{
					date = yMdFormater.parse(sdate);
				} catch (Exception ex) {
					
				}		
			}
		}
		return date;
	}
	
	/**
	 * 根据字符串和日期格式转化为日期格式
	 * @param sDate
	 * @param format
	 * @return
	 */
	public static Date toDate(String sDate,String format){
		Date date = null;
		try {
			SimpleDateFormat formater = new SimpleDateFormat(format);
			// Any failure, whether a null string, a bad pattern or unparseable text, yields null.
			date = formater.parse(sDate);
		} catch (Exception e) {
			
		}
		return date;
	}

	/**
	 * 把一个距离转化为可读性文本，单位m和km结尾
	 * @param distance
	 * @return
	 */
	public static String friendly_distance(Double distance){
		// The distance is taken in kilometres: 1.2 becomes 1200 metres, under 1500, giving
		// "1200.00m", while 2.0 gives "2.00km".
		return ((distance * 1000) < 1500) ? (String.format("%.2f",distance * 1000) + "m") : (String.format("%.2f",distance) + "km");
	}

	public static String friendly_size(long byteSize){
		// Integer division sets the thresholds: 1023 gives "1023B", and 1536 gives 1536/1024f =
		// 1.5, shown as "1.50KB".
		if(byteSize / 1024 < 1)
			return byteSize + "B";
		else if(byteSize / 1024 / 1024 < 1)
			return String.format("%1$.2fKB",(byteSize / 1024f));
		else if(byteSize / 1024 / 1024 / 1024 < 1) 
			return String.format("%1$.2fMB",(byteSize / 1024f / 1024f));
		else 
			return String.format("%1$.2fGB",(byteSize / 1024f / 1024f / 1024f));
	}
	
	/**
	 * 检测公司/个人名称格式
	 */
	public static boolean isInvalidName(String str){
		// Only Latin letters and CJK unified ideographs are allowed, at least one of them; the
		// method returns true when the name is invalid, so an empty name is invalid.
		Pattern p=Pattern.compile("^[a-zA-Z\\u4e00-\\u9fa5]+$");
		Matcher m=p.matcher(str);		
		return !m.find();
	}
	
	/**
	 * 检测电话号码格式///^[1][3-9][0-9]{9}$/
	 */
	public static boolean isInvalidPhone(String str){
		// A valid phone number has 11 digits, starting with 1 and then 3 to 9; the method returns
		// true when the number does not match.
		Pattern p=Pattern.compile("^[1][3-9][0-9]{9}$");		
		Matcher m=p.matcher(str);
		return !m.find();
	}
	
	/**
	 * The comma-separated id list without one id: "12,15" less 12 is "15". A null list stays null.
	 */
	public static String removeId(String ids, long id) {
		// Wrapping the list in commas makes only whole ids match: "12,112" less 12 becomes ",112,"
		// and then "112". The final regex strips the one leading and one trailing comma.
		return ids == null ? null : ("," + ids + ",").replace("," + id + ",", ",").replaceAll("^,|,$", "");
	}
	
	/**
	 * 判断字符串是否为boolean类型，如果不是就返回默认的false
	 */
	public static boolean toBool(String str){
		boolean b = false;
		try{
			// parseBoolean does not throw; it gives true only for "true" in any letter case, and
			// false for anything else, null included.
			b = Boolean.parseBoolean(str);
		} catch(Exception ex){
			
		}
		return b;
	}
	
	/*
	 * 检测昵称格式
	 */
	public static boolean isInvalidNickName(String nickname) {
		// The length range starts at zero, so an empty nickname passes; at most 20 letters,
		// digits, underscores or CJK characters are allowed.
		Pattern p = Pattern.compile("^[a-zA-Z0-9_\\u4e00-\\u9fa5]{0,20}$");
		Matcher m = p.matcher(nickname);
		return !m.find();
	}
}
