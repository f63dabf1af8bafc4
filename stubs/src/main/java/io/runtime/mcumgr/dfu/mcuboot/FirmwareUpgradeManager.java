// Stand-in for the mcumgr library (no version is served): runs a firmware upgrade over an
// McuMgrBleTransport. The device link is not rebuilt here, so an upgrade starts and then fails
// before any upload, reporting the failure on the main thread; cancel() reports a cancel.
package io.runtime.mcumgr.dfu.mcuboot;

import android.os.Handler;
import android.os.Looper;

import io.runtime.mcumgr.ble.McuMgrBleTransport;
import io.runtime.mcumgr.dfu.FirmwareUpgradeCallback;
import io.runtime.mcumgr.dfu.FirmwareUpgradeController;
import io.runtime.mcumgr.dfu.mcuboot.model.ImageSet;
import io.runtime.mcumgr.exception.McuMgrException;

public class FirmwareUpgradeManager implements FirmwareUpgradeController {
    public enum State {
        NONE,
        UPLOAD
    }

    public enum Mode {
        TEST_AND_CONFIRM
    }

    /** Upload settings; the stand-in has none to set. */
    public static class Settings {
        public static class Builder {
            public Settings build() {
                return new Settings();
            }
        }
    }

    private final FirmwareUpgradeCallback<State> callback;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean running;
    private Mode mode = Mode.TEST_AND_CONFIRM;

    public FirmwareUpgradeManager(McuMgrBleTransport transport, FirmwareUpgradeCallback<State> callback) {
        this.callback = callback;
    }

    public void setMode(Mode mode) {
        this.mode = mode;
    }

    public void start(ImageSet images, Settings settings) throws McuMgrException {
        if (images.getImages().isEmpty()) {
            throw new McuMgrException("No image to upload");
        }
        begin();
    }

    public void start(byte[] image, Settings settings) throws McuMgrException {
        if (image == null || image.length == 0) {
            throw new McuMgrException("No image to upload");
        }
        begin();
    }

    private void begin() {
        running = true;
        callback.onUpgradeStarted(this);
        handler.post(() -> {
            if (running) {
                running = false;
                callback.onUpgradeFailed(State.NONE,
                        new McuMgrException("No McuMgr transport to the device in this build (" + mode + ")"));
            }
        });
    }

    @Override
    public void cancel() {
        if (running) {
            running = false;
            callback.onUpgradeCanceled(State.NONE);
        }
    }
}
