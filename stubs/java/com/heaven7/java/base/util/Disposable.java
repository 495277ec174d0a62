// Stand-in for the heaven7 java-base library: Disposable cancels a scheduled task.
package com.heaven7.java.base.util;

public interface Disposable {

    void dispose();
}
