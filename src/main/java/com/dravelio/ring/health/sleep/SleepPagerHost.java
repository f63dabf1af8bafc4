/*
 * Lets a parent fragment or activity tell a sleep pager whether its tab index is currently active.
 */
package com.dravelio.ring.health.sleep;

public interface SleepPagerHost {
    boolean isSleepPagerTabActive(int tabIndex);
}
