package com.melsanex.platform.ui.draw;

import com.melsanex.common.CommonUtil;
import com.melsanex.platform.common.themes.ChartTheme;
import com.melsanex.platform.ui.draw.component.graph.AxisItem;
import com.melsanex.platform.ui.draw.component.graph.VerticalAxis;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.Point2D;

/**
 * The chart's label painter: the value label is filled with the theme's cross hair colour and
 * written in its contrasting colour, on the sides the value axis shows.
 */
class LabelPainterImpl implements LabelPainter
{
  /** The name of the cross hair label among the items of a value axis. */
  static final String CURSOR_ITEM = "crossHair";

  LabelPainterImpl(CompositeGraph owner)
  {
    this.owner = owner;
  }

  @Override
  public void paintLabels(Graph graph, Graphics2D g, Point2D pt)
  {
    if (graph == null || pt == null || owner.isDestroyed()) return;
    VerticalAxis axis = graph.getValueAxis();
    if (axis == null || !axis.hasValidRange()) return;
    // A point above the graph (the cross hair follows another pane) has no value here.
    if (pt.getY() < 0) return;
    double value = axis.pixelToValue(pt.getY());
    ChartTheme theme = graph.getTheme();
    Color fill = theme == null ? Color.GRAY : theme.CROSS_HAIR;
    Color text = CommonUtil.getContrastColor(fill);
    if (g == null)
    {
      axis.updateItem(CURSOR_ITEM, value, text, fill, true, fill, null);
      return;
    }
    // Painted on its own over the axis, so the label never lingers among the axis' items.
    AxisItem item = new AxisItem(axis, CURSOR_ITEM, value, text, fill, true, fill, axis.getFont());
    item.paint(g, axis.getRightRect(), axis.getLeftRect());
  }

  final CompositeGraph owner;
}
