// Stands in for the app's repackaged copy of Gson (com.google.myjson), which is not served;
// it hands on to com.google.gson.
package com.google.myjson;

import java.lang.reflect.Type;

public interface JsonDeserializer<T> {
    T deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
            throws JsonParseException;
}
