/*
 * A Runnable that can also report a failure, with a message, through onFailed.
 */
package com.melredor;

public interface FailableTask extends Runnable {
    void onFailed(String msg);
}
