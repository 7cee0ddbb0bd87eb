/*
 * Checks how PluginConnector starts, binds and registers with the service app, using a stub
 * service that records each call. The listener passed in gets a state code per outcome, collected
 * in states: 0 after a bind and register, 3 when the bind fails. A command given to execute is
 * sent to the service right after registration.
 */
package com.vivo.unionsdk.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.os.Looper;

import com.vivo.plugin.aidl.ExecuteServiceAIDL;
import com.vivo.plugin.aidl.IClient;
import com.vivo.unionsdk.cmd.SendChannelInfoCommand;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PluginConnectorTest {
    // the service app's component: its hidden names are blank
    private static final ComponentName SERVICE_APP = new ComponentName("", "");

    private final Application app = RuntimeEnvironment.getApplication();
    private final List<Integer> states = new ArrayList<>();
    private final List<String> calls = new ArrayList<>();
    /**
     * Each call is logged as one line of its arguments, so a test can compare whole sequences.
     */
    private final ExecuteServiceAIDL.Stub service = new ExecuteServiceAIDL.Stub() {
        @Override
        public void registerClient(IClient client, String pkg, String tag, int taskId, int sdkVersion) {
            calls.add("register " + pkg + " " + tag + " " + taskId + " " + sdkVersion + " " + (client != null));
        }

        @Override
        public void execute(String pkg, int code, String params) {
            calls.add("execute " + pkg + " " + code + " " + params);
        }
    };

    private PluginConnector connector() {
        // Registration carries "key" as the tag and 2 as the task id; the 1540 it reports is not
        // among these arguments.
        return new PluginConnector(app, "key", 2, 700, states::add);
    }

    private void waitForBindCheck() {
        // Advances the main looper's clock by 100 ms so that delayed work posted by execute, such
        // as the bind check, gets to run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    @Test
    public void executeStartsTheServiceAppBindsItAndRegistersTheClient() {
        shadowOf(app).setComponentNameAndServiceForBindService(SERVICE_APP, service);
        PluginConnector connector = connector();
        connector.execute();

        // on API 35 a bind is not supported without the app in front: its activity starts first
        assertEquals(SERVICE_APP, shadowOf(app).getNextStartedActivity().getComponent());
        // Nothing registers until the main looper runs.
        assertTrue(calls.isEmpty());
        waitForBindCheck();
        assertEquals(Arrays.asList("register com.example.sdkhost key 2 1540 true"), calls);
        // There is a single state: the connect reports 0 once.
        assertEquals(Arrays.asList(0), states);
        assertSame(service, connector.getService());
    }

    @Test
    public void failedBindReportsState3() {
        // bindService now fails for this component.
        shadowOf(app).declareComponentUnbindable(SERVICE_APP);
        connector().execute();
        waitForBindCheck();
        assertEquals(Arrays.asList(3), states);
        assertTrue(calls.isEmpty());
    }

    @Test
    public void commandReachesTheServiceOnConnecting() {
        shadowOf(app).setComponentNameAndServiceForBindService(SERVICE_APP, service);
        SendChannelInfoCommand command = new SendChannelInfoCommand();
        command.setParams("channel-7");
        connector().execute(command);
        // A plain idle is enough here: with a command, the bind and execute need no clock advance.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("register com.example.sdkhost key 2 1540 true",
                "execute com.example.sdkhost 20 channel-7"), calls);
        assertEquals(Arrays.asList(0), states);
    }
}
