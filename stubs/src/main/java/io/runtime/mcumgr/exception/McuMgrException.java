// Stand-in for the mcumgr library (no version is served): the error of a device management call.
package io.runtime.mcumgr.exception;

public class McuMgrException extends Exception {
    public McuMgrException(String message) {
        super(message);
    }
}
