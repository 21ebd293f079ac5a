package com.melsanex.platform.ui.draw.component.graph;

import com.melsanex.platform.databean.MWInstrument;
import com.melsanex.platform.ui.draw.Graph;

/**
 * The scale of a graph in both directions: the value one pixel spans (y), the seconds one pixel
 * spans (x), and the height in pixels of one tick of the instrument. With smooth scaling the tick
 * height is kept fractional; otherwise it is rounded down to whole pixels, at least one.
 */
public class PriceScale
{
  private final Graph graph;
  private int barSpacing = 1;
  private boolean smoothScaling = true;
  private double tickHeight;

  public PriceScale(Graph graph)
  {
    this.graph = graph;
  }

  /** The tick of the instrument, or the axis' value per pixel when there is no instrument. */
  public double getTickSize()
  {
    MWInstrument i = graph.getInstrument();
    if (i != null && i.getMinTick() > 0) return i.getMinTick();
    return getY();
  }

  /** The height in pixels of one tick. */
  public double getTickHeight()
  {
    if (tickHeight == 0) refresh();
    return tickHeight;
  }

  public double getHeight()
  {
    return getTickHeight();
  }

  /** The height of a price row (one tick) in pixels. */
  public double getRowHeight()
  {
    return getTickHeight();
  }

  /** Works out the tick height again after the value axis changed. */
  public void refresh()
  {
    VerticalAxis axis = graph.getVerticalAxis();
    double vpp = axis == null ? 0 : axis.getValuePerPixel();
    double h = vpp <= 0 ? 1 : getTickSize() / vpp;
    tickHeight = smoothScaling ? h : Math.max(1, Math.floor(h));
  }

  /** The pixel row of a value on the graph. */
  public double getY(double value)
  {
    return graph.toY(value);
  }

  /** Low values are at the top (the value axis is inverted). */
  public boolean isInverted()
  {
    VerticalAxis axis = graph.getVerticalAxis();
    return axis != null && axis.isInverted();
  }

  /** Seconds per pixel along the time axis. */
  public double getX()
  {
    TimeAxis t = graph.getTimeAxis();
    return t == null ? 0 : t.getSecondsPerPixel();
  }

  /** Value per pixel along the value axis. */
  public double getY()
  {
    VerticalAxis axis = graph.getVerticalAxis();
    return axis == null ? 0 : axis.getValuePerPixel();
  }

  public double getMinValue()
  {
    VerticalAxis axis = graph.getVerticalAxis();
    return axis == null ? 0 : axis.getMinValue();
  }

  public double getMaxValue()
  {
    VerticalAxis axis = graph.getVerticalAxis();
    return axis == null ? 0 : axis.getMaxValue();
  }

  /** The space between bars, in pixels. */
  public int getBarSpacing()
  {
    return barSpacing;
  }

  public void setBarSpacing(int spacing)
  {
    barSpacing = Math.max(0, spacing);
  }

  public boolean isSmoothScaling()
  {
    return smoothScaling;
  }

  public void setSmoothScaling(boolean smooth)
  {
    smoothScaling = smooth;
    refresh();
  }
}
