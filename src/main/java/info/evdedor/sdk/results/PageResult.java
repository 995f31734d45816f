/*
 * Like ListResult, but it also reads a Pager object. The envelope fields come from org.json, and
 * both the Datas items and the Pager are mapped by a Gson set up with the given Date deserializer.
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

public class PageResult<T> implements Serializable {

	private static final long serialVersionUID = 4072691263524436177L;

	Class<T> type;

	protected boolean success;
	protected String message;
	protected String accessToken;
	private List<T> datas;
	private Pager pager;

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

	/**
	 * Builds an unparsed result with an empty list and a default Pager of all zeros and false
	 * flags.
	 */
	public PageResult(boolean success, String message) {
		this.success = success;
		this.message = message;
		this.datas = new ArrayList<T>();
		this.pager = new Pager();
	}

	public PageResult(String jsonString, Class<T> type) {
		this(jsonString, type, new DateDeserializer());
	}

	public PageResult(String jsonString, Class<T> type,
			JsonDeserializer<Date> dateDeserializer) {
		this.type = type;
		try {
			JSONObject root = new JSONObject(jsonString);
			// A missing or null Success reads as false, and then neither datas nor pager is set,
			// so both stay null.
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
					T t = gson.fromJson(jsonData.toString(), this.type);
					datas.add(t);
				}
				// Unlike Datas, Pager has no null check. When success is true but Pager is absent,
				// getJSONObject throws and the whole result becomes a failure, dropping the items
				// already parsed.
				Pager pager = gson.fromJson(root.getJSONObject("Pager")
						.toString(), Pager.class);
				// Both fields are assigned only after all parsing succeeds, so a failure leaves
				// neither of them half-filled.
				this.datas = datas;
				this.pager = pager;
			}
		} catch (Exception e) {
			// Any exception sets success to false and a fixed message, and prints the stack trace.
			this.success = false;
			this.message = "数据转换异常";
			e.printStackTrace();
		}

	}

	public List<T> getDatas() {
		return datas;
	}

	public void setDatas(List<T> datas) {
		this.datas = datas;
	}

	public Pager getPager() {
		return pager;
	}

	public void setPager(Pager pager) {
		this.pager = pager;
	}

}
