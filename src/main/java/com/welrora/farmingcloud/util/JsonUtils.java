/*
 * Converts objects to and from JSON with Gson. Reading uses one shared plain Gson, while writing
 * builds a Gson with serializeNulls, so null fields appear as null in the output instead of being
 * left out.
 */
package com.welrora.farmingcloud.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public class JsonUtils {
    private static Gson gson = new Gson();
    private static GsonBuilder gsonBuilder = new GsonBuilder();

    public static <T> T fromJson(String json, Class<T> classType) {
        return gson.fromJson(json, classType);
    }
    public static String toJson(Object entity) {
        gsonBuilder.serializeNulls();
        Gson gson = gsonBuilder.create();
        return gson.toJson(entity);
    }
}
