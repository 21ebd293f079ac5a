package com.melsanex.platform.ui.draw.component.graph;

import app.drawing.Guide;

/**
 * The time guide of a cross line: the vertical guide of the chart at the cross line's time (its
 * price guide is a PriceLineComponent).
 */
public class GuideComponent extends VerticalGuideComponent
{
  public GuideComponent(Guide settings)
  {
    super(settings);
  }
}
