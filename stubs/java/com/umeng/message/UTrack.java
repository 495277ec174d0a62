// Stand-in for Umeng push (an outside service): the answer to an alias call.
package com.umeng.message;

public class UTrack {

    public interface ICallBack {
        void onMessage(boolean isSuccess, String message);
    }
}
