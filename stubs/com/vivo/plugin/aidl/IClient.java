/*
 * Stand-in for the game-service app's AIDL interface of the client the SDK registers with the service.
 */
package com.vivo.plugin.aidl;

public interface IClient {
}
