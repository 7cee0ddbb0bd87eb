/*
 * Stand-in for the game-service app's AIDL interface of the account callback.
 */
package com.vivo.plugin.aidl;

public interface IAccountCallBack {
}
