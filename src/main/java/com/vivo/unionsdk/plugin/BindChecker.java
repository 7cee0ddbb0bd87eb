package com.vivo.unionsdk.plugin;

import com.nova.supergirl.StringDecryptor;
import com.vivo.unionsdk.Logger;

class BindChecker implements Runnable {
	final PluginConnector agent;
	
	BindChecker(PluginConnector agent) {
		this.agent = agent;
	}
	
	@Override
	public void run() {
		boolean bindResult = this.agent.bindPluginService();
		Logger.i(StringDecryptor.decrypt("", ""), StringDecryptor.decrypt("", "") + this.agent.version + StringDecryptor.decrypt("", "") + bindResult);
		if ((!bindResult) && (this.agent.callback != null))
			this.agent.callback.onResult(3);
	}
}
