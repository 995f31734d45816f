// Stands in for the app's repackaged copy of Gson (com.google.myjson), which is not served;
// it hands on to com.google.gson.
package com.google.myjson;

public class JsonPrimitive extends JsonElement {

    JsonPrimitive(com.google.gson.JsonPrimitive primitive) {
        super(primitive);
    }

    public JsonPrimitive(String string) {
        super(new com.google.gson.JsonPrimitive(string));
    }

    public String getAsString() {
        return element.getAsString();
    }
}
