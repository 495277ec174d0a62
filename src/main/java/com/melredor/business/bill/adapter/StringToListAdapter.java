/*
 * Gson adapter that stores a list of strings as one comma-joined JSON string and splits it back
 * into a mutable ArrayList on read.
 */
package com.melredor.business.bill.adapter;

import android.util.Log;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import com.heaven7.java.visitor.collection.VisitServices;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class StringToListAdapter extends TypeAdapter<List<String>> {

    private static final String TAG = StringToListAdapter.class.getName();

    @Override
    public void write(JsonWriter out, List<String> value) throws IOException {
        String join = VisitServices.from(value).joinToString(",");
        Log.d(TAG, "write: "+join);
        out.value(join);
    }

    @Override
    public List<String> read(JsonReader in) throws IOException {
        String value = in.nextString();
        if (value == null) {
            return null;
        }
        // The limit is the comma count plus one, so trailing empty parts survive: "a,b," gives the
        // three parts ["a", "b", ""] instead of two.
        int limit = value.length() - value.replace(",", "").length() + 1;
        return new ArrayList<>(Arrays.asList(value.split(",",limit)));
    }

}
