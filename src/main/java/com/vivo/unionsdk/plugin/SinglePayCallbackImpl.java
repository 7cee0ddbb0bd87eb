package com.vivo.unionsdk.plugin;

import com.vivo.plugin.aidl.ISinglePayCallBack;

/**
 * Wraps the given connector and defines no behaviour of its own.
 */
class SinglePayCallbackImpl implements ISinglePayCallBack {
	final PluginConnector agent;

	SinglePayCallbackImpl(PluginConnector agent) {
		this.agent = agent;
	}
}
