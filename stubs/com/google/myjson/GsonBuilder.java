// Stands in for the app's repackaged copy of Gson (com.google.myjson), which is not served;
// it hands on to com.google.gson.
package com.google.myjson;

import java.lang.reflect.Type;

public final class GsonBuilder {
    private final com.google.gson.GsonBuilder builder = new com.google.gson.GsonBuilder();

    /** Takes a myjson JsonDeserializer or JsonSerializer and registers a com.google.gson one that calls it. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public GsonBuilder registerTypeAdapter(Type type, Object typeAdapter) {
        if (typeAdapter instanceof JsonDeserializer) {
            final JsonDeserializer deserializer = (JsonDeserializer) typeAdapter;
            builder.registerTypeAdapter(type, new com.google.gson.JsonDeserializer<Object>() {
                @Override
                public Object deserialize(com.google.gson.JsonElement json, Type typeOfT,
                        com.google.gson.JsonDeserializationContext context) {
                    return deserializer.deserialize(new JsonElement(json), typeOfT,
                            new JsonDeserializationContext() {
                            });
                }
            });
        }
        if (typeAdapter instanceof JsonSerializer) {
            final JsonSerializer serializer = (JsonSerializer) typeAdapter;
            builder.registerTypeAdapter(type, new com.google.gson.JsonSerializer<Object>() {
                @Override
                public com.google.gson.JsonElement serialize(Object src, Type typeOfSrc,
                        com.google.gson.JsonSerializationContext context) {
                    JsonElement element = serializer.serialize(src, typeOfSrc,
                            new JsonSerializationContext() {
                            });
                    return element == null ? com.google.gson.JsonNull.INSTANCE : element.element;
                }
            });
        }
        return this;
    }

    public Gson create() {
        return new Gson(builder.create());
    }
}
