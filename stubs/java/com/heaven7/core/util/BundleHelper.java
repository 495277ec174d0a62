// Stand-in for the heaven7 core library: BundleHelper builds a Bundle by chained puts.
package com.heaven7.core.util;

import android.os.Bundle;
import android.os.Parcelable;

public class BundleHelper {

    private final Bundle mBundle = new Bundle();

    public BundleHelper putString(String key, String value) {
        mBundle.putString(key, value);
        return this;
    }

    public BundleHelper putParcelable(String key, Parcelable value) {
        mBundle.putParcelable(key, value);
        return this;
    }

    public Bundle getBundle() {
        return mBundle;
    }
}
