/*
 * Receives each event parsed by h5event, on the main thread.
 */
package com.zalderix.hybrid.core;

import com.zalderix.hybrid.protocol.H5Event;

public interface IHybridEventInterface {
    void proceccEvent(H5Event e);
}
