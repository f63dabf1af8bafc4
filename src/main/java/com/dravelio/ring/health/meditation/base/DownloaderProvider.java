package com.dravelio.ring.health.meditation.base;

import com.dravelio.ring.health.meditation.utils.AppContextHolder;
import com.liulishuo.filedownloader.FileDownloader;

/**
 * Sets up the file downloader once, on first use, and hands out its queue to the class and
 * course downloads.
 */
public final class DownloaderProvider {
    private static DownloaderProvider instance;

    private final FileDownloader queue;

    private DownloaderProvider() {
        FileDownloader.setup(AppContextHolder.getContext());
        queue = FileDownloader.getImpl();
    }

    public static synchronized DownloaderProvider getInstance() {
        if (instance == null) {
            instance = new DownloaderProvider();
        }
        return instance;
    }

    public FileDownloader getQueue() {
        return queue;
    }
}
