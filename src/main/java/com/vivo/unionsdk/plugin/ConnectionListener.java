/*
 * Reacts to the binding of a PluginConnector's service. On connect it stores the service, marks
 * the connector bound, registers its client, sends the one pending command if there is one,
 * registers with CommandClient and reports 0. On disconnect it clears both the service and the
 * bound flag.
 */
package com.vivo.unionsdk.plugin;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.vivo.plugin.aidl.ExecuteServiceAIDL;
import com.vivo.unionsdk.cmd.BaseCommand;
import com.vivo.unionsdk.cmd.CommandClient;

class ConnectionListener implements ServiceConnection {
	final PluginConnector agent;

	ConnectionListener(PluginConnector agent) {
		this.agent = agent;
	}

	@Override
	public void onServiceConnected(ComponentName name, IBinder binder) {
		agent.service = ExecuteServiceAIDL.Stub.asInterface(binder);
		agent.bound = true;
		agent.registerClient(agent.taskId);
		BaseCommand command = agent.pendingCommand;
		// Cleared before sending so the command goes out only once; if the send throws, the
		// command is dropped.
		agent.pendingCommand = null;
		if (command != null) {
			try {
				agent.service.execute(agent.context.getPackageName(), command.getCode(), command.getParams());
			} catch (Exception ignored) {
			}
		}
		// Here CommandClient sends any commands queued for this package through this connector.
		CommandClient.getInstance().register(agent.context.getPackageName(), agent);
		if (agent.callback != null)
			agent.callback.onResult(0);
	}

	@Override
	public void onServiceDisconnected(ComponentName name) {
		agent.service = null;
		agent.bound = false;
	}
}
