package com.melsanex.platform.ui.draw.component.graph;

import app.drawing.Guide;

import java.awt.Color;

/**
 * A vertical guide of a chart: the chart keeps these in its list of vertical guides and saves the
 * guide settings of each.
 */
public class VerticalGuideComponent extends VerticalGuide
{
  public VerticalGuideComponent(String name, Color color, float width, float[] dash)
  {
    super(name, color, width, dash);
  }

  public VerticalGuideComponent(Guide settings)
  {
    super(settings);
  }
}
