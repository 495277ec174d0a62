// Stand-in for the Baidu face liveness SDK (a device feature): the outcome of a liveness check.
package com.baidu.idl.face.platform;

public enum FaceStatusNewEnum {
    OK,
    DetectRemindCodeTimeout
}
