/*
 * Base for chart elements placed on a drawable area. By default they show the default cursor, are
 * neither text editable, clickable nor resizable, and apply their feature's settings when
 * initialized. The theme is looked up from the kind of area the element stands on.
 */
package com.melsanex.platform.ui.draw.component.graph;

import app.chart.birdseye.BirdsEyeView;
import app.drawing.ComponentModel;
import com.melsanex.platform.common.Enums$Cursor;
import com.melsanex.common.ui.fx.CursorProvider;
import com.melsanex.platform.common.themes.ChartTheme;
import com.melsanex.platform.ui.draw.DrawableArea;
import com.melsanex.platform.ui.draw.Graph;
import com.melsanex.platform.ui.draw.component.FeatureFigure;

import java.awt.Point;

public abstract class ChartElement extends FeatureFigure
{
  protected DrawableArea area;

  public ChartElement(DrawableArea area)
  {
    super(area, null);
    this.area = area;
  }

  public ChartElement(ComponentModel drawing, DrawableArea area)
  {
    super(drawing, area, null);
    this.area = area;
  }

  @Override
  public CursorProvider getHoverComponent(Point p)
  {
    return Enums$Cursor.DEFAULT;
  }

  @Override
  public boolean isTextEditable() { return false; } // default; override as necessary

  public boolean isClickable() { return false; }

  @Override
  public void onInit()
  {
    applyFeature(getFeature()); // Basic settings sync
  }

  @Override
  public boolean isResizable() { return false; }

  @Override
  public boolean supportsGraph(Graph graph)
  {
    // Any graph is supported while the element is unlocked.
    return !isLocked();
  }
  
  public ChartTheme getChartTheme()
  {
    ChartTheme theme = null;
    // A Graph uses its panel's theme when it has one, and a bird's-eye view uses the theme of its
    // container's chart. Anything else falls back to ChartTheme.getTheme().
    if (area != null && area instanceof Graph)
    {
      Graph graph = (Graph) area;
      if (graph.getChartPanel() != null && graph.getChartPanel().getTheme() != null) theme = graph.getChartPanel().getTheme();
      else theme =  ChartTheme.getTheme();  
    }
    else if (area instanceof BirdsEyeView)
      theme = ((BirdsEyeView)area).getChart().getContainer().getChart().getTheme();              
    else theme =  ChartTheme.getTheme();
    return theme;
  }

  /** The element stands on a graph that is ready to draw. */
  protected boolean isGraphReady() {
    return area instanceof Graph && ((Graph)area).isReady();
  }

  public boolean isDark() {
    // Uses getChartTheme, so the same area rules decide darkness.
    return getChartTheme().isDark();
  }
}
