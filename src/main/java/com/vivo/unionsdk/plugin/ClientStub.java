/*
 * Implements IClient and keeps the PluginConnector it was created for.
 */
package com.vivo.unionsdk.plugin;

import com.vivo.plugin.aidl.IClient;

class ClientStub implements IClient {
	final PluginConnector agent;

	ClientStub(PluginConnector agent) {
		this.agent = agent;
	}
}
