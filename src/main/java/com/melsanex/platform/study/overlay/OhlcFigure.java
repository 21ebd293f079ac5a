/*
 * Draws the OHLC segments that overlap the visible time window. layout selects those segments,
 * converts their times and prices to pixels and publishes them as ohlc.visibleSegments, which
 * contains and draw then read, so layout has to run before either gives a result.
 */
package com.melsanex.platform.study.overlay;

import com.melsanex.platform.sdk.common.DataSeries;
import com.melsanex.platform.sdk.common.DrawContext;
import com.melsanex.platform.sdk.common.Util;
import com.melsanex.platform.sdk.draw.Figure;

import java.awt.Graphics2D;
import java.util.ArrayList;
import java.util.List;

class OhlcFigure extends Figure {
  final OHLC ohlc;
  
  OhlcFigure(OHLC ohlc) {
    this.ohlc = ohlc;
  }

  @Override
  public boolean contains(double x, double y, DrawContext ctx) {
    for (OhlcSegment s : ohlc.visibleSegments) {
      if (s.hitTest(x, y)) return true;
    }
    return false;
  }

  @Override
  public void layout(DrawContext ctx) {
    setBounds(ctx.getBounds());
    DataSeries series = ctx.getDataContext().getDataSeries();
    long startTime = series.getVisibleStartTime();
    long endTime = series.getVisibleEndTime();
    setBounds(ctx.getBounds());
    List<OhlcSegment> elems = new ArrayList<>();
    // The lock is held only while copying the overlapping segments; translation runs afterwards on
    // the private copy.
    synchronized (ohlc.segments) {
      for (OhlcSegment s : ohlc.segments) {
        // Overlap test example: with a visible window of 100..200, a segment spanning 50..100 is
        // left out because its nextTime must exceed the start.
        if (s.nextTime > startTime && s.barTime < endTime) {
          elems.add(s);
        }
      }
    }
    for (OhlcSegment e : elems) {
      e.translate(ctx);
    }
    // The list is assigned only after every segment in it has been translated.
    ohlc.visibleSegments = elems;
  }

  @Override
  public void draw(final Graphics2D g, DrawContext ctx) {
    if (Util.isEmpty(ohlc.visibleSegments)) return;
    for (OhlcSegment s : ohlc.visibleSegments) {
      s.draw(g, ctx);
    }
  }
}
