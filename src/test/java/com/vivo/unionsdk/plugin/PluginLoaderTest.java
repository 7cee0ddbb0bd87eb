package com.vivo.unionsdk.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.preference.PreferenceManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.FileWriter;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PluginLoaderTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final List<Boolean> results = new ArrayList<>();
    private PluginLoader loader;
    private File pluginFile;

    @Before
    public void setUp() throws Exception {
        // AsyncTask work runs inline; only the results posted to the main looper wait for idle.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // results gets one Boolean per finished load.
        loader = new PluginLoader(app, results::add);
        // the plugin folder's hidden name "" lists the root assets, and every name ends with the
        // hidden suffix "": the first one is the plugin, kept under the files dir
        pluginFile = new File(app.getFilesDir(), app.getAssets().list("")[0]);
    }

    /**
     * Builds a minimal APK for package com.example.plugin with aapt, which must be on the path
     * along with framework-res.apk at the given location.
     */
    static void buildPlugin(File apk) throws Exception {
        File dir = Files.createTempDirectory("plugin").toFile();
        try (FileWriter w = new FileWriter(new File(dir, "AndroidManifest.xml"))) {
            w.write("<manifest xmlns:android=\"http://schemas.android.com/apk/res/android\""
                    + " package=\"com.example.plugin\"/>");
        }
        // aapt does not create the output's folder.
        apk.getParentFile().mkdirs();
        Process aapt = new ProcessBuilder("aapt", "package", "-f", "-M", dir + "/AndroidManifest.xml", "-I",
                "/usr/share/android-framework-res/framework-res.apk", "-F", apk.getPath()).start();
        // A non-zero exit from aapt fails the test here, before any load.
        assertEquals(0, aapt.waitFor());
    }

    @Test
    public void firstLoadCopiesTheAssetWhichDoesNotOpen() {
        loader.loadAsync(false);
        shadowOf(Looper.getMainLooper()).idle();
        // the copy opens "" + "/" + name, which is no asset: an empty file stays and the load fails
        assertTrue(pluginFile.exists());
        // The copy leaves a zero-length file behind.
        assertEquals(0, pluginFile.length());
        assertEquals(Arrays.asList(false), results);
        assertNull(loader.getPluginInfo());
    }

    @Test
    public void savedVersionsKeepTheCopiedPluginUnlessForced() throws Exception {
        buildPlugin(pluginFile);
        long size = pluginFile.length();
        // both version codes are saved under the hidden key ""
        PreferenceManager.getDefaultSharedPreferences(app).edit().putInt("", 1540).apply();

        loader.loadAsync(false);
        // Only the first main-looper task runs, after which the plugin's package has been read.
        shadowOf(Looper.getMainLooper()).runOneTask();
        assertEquals("com.example.plugin", loader.getPluginInfo().getPackageName());
        shadowOf(Looper.getMainLooper()).idle();
        // its Resources are built but not its Context, whose fields the code names by hidden names
        assertEquals(Arrays.asList(false), results);
        assertNull(loader.getPluginInfo());
        // The saved version matches, so the copy is not redone and the built APK keeps its size.
        assertEquals(size, pluginFile.length());

        // Forced: the asset is copied again, fails as on a first load and empties the file.
        loader.loadAsync(true);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList(false, false), results);
        // The forced copy truncated the built APK to zero bytes.
        assertEquals(0, pluginFile.length());
    }
}
