package com.welrora.farmingcloud.util;

import com.a.a.f;
import com.a.a.g;

public class JsonUtils {
    private static f gson = new f();
    private static g gsonBuilder = new g();

    /**
     * fromJson reuses one shared instance. toJson builds a new one from the shared builder on
     * every call.
     */
    public static <T> T fromJson(String json, Class<T> classType) {
        return gson.a(json, classType);
    }
    public static String toJson(Object entity) {
        gsonBuilder.a();
        f gson = gsonBuilder.b();
        return gson.a(entity);
    }
}
