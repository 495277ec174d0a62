/*
 * Builds JSON request bodies. getInstance returns a new object that already holds the current
 * token when one exists, and the append methods put a value and return the same object so calls
 * can be chained.
 */
package com.syririx.utils;

import android.text.TextUtils;

import com.zalderix.common.network.NetworkConfig;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtil {

    public static CustomerJson getInstance() {
        CustomerJson customerJson = new CustomerJson();
        String token = NetworkConfig.getToken();
        if (!TextUtils.isEmpty(token)) {
            customerJson.append("token", token);
        }
        return customerJson;
    }

    public static class CustomerJson extends JSONObject {
        /**
         * A failed put is printed and skipped so the chain continues. In org.json a null value
         * removes the key instead of storing it.
         */
        public CustomerJson append(String key, String value) {
            try {
                this.put(key, value);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return this;
        }

        /**
         * Accepts any value org.json can store, such as numbers, booleans or nested objects, under
         * the same rules as append.
         */
        public CustomerJson append_2(String key, Object value) {
            try {
                this.put(key, value);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return this;
        }
    }
}
