/*
 * Stand-in for the game-service app's AIDL interface of the pay and recharge callback.
 */
package com.vivo.plugin.aidl;

public interface IPayAndRechargeCallBack {
}
