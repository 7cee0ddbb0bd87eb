package com.vivo.unionsdk.plugin;

import com.vivo.plugin.aidl.IPayAndRechargeCallBack;

/**
 * Stores the connector handed to it and defines nothing else.
 */
class PayCallbackImpl implements IPayAndRechargeCallBack {
	final PluginConnector agent;

	PayCallbackImpl(PluginConnector agent) {
		this.agent = agent;
	}
}
