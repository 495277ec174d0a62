/*
 * Contract for an adapter whose item list can be read, replaced or appended to.
 */
package com.syririx.common;

import java.util.List;

public interface ICommonLoaderAdapter<T> {
    List<T> getData();

    void set(List<T> ds);

    void append(List<T> ds);
}
