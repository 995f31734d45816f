// Stands in for the app's repackaged copy of Gson (com.google.myjson), which is not served;
// it hands on to com.google.gson.
package com.google.myjson;

public class JsonElement {
    final com.google.gson.JsonElement element;

    JsonElement(com.google.gson.JsonElement element) {
        this.element = element;
    }

    public boolean isJsonNull() {
        return element.isJsonNull();
    }

    public JsonPrimitive getAsJsonPrimitive() {
        return new JsonPrimitive(element.getAsJsonPrimitive());
    }
}
