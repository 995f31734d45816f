package info.evdedor.sdk.utilities;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads "/Date(millis)/" and "/Date(millis+hhmm)/" as new Date(millis); the offset is ignored,
 * because millis already is the instant. JSON null and "" give null.
 */
public class DateDeserializer implements JsonDeserializer<Date> {

	private static final Pattern DATE_PATTERN = Pattern.compile("^/Date\\((-?\\d+)([+-]\\d{4})?\\)/$");

	public DateDeserializer() {
	}

	@Override
	public Date deserialize(JsonElement json, Type typeOfT,
			JsonDeserializationContext context) throws JsonParseException {
		if (json == null || json.isJsonNull())
			return null;
		String value = json.getAsJsonPrimitive().getAsString().trim();
		if (value.length() == 0)
			return null;
		Matcher m = DATE_PATTERN.matcher(value);
		if (!m.matches())
			throw new JsonParseException("Unparseable date: " + value);
		return new Date(Long.parseLong(m.group(1)));
	}
}
