/*
 * Keeps a process-wide Context and ring address in static fields; setContext must be called before
 * getContext, which returns the application context of whatever was stored.
 */
package com.dravelio.ring.health.meditation.utils;

import android.content.Context;

public class AppContextHolder {

    private static Context context;
    private static String address;

    public static Context getContext() {
        return context.getApplicationContext();
    }


    public static void setContext(Context context) {
        AppContextHolder.context = context;
    }

    /**
     * Records the address of the ring being connected.
     */
    public static void setAddress(String address) {
        AppContextHolder.address = address;
    }
}
