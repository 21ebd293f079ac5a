package com.melsanex.platform.ui.draw;

import app.tools.RefreshableBooleanProperty;
import app.ui.DrawPropertyBinding;

import javafx.beans.property.ObjectProperty;

/**
 * The on/off state a chart toggle shows, read from the active chart (e.g. whether it holds a
 * volume study) and kept up to date as the chart changes.
 */
public class GraphToggleProperty extends RefreshableBooleanProperty
{
  private DrawPropertyBinding binding;
  private final GraphCondition condition;

  public GraphToggleProperty(ObjectProperty target, GraphCondition condition)
  {
    this.condition = condition;
    binding = new DrawPropertyBinding(target, () -> refresh());
  }

  @Override
  public void destroy()
  {
    if (binding != null) binding.destroy();
    unbind();
  }

  @Override
  public void refresh()
  {
    if (binding == null) return;
    CompositeGraph graph = binding.getDraw();
    set(graph != null && !graph.isDestroyed() && condition.test(graph));
  }
}
