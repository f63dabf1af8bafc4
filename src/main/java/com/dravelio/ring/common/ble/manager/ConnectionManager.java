/*
 * Keeps a second singleton reference to a CRPBleConnection for recording commands, plus the
 * application Context used to place recording files. setConnection must be called before the
 * command methods do anything: each one checks the connection for null, logs its name and forwards
 * to the matching connection method, or otherwise silently does nothing. setConnection also
 * registers RecordingListenerDispatcher as the connection's recording listener, while downloads
 * additionally take a caller-supplied CRPRecordingTransListener. setContext must come before the
 * directory helpers, which return null until it has been called.
 */
package com.dravelio.ring.common.ble.manager;

import android.content.Context;

import com.caltenex.ble.conn.CRPBleConnection;
import com.caltenex.ble.conn.listener.CRPRecordingTransListener;

import java.io.File;

import logging.AppLogger;

import app.recording.RecordingListenerDispatcher;

public class ConnectionManager {
    /**
     * Set independently of BleManager's connection; nothing here links the two.
     */
    private CRPBleConnection connection;
    private Context context;
    /** True while the live recording screen is open. */
    private boolean active;

    private static class InstanceHolder {
        private static final ConnectionManager INSTANCE = new ConnectionManager();
    }

    public static ConnectionManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private ConnectionManager() {
    }

    /**
     * Keeps only the application context, so a passed Activity is not retained; a null argument
     * throws NullPointerException here.
     */
    public void setContext(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * Resolves to the app files directory plus recording, creating it on first use; returns null
     * while no context has been set.
     */
    public File getRecordingDir() {
        if (context == null) {
            return null;
        }
        File dir = new File(context.getFilesDir(), "recording");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /**
     * Nested inside the recording directory as recording/enhanced and created on demand; null
     * propagates from getRecordingDir when there is no context.
     */
    public File getEnhancedDir() {
        File dir = getRecordingDir();
        if (dir == null) {
            return null;
        }
        File enhancedDir = new File(dir, "enhanced");
        if (!enhancedDir.exists()) {
            enhancedDir.mkdirs();
        }
        return enhancedDir;
    }

    /**
     * Registers the shared RecordingListenerDispatcher on each non-null connection; passing null
     * only clears the field.
     */
    public void setConnection(CRPBleConnection connection) {
        this.connection = connection;
        if (connection != null) {
            connection.setRecordingListener(RecordingListenerDispatcher.getInstance());
        }
    }

    public void queryRecordingConfig() {
        if (connection != null) {
            AppLogger.info("queryRecordingTranscriptionState");
            connection.queryRecordingConfig();
        }
    }

    public void queryRecordingStorageInfo() {
        if (connection != null) {
            AppLogger.info("queryRecordingStorageInfo");
            connection.queryRecordingStorageInfo();
        }
    }

    public void queryRecordingFileList() {
        if (connection != null) {
            AppLogger.info("queryRecordingFileList");
            connection.queryRecordingFileList();
        }
    }

    public void queryRecordingState() {
        if (connection != null) {
            AppLogger.info("queryRecordingState");
            connection.queryRecordingState();
        }
    }

    public void queryRecordingStreamState() {
        if (connection != null) {
            AppLogger.info("queryRecordingStreamState");
            connection.queryRecordingStreamState();
        }
    }

    public void enableRecordingStream(boolean enable) {
        if (connection != null) {
            AppLogger.info("enableRecordingStream: " + enable);
            connection.enableRecordingStream(enable);
        }
    }

    public void setRecordingConfig(boolean enableAi, int timeZone) {
        if (connection != null) {
            AppLogger.info("setRecordingConfig: " + enableAi + ", " + timeZone);
            connection.setRecordingConfig(enableAi, timeZone);
        }
    }

    /**
     * The caller's listener is handed straight to the connection for this one download; with no
     * connection it is never called.
     */
    public void downloadRecordingFile(String fileName, CRPRecordingTransListener listener) {
        if (connection != null) {
            AppLogger.info("downloadRecordingFile: " + fileName);
            connection.downloadRecordingFile(fileName, listener);
        }
    }

    public void deleteRecordingFile(String fileName) {
        if (connection != null) {
            AppLogger.info("deleteRecordingFile: " + fileName);
            connection.deleteRecordingFile(fileName);
        }
    }

    public void startRecording() {
        if (connection != null) {
            AppLogger.info("startRecording");
            connection.startRecording();
        }
    }

    public void pauseRecording() {
        if (connection != null) {
            AppLogger.info("pauseRecording");
            connection.pauseRecording();
        }
    }

    public void resumeRecording() {
        if (connection != null) {
            AppLogger.info("resumeRecording");
            connection.startRecording();
        }
    }

    public void stopRecording() {
        if (connection != null) {
            AppLogger.info("stopRecording");
            connection.stopRecording();
        }
    }

    /**
     * Only clears the active flag; the connection and context stay as they are.
     */
    public void reset() {
        active = false;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public void cancelDownload() {
        if (connection != null) {
            AppLogger.info("cancelDownload");
            connection.cancelDownload();
        }
    }
}
