package com.melsanex.platform.premium_study.order_flow;

import com.melsanex.platform.sdk.common.DataSeries;
import com.melsanex.platform.sdk.common.DrawContext;
import com.melsanex.platform.sdk.common.PathInfo;
import com.melsanex.platform.sdk.draw.Figure;

import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.Path2D;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * The figure of the order history study: each order (an OrderGroup) as a stepped line at its price
 * from the time it was placed to its last activity (to the chart's edge while it is working), in
 * the buy or sell path, with labels where it was changed: the new price, the change of quantity
 * and the new time in force.
 */
class DomColumn extends Figure {
  final OrderHistoryStudy study;

  DomColumn(OrderHistoryStudy study) {
    this.study = study;
  }

  @Override
  public void draw(Graphics2D g, DrawContext ctx) {
    DataSeries series = ctx.getDataContext().getDataSeries();
    if (series == null || series.size() == 0) return;
    Rectangle b = ctx.getBounds();
    long start = series.getVisibleStartTime(), end = series.getVisibleEndTime();
    Font font = study.font == null || study.font.getFont() == null ? g.getFont() : study.font.getFont();
    g.setFont(font);
    FontMetrics fm = g.getFontMetrics();
    List<OrderGroup> groups;
    synchronized (study.orderGroups) {
      groups = new ArrayList<>((Collection<OrderGroup>) study.orderGroups.values());
    }
    for (OrderGroup group : groups) {
      if (!group.isInRange(start, end) || group.events.isEmpty()) continue;
      PathInfo path = group.buy ? study.buyPath : study.sellPath;
      if (path == null || !path.isEnabled()) continue;
      Path2D line = new Path2D.Double();
      OrderEvent prev = null;
      int x = 0, y = 0;
      for (OrderEvent ev : (List<OrderEvent>) group.events) {
        x = ctx.translateTime(ev.time);
        int ny = ctx.translateValue(ev.price);
        if (prev == null) line.moveTo(x, ny);
        else {
          line.lineTo(x, y);
          line.lineTo(x, ny);
          drawLabels(g, fm, ev, prev, x, ny, path);
        }
        y = ny;
        prev = ev;
      }
      int x2 = group.active ? b.x + b.width : ctx.translateTime(group.lastTime);
      line.lineTo(Math.max(x, x2), y);
      group.path = line;
      g.setColor(path.getColor());
      g.setStroke(path.getStroke());
      g.draw(line);
    }
  }

  /** The changes from the event before: price, quantity and time in force, one under the other. */
  private void drawLabels(Graphics2D g, FontMetrics fm, OrderEvent ev, OrderEvent prev, int x, int y, PathInfo path) {
    List<String> lines = new ArrayList<>();
    if (study.showPriceLabels && ev.price != prev.price) lines.add(study.format(ev.price));
    if (study.showQuantityLabels && ev.quantity != prev.quantity) {
      float delta = study.getDelta(ev);
      if (delta != 0) lines.add((delta > 0 ? "+" : "") + study.format(delta));
    }
    if (study.showTifLabels && ev.tif != null && ev.tif != prev.tif) lines.add(ev.tif.toString());
    if (lines.isEmpty()) return;
    g.setColor(path.getColor());
    int ly = y - 4 - (lines.size() - 1) * fm.getHeight();
    for (String txt : lines) {
      g.drawString(txt, x + 3, ly);
      ly += fm.getHeight();
    }
  }
}
