/*
 * Sets up the app process. getResources pins the font scale to 1, and ThirdSdkUtilsKt.initSdks
 * runs in every process. Only the main process gets the WebView setup, the timed shutdown screen,
 * the greenDAO session and a process lifecycle observer. The DaoMaster, DaoSession and Application
 * instance are kept in static fields, so other code reaches them through the static getters after
 * onCreate.
 */
package com.dalbevel;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.sqlite.SQLiteDatabase;
import android.util.DisplayMetrics;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.dalbevel.manager.BehaviorReportManager;
import com.dalbevel.ui.main.ShutdownActivity;
import com.dalbevel.utils.ThirdSdkUtilsKt;

import app.common.DeviceInfo;
import app.runtime.DalbeVelDbHelper;
import app.util2.ActivityStackManager;
import app.util2.AppUtils;

import java.util.Timer;
import java.util.TimerTask;

import daogen.DaoMaster;
import daogen.DaoSession;

import org.greenrobot.greendao.identityscope.IdentityScopeType;

public class MainApplication extends Application {

    /**
     * These stay null before onCreate and in any process where initApp is skipped.
     */
    private static DaoMaster daoMaster;
    private static DaoSession daoSession;

    // Keeps the font scale at 1 regardless of the system setting.
    @Override
    public Resources getResources() {
        Resources resources = super.getResources();
        Configuration configuration = resources.getConfiguration();
        DisplayMetrics displayMetrics = resources.getDisplayMetrics();
        // Resources are rebuilt only when the scale differs; scaledDensity then equals density
        // times 1, so sp text renders at the same size as dp.
        if (configuration.fontScale != 1) {
            configuration.fontScale = 1;
            Context configurationContext = createConfigurationContext(configuration);
            resources = configurationContext.getResources();
            displayMetrics.scaledDensity = displayMetrics.density
                    * configuration.fontScale;
        }
        return resources;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        ThirdSdkUtilsKt.initSdks(this);
        // Initializes the app only in the main process.
        String processName = AppUtils.getProcessName();
        // A null process name counts as the main process, so initialization still runs when the
        // name can't be found.
        if (processName == null || AppUtils.getPackageName(this).equals(processName)) {
            initApp();
        }
    }

    public void initApp() {
        ThirdSdkUtilsKt.initWebView(this);
        // 9,000,000 ms is 150 minutes after startup.
        scheduleShutdown(9000000);
        initGreenDao();
        registerLifecycleObserver();
    }

    // Opens the shutdown screen over the top activity after the given delay in milliseconds.
    public static void scheduleShutdown(int delay) {
        if (!DeviceInfo.INSTANCE.isT8Device()) {
            return;
        }
        // The task runs once on the Timer's own thread; if no activity is on the stack at that
        // moment, nothing opens and nothing retries.
        new Timer().schedule(new TimerTask() {
            @Override
            public void run() {
                Activity topActivity = ActivityStackManager.getInstance().getTopActivity();
                if (null == topActivity) {
                    return;
                }
                topActivity.startActivity(new Intent(topActivity, ShutdownActivity.class));
            }
        }, delay);
    }

    private void initGreenDao() {
        SQLiteDatabase db = DalbeVelDbHelper.getInstance(this).getWritableDatabase();
        daoMaster = new DaoMaster(db);
        // IdentityScopeType.None turns off greenDAO's identity cache, so each load builds a new
        // entity object instead of reusing one for the same key.
        daoSession = daoMaster.newSession(IdentityScopeType.None);
    }

    private static Application instance;

    public static Application getInstance() {
        return instance;
    }

    public static DaoMaster getDaoMaster() {
        return daoMaster;
    }

    public static DaoSession getDaoSession() {
        return daoSession;
    }

    /**
     * Set on process ON_STOP and cleared on the next ON_RESUME, so a report goes out only on a
     * return from background, never on the first resume after launch.
     */
    private boolean wasStopped = false;

    private void registerLifecycleObserver() {
        ProcessLifecycleOwner.get().getLifecycle().addObserver((LifecycleEventObserver) (source, event) -> onAppLifecycleChanged(source, event));
    }

    private void onAppLifecycleChanged(LifecycleOwner source, Lifecycle.Event event) {
        if (event == Lifecycle.Event.ON_STOP) {
            wasStopped = true;
        } else if (event == Lifecycle.Event.ON_RESUME) {
            if (wasStopped) {
                wasStopped = false;
                BehaviorReportManager.INSTANCE.reportUserBehavior();
            }
        }
    }
}
