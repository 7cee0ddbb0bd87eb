/*
 * Robolectric tests of ApkDownloadHandler's click handling against a local HttpServer that serves
 * 3000 zero bytes at /apk. setUp clears the DownloadManager singleton and DownloadTaskCache's
 * static NotificationManager by reflection, so each test starts fresh. click builds an
 * IXAdInstanceInfo proxy that answers each method by name from a map. await polls the saved
 * AdApkTask until it reaches a status, then drains the main looper before the asserts.
 */
package com.baidu.mobads.command.download;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.*;
import android.content.pm.PackageInfo;
import android.net.*;
import android.os.Looper;

import com.baidu.mobads.command.AdApkTask;
import com.baidu.mobads.container.XAdContainerFactory;
import com.baidu.mobads.interfaces.IXAdInstanceInfo;
import com.baidu.mobads.openad.b.*;
import com.baidu.mobads.openad.interfaces.download.IOAdDownloader;
import com.baidu.mobads.openad.interfaces.download.IOAdDownloader.DownloadStatus;
import com.baidu.mobads.production.ProductionFacade;
import com.baidu.mobads.utils.*;
import com.sun.net.httpserver.HttpServer;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.*;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.net.*;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ApkDownloadHandlerTest {
    private static final String PKG = "com.example.game";
    private final Application app = RuntimeEnvironment.getApplication();
    private final XAdContainerFactory factory = new XAdContainerFactory();
    private final XAdContainerFactory.Monitor monitor = (XAdContainerFactory.Monitor) factory.getXMonitorActivation(app, null);
    private HttpServer server;
    private String url;
    private NotificationManager notifications;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system pick a free port, which is read back below to build url.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/apk", ex -> {
            // Declares a length equal to the body, the 3000 that the completed-download test later
            // expects in fileSize.
            ex.sendResponseHeaders(200, 3000);
            ex.getResponseBody().write(new byte[3000]);
            ex.close();
        });
        server.start();
        url = "http://127.0.0.1:" + server.getAddress().getPort() + "/apk";
        // Points ProductionFacade at this factory, whose monitor the tests inspect.
        ProductionFacade.setContainerFactory(factory);
        for (Field field : new Field[]{DownloadManager.class.getDeclaredField("instance"),
                DownloadTaskCache.class.getDeclaredField("notificationManager")}) {
            field.setAccessible(true);
            // Static fields take null as the target, and clearing them keeps one test's state from
            // carrying over into the next.
            field.set(null, null);
        }
        // the notifications are asked for under the hidden service name
        notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        ShadowContextImpl context = Shadow.extract(app.getBaseContext());
        context.setSystemService("", notifications);
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    private void click(String pkg, boolean onlyWifi) {
        // Nine pairs, under Map.of's limit of ten; a method missing from the map gets null from
        // the proxy, which throws if its return type is primitive.
        Map<String, Object> values = Map.of("getAppPackageName", pkg, "getClickThroughUrl", url, "getAppName", "Game",
                "isPopNotif", true, "isActionOnlyWifi", onlyWifi, "isAutoOpen", false, "getAppSize", 3L,
                "isTooLarge", false, "getAPOOpen", false);
        IXAdInstanceInfo ad = (IXAdInstanceInfo) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{IXAdInstanceInfo.class}, (p, m, args) -> values.get(m.getName()));
        new ApkDownloadHandler(null, ad, () -> app).handleDownloadClick();
    }

    // waits until the task is saved in this state, the last step of following a download
    private void await(String pkg, DownloadStatus end) throws Exception {
        // Loads the task twice per round, so both a missing task and a wrong status keep it
        // waiting; after 5 seconds it stops without failing and leaves the asserts to catch the
        // problem.
        for (long t = System.currentTimeMillis(); (AdApkTask.load(app, pkg) == null || AdApkTask.load(app, pkg).status != end)
                && System.currentTimeMillis() - t < 5000; ) {
            Thread.sleep(5);
        }
        // Runs the tasks the download posted to the main looper before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String notificationTitle(int id) {
        // Goes through two shadows: the manager's record for the id, then that notification's
        // content title.
        return shadowOf(shadowOf(notifications).getNotification(id)).getContentTitle().toString();
    }

    @Test
    public void newDownload_failsOnRequestWithHiddenHeader() throws Exception {
        click(PKG, false);
        // The server answers 200, yet the test expects the saved task to end in ERROR.
        await(PKG, DownloadStatus.ERROR);
        AdApkTask saved = AdApkTask.load(app, PKG);
        assertEquals(url, saved.url);
        assertEquals("failedGame", notificationTitle(saved.notificationId));
    }

    @Test
    public void wifiOnlyAdOnMobileData_startsPausedAndResumesOnClick() throws Exception {
        // Makes the active network a connected mobile one, so the Wi-Fi-only ad should not
        // download right away.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_MOBILE,
                        0, true, NetworkInfo.State.CONNECTED));
        click(PKG, true);
        IOAdDownloader downloader = DownloadManager.getInstance(app).getAdsApkDownloader(PKG);
        // The downloader is created but held PAUSED, and a toast names the app.
        assertEquals(DownloadStatus.PAUSED, downloader.getState());
        assertEquals("Game", ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("pausedGame", notificationTitle(AdApkTask.load(app, PKG).notificationId));

        // A second click on the same package finds the existing downloader, which the test expects
        // to be marked paused manually and then to end in ERROR.
        click(PKG, true);
        assertTrue(downloader.isPausedManually());
        await(PKG, DownloadStatus.ERROR);
    }

    @Test
    public void completedDownload_isInstalledAndInstallsAgainOnClick() throws Exception {
        String dir = DownloadPathUtils.getDownloadDir(app);
        // Builds the task directly and attaches a DownloadTaskCache observer, bypassing the click
        // path so this download can complete.
        AdApkTask task = new AdApkTask(PKG, "Game");
        task.setAdInfo("qk", "ad1", url, false);
        task.setFileLocation("game.apk", dir);
        // dir + "game.apk" relies on getDownloadDir ending with a separator, as the paths asserted
        // below do too.
        IOAdDownloader downloader = XAdSDKFoundationFacade.getInstance().getDownloaderManager(app)
                .createSimpleFileDownloader(new URL(url), dir + "game.apk", PKG, false);
        downloader.addObserver(new DownloadTaskCache(app, task));
        downloader.start();
        await(PKG, DownloadStatus.COMPLETED);

        // 3000 is the length the server sends, and a progress of 100 means the whole file arrived.
        assertEquals(3000, task.fileSize);
        assertEquals(100, task.progress);
        assertEquals(DownloadStatus.COMPLETED, AdApkTask.load(app, PKG).status);
        assertEquals("completedGame", notificationTitle(task.notificationId));
        // A completed download starts an ACTION_VIEW activity on the file and records the package
        // in monitor.appInfos.
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals(dir + "game.apk", install.getData().getPath());
        assertEquals(PKG, ((XAdContainerFactory.AppInfo) monitor.appInfos.get(0)).packageName);

        // Clicking again reuses the file on disk: another ACTION_VIEW intent starts on it, and
        // appInfos grows to 2.
        click(PKG, false);
        assertEquals(dir + "game.apk", shadowOf(app).getNextStartedActivity().getData().getPath());
        assertEquals(2, monitor.appInfos.size());
    }

    @Test
    public void installedApp_isOpened() {
        String pkg = "com.example.installed";
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        // Installs a package with a launcher activity so the handler can find a launch intent for
        // it.
        shadowOf(app.getPackageManager()).installPackage(info);
        ComponentName main = new ComponentName(pkg, pkg + ".Main");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(main);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(main, launcher);

        click(pkg, false);
        // For an installed app, the click starts its launcher activity and sets monitor.started.
        assertEquals(main, shadowOf(app).getNextStartedActivity().getComponent());
        assertTrue(monitor.started);
    }
}
