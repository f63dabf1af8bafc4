package com.dravelio.ring.health.meditation.base;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.IBinder;

import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.services.FileDownloadService;

import org.robolectric.Robolectric;

/**
 * Test setup: runs the file downloader's service in the test's process and has each test's
 * application bind to it, as the system would. The downloader keeps its binding for the whole
 * run, as it keeps it for the app's life, so the service is made once.
 */
public final class InProcessDownloader {
    private static IBinder service;

    private InProcessDownloader() {
    }

    public static void bind(Application app) {
        if (service == null) {
            FileDownloader.setup(app);
            service = Robolectric.setupService(FileDownloadService.SeparateProcessService.class).onBind(new Intent());
        }
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, FileDownloadService.SeparateProcessService.class), service);
    }
}
