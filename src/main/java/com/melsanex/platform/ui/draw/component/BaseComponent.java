package com.melsanex.platform.ui.draw.component;

import app.drawing.ComponentModel;

import com.melsanex.platform.common.Enums$Feature;
import com.melsanex.platform.ui.draw.Graph;

/**
 * Base of the components placed at one point of a graph (markers, symbols): a line based
 * component placed in whole pixels around that point.
 */
public abstract class BaseComponent extends LineBasedComponent
{
  protected BaseComponent(ComponentModel model, Graph graph, Enums$Feature feature)
  {
    super(model, graph, feature);
  }

  /** Moves the bounds by the offset, in whole pixels. */
  public void setOffsetValue(int dx, int dy)
  {
    setOffsetValue((double)dx, (double)dy);
  }
}
