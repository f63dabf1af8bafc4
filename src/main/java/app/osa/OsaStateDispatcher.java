/*
 * Forwards an OSA state value to a CRPGomoreOsaListener through a static helper.
 */
package app.osa;

import com.caltenex.ble.conn.listener.CRPGomoreOsaListener;

public abstract class OsaStateDispatcher {

    public static void dispatchOsaState(CRPGomoreOsaListener listener, int state, long duration) {
        listener.onOsaState(state);
    }
}
