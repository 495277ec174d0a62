/*
 * Receives the app-data objects parsed by the bridge's h5appdata call.
 */
package com.zalderix.hybrid.core;

import com.zalderix.hybrid.protocol.H5Native;

public interface IHybridDataInterface {
    void process(H5Native h5Native);
}
