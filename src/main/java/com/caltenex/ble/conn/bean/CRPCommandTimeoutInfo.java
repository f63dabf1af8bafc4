/*
 * Holds a command name and a read-only snapshot of its string parameters, both fixed at
 * construction.
 */
package com.caltenex.ble.conn.bean;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class CRPCommandTimeoutInfo {

    private final String commandName;
    private final Map<String, String> commandParams;

    public CRPCommandTimeoutInfo(String commandName, Map<String, String> commandParams) {
        this.commandName = commandName;
        // A null or empty map becomes the shared empty map, so getCommandParams never returns
        // null.
        if (commandParams == null || commandParams.isEmpty()) {
            this.commandParams = Collections.emptyMap();
        } else {
            // Copying before wrapping means later edits to the caller's map do not reach this
            // object, and callers cannot modify the returned map.
            this.commandParams = Collections.unmodifiableMap(new HashMap<String, String>(commandParams));
        }
    }

    public String getCommandName() {
        return commandName;
    }

    public Map<String, String> getCommandParams() {
        return commandParams;
    }
}
