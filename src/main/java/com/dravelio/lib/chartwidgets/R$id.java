/*
 * Int constants naming two view id resources; the class has no instances.
 */
package com.dravelio.lib.chartwidgets;

public final class R$id {
    public static final int divider_line = 0x7f0a01b6;

    public static final int tv_msg = 0x7f0a0983;

    private R$id() {
    }
}
