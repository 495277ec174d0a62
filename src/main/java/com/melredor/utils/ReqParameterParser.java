/*
 * splits a query string on '&' and '=' into key-value pairs, URL-decodes each key and value as
 * UTF-8 and keeps them in a Properties2.
 */
package com.melredor.utils;

import com.heaven7.core.util.Properties2;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

/**
 * parses the parameters of a request, given as a query string: {@code "type=goods&id=1&online=1"}.
 */
public class ReqParameterParser {

    private final Properties2 mProp = new Properties2();

    public ReqParameterParser(String params) {
        // a null string leaves the properties empty.
        if (params == null) {
            return;
        }
        for (String pair : params.split("&")) {
            // empty pieces from "&&" or a trailing '&' are skipped.
            if (pair.isEmpty()) {
                continue;
            }
            // only the first '=' splits, so "a=b=c" gives key a and value b=c; a pair with no '='
            // gets an empty value.
            final int index = pair.indexOf('=');
            final String key = index >= 0 ? pair.substring(0, index) : pair;
            final String value = index >= 0 ? pair.substring(index + 1) : "";
            mProp.setProperty(decode(key), decode(value));
        }
    }

    /**
     * get the parameters.
     * @return the parameters as properties.
     */
    public Properties2 getProp() {
        return mProp;
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            // a malformed escape such as "%zz" makes URLDecoder throw, and the raw text is kept
            // instead.
            return s;
        }
    }
}
