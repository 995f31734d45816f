/*
 * Holds the outcome of a server call that carries no payload. The JSON constructor turns a null or
 * missing field into a default: false for Success, an empty string for the other two. If anything
 * in parsing throws, the result becomes unsuccessful with a fixed message.
 */
package info.evdedor.sdk.results;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * A result without payload: only Success, Message and AccessToken are read.
 */
public class NoDataResult implements Serializable {

	private static final long serialVersionUID = 5190934524123458631L;

	protected boolean success;
	protected String message;
	protected String accessToken;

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

	public NoDataResult(String jsonString) {
		try {
			JSONObject root = new JSONObject(jsonString);
			// org.json's isNull is also true for an absent key, so a missing field gets the same
			// default as an explicit JSON null.
			this.success = root.isNull("Success") ? false : root
					.getBoolean("Success");
			this.message = root.isNull("Message") ? "" : root
					.getString("Message");
			this.accessToken = root.isNull("AccessToken") ? "" : root
					.getString("AccessToken");
		} catch (Exception e) {
			// Fields assigned before the exception keep their values; for text that isn't JSON at
			// all, accessToken stays null.
			this.success = false;
			this.message = "数据转换异常";
		}
	}

	/**
	 * Builds a result locally, without parsing; accessToken stays null here.
	 */
	public NoDataResult(boolean success, String message) {
		this.success = success;
		this.message = message;
	}

}
