// Stand-in for the mcumgr library (no version is served): a running firmware upgrade.
package io.runtime.mcumgr.dfu;

public interface FirmwareUpgradeController {
    void cancel();
}
