/*
 * Implements IAccountCallBack and keeps the PluginConnector it was created for.
 */
package com.vivo.unionsdk.plugin;

import com.vivo.plugin.aidl.IAccountCallBack;

class AccountCallbackImpl implements IAccountCallBack {
	final PluginConnector agent;

	AccountCallbackImpl(PluginConnector agent) {
		this.agent = agent;
	}
}
