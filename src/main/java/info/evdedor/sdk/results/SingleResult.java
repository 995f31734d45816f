/*
 * Turns a JSON envelope with Success, Message, AccessToken and one Data object into a T. The
 * envelope fields come from org.json. Data is mapped by Gson with the given Date deserializer, or
 * with a new DateDeserializer in the two-argument form.
 */
package info.evdedor.sdk.results;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializer;

import info.evdedor.sdk.utilities.DateDeserializer;

import java.io.Serializable;
import java.util.Date;

import org.json.JSONObject;

public class SingleResult<T> implements Serializable {

	private static final long serialVersionUID = 3566045462033367714L;

	private Class<T> type;

	protected boolean success;
	protected String message;
	protected String accessToken;
	private T data;

	public boolean isSuccess() {
		return success;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getAccessToken() {
		return accessToken;
	}

	public void setAccessToken(String accessToken) {
		this.accessToken = accessToken;
	}

	public T getData() {
		return data;
	}

	public void setData(T data) {
		this.data = data;
	}

	public SingleResult(String jsonString, Class<T> type) {
		this(jsonString, type, new DateDeserializer());
	}

	public SingleResult(String jsonString, Class<T> type,
			JsonDeserializer<Date> dateDeserializer) {
		this.type = type;
		try {
			JSONObject root = new JSONObject(jsonString);
			this.success = root.isNull("Success") ? false : root
					.getBoolean("Success");
			this.message = root.isNull("Message") ? "" : root
					.getString("Message");
			this.accessToken = root.isNull("AccessToken") ? "" : root
					.getString("AccessToken");
			if (this.success) {
				Gson gson = new GsonBuilder().registerTypeAdapter(Date.class,
						dateDeserializer).create();
				// A missing or null Data leaves data null even when success is true, so callers
				// must check both.
				if (!root.isNull("Data")) {
					JSONObject data = root.getJSONObject("Data");
					this.data = gson.fromJson(data.toString(), this.type);
				}
			}
		} catch (Exception e) {
			// Any parse error, including a Data value that is not an object, sets success to false
			// and a fixed message.
			this.success = false;
			this.message = "数据转换异常";
		}

	}

	/**
	 * Builds a result by hand without parsing; accessToken and data stay null.
	 */
	public SingleResult(boolean success, String message) {
		this.success = success;
		this.message = message;
	}
	
	/**
	 * Wraps a value directly. Here message and accessToken stay null, whereas the parsing
	 * constructor uses empty strings.
	 */
	public SingleResult(boolean success, T data) {
		this.success = success;
		this.data = data;
	}

}
