package com.melsanex.platform.ui.draw.component;

import app.drawing.ComponentModel;

import com.melsanex.platform.common.Enums$Feature;
import com.melsanex.platform.ui.draw.Graph;

/**
 * Base of the chart figures drawn at a scale (labels, markers on the time axis): a line based
 * component whose strokes and text follow the scale, 1 for the chart itself and more when the
 * chart is printed or exported larger.
 */
public abstract class AbstractChartFigure extends LineBasedComponent
{
  // The factor the strokes and text are drawn with
  protected double scale = 1;

  protected AbstractChartFigure(ComponentModel model, Graph graph, Enums$Feature feature)
  {
    super(model, graph, feature);
  }

  public double getScale()
  {
    return scale;
  }

  public void setScale(double scale)
  {
    this.scale = scale > 0 ? scale : 1;
  }
}
