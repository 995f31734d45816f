/*
 * Turns a JSON string such as "/Date(millis+hhmm)/" into a Date for Gson, shifting the epoch
 * millis by the signed offset.
 */
package info.evdedor.sdk.utilities;

import android.annotation.SuppressLint;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TimeZoneDateDeserializer implements JsonDeserializer<Date> 
{
	// Parses dates of the form "/Date(millis+hhmm)/", adding the offset to the millis
	@SuppressLint("UseValueOf")
	@Override
	public Date deserialize(JsonElement json, Type typeOfT,
			JsonDeserializationContext context) throws JsonParseException 
	{
		// Lazy group 2 stops at the first sign, which starts the optional offset in group 3.
		Pattern p = Pattern.compile("\\/(Date\\((.*?)([+-].*)?\\))\\/");
		Matcher m = p.matcher(json.getAsJsonPrimitive().getAsString());
		// Each replaceAll swaps the match for one group, so "/Date(1000+0100)/" gives "1000" and
		// "+0100".
		String millis = m.replaceAll("$2");
		String timeZone = m.replaceAll("$3");
		Long timeZoneMillis = 0l;
		if (!"null".equals(timeZone)) {
			// "+0800" gives 8*3600*1000 = 28,800,000 ms, eight hours; "+0530" five and a half.
			timeZoneMillis = new Long(timeZone.substring(1, 3))*3600*1000
					+ new Long(timeZone.substring(3))*60*1000;
			// The sign applies to the summed hours and minutes, so "-0530" gives -19,800,000 ms.
			if ("-".equals(timeZone.substring(0, 1)))
				timeZoneMillis = -timeZoneMillis;
		}
		return new Date(new Long(millis) + timeZoneMillis);
	}

}
