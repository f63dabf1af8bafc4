/*
 * A concrete subclass with no members of its own; it behaves exactly like BarChartStyler.
 */
package app.display;

public class DefaultBarChartStyler extends BarChartStyler {}
