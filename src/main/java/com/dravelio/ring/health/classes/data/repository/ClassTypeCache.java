/*
 * Holds one shared, lock-guarded copy of the most recent non-empty list of named items. Every
 * write and every read copies into an unmodifiable list, so neither the list passed in nor any
 * list handed out can change the stored value.
 */
package com.dravelio.ring.health.classes.data.repository;

import common.model.NamedItems;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ClassTypeCache {

    private static final ClassTypeCache INSTANCE = new ClassTypeCache();

    private final Object lock = new Object();
    private List<NamedItems> cachedTypes;

    ClassTypeCache() {
    }

    public static ClassTypeCache getInstance() {
        return INSTANCE;
    }

    public List<NamedItems> getTypes() {
        synchronized (lock) {
            return cachedTypes == null ? null : copyUnmodifiable(cachedTypes);
        }
    }

    public void setTypes(List<NamedItems> types) {
        // Null or empty input is ignored, so once the cache is set it is never cleared.
        if (types == null || types.isEmpty()) {
            return;
        }
        synchronized (lock) {
            cachedTypes = copyUnmodifiable(types);
        }
    }

    private static List<NamedItems> copyUnmodifiable(List<NamedItems> source) {
        return Collections.unmodifiableList(new ArrayList<>(source));
    }
}
