package com.melsanex.platform.ui.draw;

import app.tools.RefreshableBooleanProperty;
import app.ui.DrawPropertyBinding;

import com.melsanex.common.CommonUtil;

import java.util.List;

import javafx.beans.property.ObjectProperty;

/**
 * Whether a chart action is enabled, kept up to date as the active chart and its selected figures
 * change: by a condition on the chart, by a condition every selected figure must meet, or by a
 * setting every selected figure must have.
 */
public class ActionEnabledProperty extends RefreshableBooleanProperty
{
  private DrawPropertyBinding binding;
  private GraphCondition graphCondition;
  private FigureCondition figureCondition;
  private String propertyName;

  /** Enabled while the active chart meets the condition. */
  public ActionEnabledProperty(ObjectProperty target, GraphCondition condition)
  {
    graphCondition = condition;
    binding = new DrawPropertyBinding(target, () -> refresh());
  }

  /** Enabled while figures are selected and every one meets the condition. */
  public ActionEnabledProperty(ObjectProperty target, FigureCondition condition)
  {
    figureCondition = condition;
    binding = new DrawPropertyBinding(target, () -> refresh());
  }

  /** Enabled while figures are selected and the settings of every one have the property. */
  public ActionEnabledProperty(ObjectProperty target, String propertyName)
  {
    this.propertyName = propertyName;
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
    // A refresh run before the binding is made is ignored
    if (binding == null) return;
    CompositeGraph graph = binding.getDraw();
    if (graph == null || graph.isDestroyed()) { set(false); return; }
    if (graphCondition != null) { set(graphCondition.test(graph)); return; }

    List<Figure> list = binding.getDrawItems();
    boolean b = !CommonUtil.isEmpty(list);
    if (b) {
      for (Figure f : list) {
        if (f == null) continue;
        if (figureCondition != null) b = figureCondition.test(graph, f);
        else if (!CommonUtil.isNullOrEmpty(propertyName)) b = f.getData() != null && f.getData().hasProperty(propertyName);
        if (!b) break;
      }
    }
    set(b);
  }
}
