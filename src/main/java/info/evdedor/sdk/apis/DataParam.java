package info.evdedor.sdk.apis;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.util.Date;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Builds the single "data" parameter that carries a model as JSON, its dates as "/Date(millis)/".
 */
class DataParam {

    static NameValuePair of(Object model) {
        String json = new GsonBuilder().registerTypeAdapter(Date.class, new JsonSerializer<Date>() {
            @Override
            public JsonElement serialize(Date src, Type typeOfSrc, JsonSerializationContext context) {
                return new JsonPrimitive("/Date(" + src.getTime() + ")/");
            }
        }).create().toJson(model);
        return new BasicNameValuePair("data", json);
    }
}
