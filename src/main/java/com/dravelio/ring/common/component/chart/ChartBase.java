/*
 * Empty abstract base type for chart components; it declares no members or behaviour.
 */
package com.dravelio.ring.common.component.chart;

public abstract class ChartBase {
}
