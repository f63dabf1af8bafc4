/*
 * Null-safe tests that treat null and empty strings or lists alike.
 */
package com.dravelio.lib.chartwidgets;

import java.util.List;

public class EmptyChecks {
    public static boolean isNullOrEmptyString(String str) {
        return str == null || str.isEmpty();
    }

    public static boolean isNullOrEmptyList(List<?> list) {
        return list == null || list.isEmpty();
    }
}
