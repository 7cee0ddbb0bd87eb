package com.vivo.unionsdk.cmd;

import com.vivo.plugin.aidl.ExecuteServiceAIDL;
import com.vivo.unionsdk.plugin.PluginConnector;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Sends commands to the game-service app through the connector of the client package: over its
 * connection when it is bound, else the connector binds and sends on connecting. Commands for a
 * package that has no connector yet wait for it.
 */
public class CommandClient {
    private static CommandClient instance;
    /**
     * Both maps are touched only inside synchronized methods.
     */
    private final HashMap<String, PluginConnector> connectors = new HashMap<>();
    private final HashMap<String, List<BaseCommand>> waiting = new HashMap<>();

    public static synchronized CommandClient getInstance() {
        if (instance == null) {
            instance = new CommandClient();
        }
        return instance;
    }

    /**
     * Replaces any earlier connector for the package. Waiting commands then go out in arrival
     * order while the lock is still held.
     */
    public synchronized void register(String packageName, PluginConnector connector) {
        connectors.put(packageName, connector);
        List<BaseCommand> commands = waiting.remove(packageName);
        if (commands != null) {
            for (BaseCommand command : commands) {
                sendCommandToServer(packageName, command);
            }
        }
    }

    /**
     * With no connector, the command is queued without a limit. The remote call runs under this
     * object's lock, so other sends wait for it.
     */
    public synchronized void sendCommandToServer(String packageName, BaseCommand command) {
        PluginConnector connector = connectors.get(packageName);
        if (connector == null) {
            List<BaseCommand> commands = waiting.get(packageName);
            if (commands == null) {
                commands = new ArrayList<>();
                waiting.put(packageName, commands);
            }
            commands.add(command);
            return;
        }
        ExecuteServiceAIDL service = connector.getService();
        if (service != null) {
            try {
                service.execute(packageName, command.getCode(), command.getParams());
                return;
            } catch (Exception e) {
                // the connection is gone: bind again and send on connecting
            }
        }
        connector.execute(command);
    }
}
