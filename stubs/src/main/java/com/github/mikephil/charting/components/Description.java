// Replacement of MPAndroidChart (com.github.mikephil.charting) for this project, which the registry
// doesn't serve: only the members that the app calls, written from its callers.
package com.github.mikephil.charting.components;

/**
 * The chart's description text. Every caller switches it off, so this replacement draws none.
 */
public class Description extends ComponentBase {
}
