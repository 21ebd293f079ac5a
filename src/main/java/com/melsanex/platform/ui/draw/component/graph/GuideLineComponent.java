package com.melsanex.platform.ui.draw.component.graph;

import app.drawing.Guide;

/**
 * The vertical line of a guide the user drew (a guide that is not horizontal): a vertical guide of
 * the chart at the guide's time.
 */
public class GuideLineComponent extends VerticalGuideComponent
{
  public GuideLineComponent(Guide settings)
  {
    super(settings);
  }
}
