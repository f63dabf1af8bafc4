package com.dravelio.ring.health.classes.data.repository;

/**
 * Abstract base type with no members; it adds no behavior of its own.
 */
public abstract class BaseClassesRepository {
}
