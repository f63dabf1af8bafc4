/*
 * Application entry point that sets up process-wide services once at start-up. It exposes the
 * application context and an event ViewModel through static fields. attachBaseContext installs
 * MultiDex before onCreate runs. onCreate then stores the context, configures logging, installs
 * the Rx error handler and opens the database, then starts the remaining singletons, trackers and
 * BLE logging in a fixed order.
 */
package com.dravelio.ring;

import android.app.Application;
import android.content.Context;

import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.multidex.MultiDex;

import analytics.Analytics;
import app.tracking.ActivityTracker;
import app.text.TabLayoutStyler;
import app.userinfo.UserInfoHelper;
import com.dravelio.frame.dependency.xlog.XLogInitiator;
import com.dravelio.ring.common.ble.config.BandConfigInitiator;
import com.dravelio.ring.common.ble.log.BleLogHelper;
import com.dravelio.ring.common.event.EventViewModel;
import com.dravelio.ring.common.network.RxErrorHandler;
import com.dravelio.ring.health.meditation.utils.AppContextHolder;
import com.dravelio.ring.health.physiologicalcycle.manager.PhysiologicalReminderScheduler;
import com.dravelio.ring.user.strava.StravaDeauthorizeMigration;

import db.DatabaseInitializer;

import recording2.RecordingImportBleCoordinator;

import logging.AppLogger;

public class RingApplication extends Application implements ViewModelStoreOwner {

    /**
     * Set at the start of onCreate; getAppContext returns null before then.
     */
    private static Context appContext;
    public static EventViewModel eventViewModel;

    private ViewModelProvider createViewModelProvider() {
        return new ViewModelProvider(this);
    }

    public static Context getAppContext() {
        return appContext;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex is installed here so that secondary dex files are available before onCreate
        // runs.
        MultiDex.install(this);
    }

    private void initServices() {
        DatabaseInitializer databaseInitializer = new DatabaseInitializer();
        databaseInitializer.openDatabase(getApplicationContext());
    }

    @Override
    public ViewModelStore getViewModelStore() {
        // Each call builds a new store, so ViewModels are not shared across calls; eventViewModel
        // keeps the one instance obtained in onCreate.
        return new ViewModelStore();
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Assigned first so that code run later in onCreate, and afterwards, can read
        // getAppContext.
        appContext = this;

        AppContextHolder.setContext(this);

        new XLogInitiator();
        // Log setup receives the app version, so it comes before anything that logs.
        XLogInitiator.setup(appContext, TabLayoutStyler.getAppVersion(this));

        RxErrorHandler.install();

        initServices();

        // This first log line comes after XLogInitiator.setup, so it goes through the configured
        // logger.
        AppLogger.log("RingApplication onCreate");

        StravaDeauthorizeMigration.runIfNeeded();

        // Lives in a store that nothing else references; code reads it through the static field.
        eventViewModel = createViewModelProvider().get(EventViewModel.class);

        RecordingImportBleCoordinator.getInstance().startObserving();

        UserInfoHelper.getInstance().createDefaultUserInfo();

        registerActivityLifecycleCallbacks(ActivityTracker.getInstance());
        PhysiologicalReminderScheduler.getInstance().register(this);

        Analytics.init(this);

        new BandConfigInitiator().setup(appContext);

        BleLogHelper.installBleLogger();
        // The BLE logger is installed but left switched off.
        BleLogHelper.setBleLogEnabled(false);
    }
}
