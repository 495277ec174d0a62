/*
 * Callback mapping the current user state and a wanted action to a result R.
 */
package com.syririx.common;

/**
 * 执行用户态后的相关回调.
 */
public interface UserStatePerformer<R> {

    R perform(int currUserState, int wantedAction);

}
