/*
 * Stand-in for the game-service app's AIDL interface of the single pay callback.
 */
package com.vivo.plugin.aidl;

public interface ISinglePayCallBack {
}
