/*
 * Builds the String-to-Object maps used as request parameters. A map is made fresh through get and
 * the chainable append, or by converting a JSON object tree with jo2HashMap and toJavaValue, which
 * call each other recursively for nested values.
 */
package com.zalderix.common.utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 请求参数Map
 */
public class MapUtil {

    public static CustomerHashMap get() {
        return new CustomerHashMap();
    }

    /**
     * 不带参数的请求用的空Map(不可修改)
     */
    public static Map<String, Object> empty() {
        // The returned map cannot be changed; calling put on it throws
        // UnsupportedOperationException.
        return Collections.emptyMap();
    }

    /**
     * 把json对象(JSONObject或toString为json对象的任意对象)转成HashMap, 嵌套的对象与数组转成Map与List
     */
    public static CustomerHashMap jo2HashMap(Object jo) throws JSONException {
        CustomerHashMap map = new CustomerHashMap();
        if (jo == null) {
            return map;
        }
        // Any other object is parsed from its toString, and text that is not a JSON object throws
        // JSONException.
        JSONObject object = jo instanceof JSONObject ? (JSONObject) jo : new JSONObject(jo.toString());
        Iterator<String> keys = object.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            map.put(key, toJavaValue(object.get(key)));
        }
        return map;
    }

    private static Object toJavaValue(Object value) throws JSONException {
        // JSON null becomes a Java null stored under its key, so containsKey is true but get
        // returns null.
        if (value == JSONObject.NULL) {
            return null;
        }
        if (value instanceof JSONObject) {
            return jo2HashMap(value);
        }
        // An array becomes an ArrayList, with each element converted the same way: [1,{"a":null}]
        // gives [1, {a=null}].
        if (value instanceof JSONArray) {
            JSONArray array = (JSONArray) value;
            List<Object> list = new ArrayList<>(array.length());
            for (int i = 0; i < array.length(); i++) {
                list.add(toJavaValue(array.get(i)));
            }
            return list;
        }
        return value;
    }

    public static class CustomerHashMap extends HashMap<String, Object> {

        /**
         * Returns this same map so calls can chain, as in get().append("page", 1).append("size",
         * 20).
         */
        public CustomerHashMap append(String key, Object value) {
            put(key, value);
            return this;
        }
    }
}
