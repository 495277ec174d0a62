/*
 * Callbacks that let certification helpers switch tabs and share an init flag with their host.
 */
package com.syririx.mine;

public interface CertifyTabSelect {
    void selectTab(int index);
    void changeData(boolean data);

    boolean isInitData();
}
