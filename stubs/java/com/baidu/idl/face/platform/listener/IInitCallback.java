// Stand-in for the Baidu face liveness SDK (a device feature): the answer to FaceSDKManager.initialize.
package com.baidu.idl.face.platform.listener;

public interface IInitCallback {

    void initSuccess();

    void initFailure(int errCode, String errMsg);
}
