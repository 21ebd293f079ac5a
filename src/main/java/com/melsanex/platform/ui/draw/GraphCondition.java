package com.melsanex.platform.ui.draw;

/**
 * Whether an action can run on the chart, e.g. only when it holds a volume study.
 */
@FunctionalInterface
public interface GraphCondition
{
  boolean test(CompositeGraph graph);
}
