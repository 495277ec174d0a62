/*
 * Receives each parsed header object from h5header, on the main thread.
 */
package com.zalderix.hybrid.core;

import com.zalderix.hybrid.protocol.H5Header;

public interface IHybridHeaderInterface {
    void processHeader(H5Header h5Header);
}
