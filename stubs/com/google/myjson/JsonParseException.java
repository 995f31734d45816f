// Stands in for the app's repackaged copy of Gson (com.google.myjson), which is not served;
// it hands on to com.google.gson.
package com.google.myjson;

public class JsonParseException extends com.google.gson.JsonParseException {
    private static final long serialVersionUID = 1L;

    public JsonParseException(String msg) {
        super(msg);
    }
}
