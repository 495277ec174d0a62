// Stand-in for the national freight location SDK (an outside service): the answer to start or stop.
package com.hdgq.locationlib.listener;

public interface OnResultListener {

    void onSuccess();

    void onFailure(String errorCode, String errorMessage);
}
