/*
 * Tests the channel read that ReportSender starts: it reads the channel from the installed APK,
 * saves it, queues a command for the service app and logs a report. The APK is swapped by pointing
 * the package's sourceDir at a generated file. Reports run on ReportManager's handler thread and
 * are read back from the log. The singletons are cleared before each test so that no state crosses
 * tests.
 */
package com.vivo.unionsdk.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.vivo.ic.channelreader.ApkFiles;
import com.vivo.plugin.aidl.ExecuteServiceAIDL;
import com.vivo.plugin.aidl.IClient;
import com.vivo.unionsdk.Logger;
import com.vivo.unionsdk.PrefsHelper;
import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.plugin.PluginConnector;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class ChannelReadTaskTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private Context context;
    private String pkg;
    private final List<String> executed = new ArrayList<>();

    /**
     * Each class keeps its instance in a static field named instance; clearing it drops whatever
     * an earlier test left there.
     */
    static void resetSingletons() throws Exception {
        for (Class<?> c : new Class<?>[] {ReportManager.class, PrefsHelper.class, CommandClient.class}) {
            Field f = c.getDeclaredField("instance");
            f.setAccessible(true);
            f.set(null, null);
        }
    }

    static void installApk(Context context, File apk) {
        // The code that reads the installed APK finds it through this sourceDir, so the next read
        // sees the given file.
        shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName())
                .applicationInfo.sourceDir = apk.getPath();
    }

    /** Runs what ReportSender posted on the reports' thread. */
    static void runReports(Context context) {
        // Report work is posted to ReportManager's handler; idling that handler's looper runs it
        // before the assertions.
        shadowOf(ReportManager.getInstance(context).getHandler().getLooper()).idle();
    }

    @Before
    public void setUp() throws Exception {
        resetSingletons();
        context = RuntimeEnvironment.getApplication();
        pkg = context.getPackageName();
        // Cleared so that reports() sees only this test's log.
        ShadowLog.clear();
        Logger.setLevel(Logger.LogLevel.INFO); // the reports are read from the log
    }

    private List<String> reports() {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("")) {
            // Only lines beginning with "{" are reports; other entries under the tag are skipped.
            if (item.msg.startsWith("{")) {
                messages.add(item.msg);
            }
        }
        return messages;
    }

    @Test
    public void readsSavesAndSendsTheChannel() throws Exception {
        // the game-service app, bound under the component the code names
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName("", ""), new ExecuteServiceAIDL.Stub() {
                    @Override
                    public void registerClient(IClient client, String p, String tag, int taskId, int v) {
                    }

                    @Override
                    public void execute(String p, int code, String params) {
                        executed.add(p + "/" + code + "/" + params);
                    }
                });
        // A signed APK carrying the channel store-b.
        installApk(context, ApkFiles.signed(tmp.getRoot(), "store-b", false));

        ReportSender.send(context, pkg);
        runReports(context);
        assertEquals("store-b", PrefsHelper.getInstance(context).getChannel());
        // no connection yet: the command waits in CommandClient until the SDK connects
        assertTrue(executed.isEmpty());
        // Connecting to the service app delivers the queued command as code 20, with the channel
        // as its parameter.
        new PluginConnector(context, "", 1, 700, null).execute();
        // 100 ms of main-looper time lets the delayed bind go through.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(List.of(pkg + "/20/store-b"), executed);
        // the success report carries the saved channel under the (hidden) key that is written last
        assertEquals(List.of("{=store-b}"), reports());
    }

    @Test
    public void eachFailureIsReportedAndNothingSaved() throws Exception {
        // no channel, an empty one, a broken signing block
        for (File apk : new File[] {ApkFiles.zip(tmp.getRoot(), null), ApkFiles.zip(tmp.getRoot(), "channel="),
                ApkFiles.signed(tmp.getRoot(), "store-b", true)}) {
            installApk(context, apk);
            ReportSender.send(context, pkg);
            runReports(context);
        }

        // None of the failures saves a channel.
        assertNull(PrefsHelper.getInstance(context).getChannel());
        List<String> reports = reports();
        // There is one report per failure: the first two carry no channel, and the third carries
        // the exception.
        assertEquals(3, reports.size());
        assertEquals("{=null}", reports.get(0));
        assertEquals("{=null}", reports.get(1));
        String error = reports.get(2);
        assertTrue(error, error.contains("exception=java.io.IOException: APK signing block sizes differ"));
        // The error report also names mode 2 and the package.
        assertTrue(error, error.contains("mode=2") && error.contains("package=" + pkg) && error.contains("=null"));
    }
}
