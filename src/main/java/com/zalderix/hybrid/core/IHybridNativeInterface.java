/*
 * Contract with one method that receives a JavaScript string.
 */
package com.zalderix.hybrid.core;

/**
 * 其他的交互javascript
 *
 */
public interface IHybridNativeInterface {

    void processJs(String js);
}
