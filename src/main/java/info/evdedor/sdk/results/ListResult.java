/*
 * Turns a JSON envelope with Success, Message, AccessToken and a Datas array into a typed list.
 * The envelope fields are read with org.json. Each array item is then rendered back to text and
 * mapped to T by a Gson set up with the given Date deserializer, or with a new DateDeserializer in
 * the two-argument form.
 */
package info.evdedor.sdk.results;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializer;

import info.evdedor.sdk.utilities.DateDeserializer;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ListResult<T> implements Serializable {

	private static final long serialVersionUID = -2576439904292678787L;

	Class<T> type;

	protected boolean success;
	protected String message;
	protected String accessToken;
	private List<T> datas;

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

	public List<T> getDatas() {
		return datas;
	}

	public void setDatas(List<T> datas) {
		this.datas = datas;
	}

	public ListResult(boolean success, String message) {
		this.success = success;
		this.message = message;
		this.datas = new ArrayList<T>();
	}

	public ListResult(String jsonString, Class<T> type) {
		this(jsonString, type, new DateDeserializer());
	}

	public ListResult(String jsonString, Class<T> type,
			JsonDeserializer<Date> dateDeserializer) {
		this.type = type;
		try {
			JSONObject root = new JSONObject(jsonString);
			// A missing or null Success reads as false, which also skips the Datas parse, so datas
			// stays null.
			this.success = root.isNull("Success") ? false : root
					.getBoolean("Success");
			this.message = root.isNull("Message") ? "" : root
					.getString("Message");
			this.accessToken = root.isNull("AccessToken") ? "" : root
					.getString("AccessToken");
			if (this.success) {
				Gson gson = new GsonBuilder().registerTypeAdapter(Date.class,
						dateDeserializer).create();
				JSONArray jsonDatas = root.isNull("Datas") ? new JSONArray() {
				} : root.getJSONArray("Datas");
				List<T> datas = new ArrayList<T>();
				for (int i = 0; i < jsonDatas.length(); i++) {
					JSONObject jsonData = jsonDatas.getJSONObject(i);
					// Each item goes back to a string and then to Gson with the runtime class,
					// because the generic T is erased.
					T t = gson.fromJson(jsonData.toString(), this.type);
					datas.add(t);
				}

				this.datas = datas;
			}
		} catch (Exception e) {
			this.success = false;
			this.message = "数据转换异常";
		}

	}

}
