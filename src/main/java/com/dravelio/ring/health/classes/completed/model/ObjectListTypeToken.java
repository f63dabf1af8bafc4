package com.dravelio.ring.health.classes.completed.model;

import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Captures the generic type List<Object> so Gson can deserialize untyped JSON arrays.
 */
class ObjectListTypeToken extends TypeToken<List<Object>> {
}
