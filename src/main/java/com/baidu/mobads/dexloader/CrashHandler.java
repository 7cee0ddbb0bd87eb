/*
 * Records crashes whose stack points into recognised code, and hands every crash on to the handler
 * that was the default before it. getInstance lazily builds a single instance, with double-checked
 * locking on a volatile field. Construction captures the previous default handler and starts a
 * ReportRunnable thread, which sends any crash saved in an earlier run. register makes this
 * instance the process default. uncaughtException tags the throwable, commits the tag, the trace
 * and the static stackTrace to private preferences, notifies the listener, then delegates; the
 * reporter calls clearPrefs once it has sent a saved crash.
 */
package com.baidu.mobads.dexloader;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.util.Log;

import com.baidu.mobads.utils.XAdSDKFoundationFacade;
import com.nova.supergirl.FixedKeyStringDecoder;

public class CrashHandler implements Thread.UncaughtExceptionHandler {

   /**
    * Written into preferences with every recorded crash, as whatever value it holds at that
    * moment.
    */
   public static String stackTrace = "";
    /**
     * Static, and captured from the constructor; every crash is passed on to it so the usual
     * termination still happens.
     */
    private static Thread.UncaughtExceptionHandler defaultHandler;
    private static volatile CrashHandler instance;
    private Context appContext;
    private CrashCallback listener;

    interface CrashCallback {
        void onCrash(String str);
    }

    private CrashHandler(Context appCtx) {
        this.appContext = appCtx.getApplicationContext();
        // Read before register() replaces the default, so it holds the earlier handler and not
        // this one.
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        // The report thread starts once per process, with the single construction, and reads what
        // a previous crash left in preferences.
        new Thread(new ReportRunnable(this)).start();
    }

    public static CrashHandler getInstance(Context ctx) {
        if (instance == null) {
            synchronized (CrashHandler.class) {
                if (instance == null) {
                    instance = new CrashHandler(ctx);
                }
            }
        }
        return instance;
    }

    String getStringPref(String key) {
        return getPrefs().getString(key, "");
    }

    // Maps the first stack frame whose class matches a known prefix to a tag; null if none matches
    private String extractCrashSource(Throwable ex) {
        // Only one level of wrapping is removed; when there is no cause, the thrown exception's
        // own frames decide the tag.
        Throwable realCause = ex.getCause();
        if (realCause == null) {
            realCause = ex;
        }
        StackTraceElement[] trace = realCause.getStackTrace();
        if (trace != null && trace.length > 0) {
            for (StackTraceElement element : trace) {
                String className = element.getClassName();
                // Frames are scanned from the top, and the first frame matching any prefix decides
                // the result. A match on this first prefix returns null, so such a crash is never
                // recorded even if a deeper frame matches another prefix.
                if (className.startsWith(FixedKeyStringDecoder.decode(""))) {
                    return null;
                } else if (className.startsWith(FixedKeyStringDecoder.decode(""))) {
                    return FixedKeyStringDecoder.decode("");
                } else if (className.startsWith(FixedKeyStringDecoder.decode(""))) {
                    return FixedKeyStringDecoder.decode("");
                } else if (className.startsWith(FixedKeyStringDecoder.decode(""))) {
                    return FixedKeyStringDecoder.decode("");
                } else if (className.startsWith(FixedKeyStringDecoder.decode(""))) {
                    return FixedKeyStringDecoder.decode("");
                }
            }
        }
        return null;
    }

    private void saveCrash(String errPkg, String errTicket) {
        SharedPreferences.Editor prefEditor = getEditor();
        prefEditor.putString(FixedKeyStringDecoder.decode(""), errPkg);
        prefEditor.putString(FixedKeyStringDecoder.decode(""), errTicket);
        prefEditor.putString(FixedKeyStringDecoder.decode(""), stackTrace);
        // the process ends after this: written now, not later
        prefEditor.commit();
    }

    private SharedPreferences getPrefs() {
        return this.appContext.getSharedPreferences(FixedKeyStringDecoder.decode(""), Context.MODE_PRIVATE);
    }

    private SharedPreferences.Editor getEditor() {
        return getPrefs().edit();
    }
    final void clearPrefs() {
        SharedPreferences.Editor ed = getEditor();
        ed.clear();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            ed.apply();
        } else {
            ed.commit();
        }
    }

    public void register() {
        // Skips installation when any CrashHandler is already the default, so calling register
        // again never wraps a handler around itself.
        if (!(Thread.getDefaultUncaughtExceptionHandler() instanceof CrashHandler)) {
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    public void setListener(CrashCallback listener) {
        this.listener = listener;
    }

    /**
     * Only the listener is dropped; the handler stays installed as the default.
     */
    public void unregister() {
        this.listener = null;
    }

    public void uncaughtException(Thread t, Throwable ex) {
        try {
            String errPkg = extractCrashSource(ex);
            // A null tag means the crash is neither saved nor given to the listener, but it is
            // still delegated below.
            if (errPkg != null) {
                saveCrash(errPkg, Log.getStackTraceString(ex));
                ex.printStackTrace();
                if (this.listener != null) {
                    this.listener.onCrash(errPkg);
                }
            }
            // When no handler was installed before this one, nothing further runs here.
            if (defaultHandler != null) {
                defaultHandler.uncaughtException(t, ex);
            }
        } catch (Exception ee) {
            XAdSDKFoundationFacade.getInstance().getAdLogger().e(ee);
        }
    }
}
