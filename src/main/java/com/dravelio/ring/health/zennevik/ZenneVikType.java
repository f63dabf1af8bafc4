package com.dravelio.ring.health.zennevik;

/**
 * The groups of daily mood tags.
 */
public enum ZenneVikType {
    FEELINGS,
    EAT,
    ENTERTAINMENT,
    EXERCISE,
    SYMPTOMS
}
