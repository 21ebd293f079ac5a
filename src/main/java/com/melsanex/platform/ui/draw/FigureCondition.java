package com.melsanex.platform.ui.draw;

/**
 * Whether an action can run on a selected figure of the chart.
 */
@FunctionalInterface
public interface FigureCondition
{
  boolean test(CompositeGraph graph, Figure figure);
}
