package app.ble.message;

import com.caltenex.ble.conn.bean.CRPCommandTimeoutInfo;
import com.caltenex.ble.conn.queue.BleMessage;
import com.caltenex.ble.conn.type.CRPHistoryDay;
import com.caltenex.ble.util.ByteUtils;

import java.util.Collections;
import java.util.Map;

import timeout.ConnectionCleaner;

/**
 * Write callbacks for follow-up page requests: each tracks its command, keyed by name and by the
 * day (or the id) it asks for, until the reply settles it, like the connection's own commands.
 */
public final class MessageKeys {
    private MessageKeys() {
    }

    /**
     * For a request about a history day.
     */
    public static BleMessage.Callback keyFor(String commandName, byte historyDay) {
        CRPHistoryDay day = CRPHistoryDay.getInstance(historyDay);
        String value = day == null ? String.valueOf(ByteUtils.byte2int(historyDay)) : day.name();
        return track(commandName, Collections.singletonMap("historyDay", value));
    }

    /**
     * For a request about a record id.
     */
    public static BleMessage.Callback keyFor(String commandName, int id) {
        return track(commandName, Collections.singletonMap("id", String.valueOf(id)));
    }

    public static BleMessage.Callback build(String commandName, byte historyDay) {
        return keyFor(commandName, historyDay);
    }

    private static BleMessage.Callback track(String commandName, Map<String, String> params) {
        final ConnectionCleaner cleaner = ConnectionCleaner.getInstance();
        final ConnectionCleaner.CleanupToken token = cleaner.register(new CRPCommandTimeoutInfo(commandName, params));
        return new BleMessage.Callback() {
            @Override
            public void onSuccess() {
                cleaner.complete(token);
            }

            @Override
            public void onFailure() {
                cleaner.fail(token);
            }
        };
    }
}
