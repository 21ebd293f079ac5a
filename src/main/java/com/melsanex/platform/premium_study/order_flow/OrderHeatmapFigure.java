/*
 * Paints the study's heatmap columns and supplies their hover text, always holding the study's
 * lock so the DOM listener cannot change the column list mid-use. draw first writes pixel metrics
 * into shared study fields. It then refreshes the per-price LevelRect cache for the visible price
 * range, and finally lays out, positions and paints each column from newest to oldest.
 * getPopupMessage walks the same columns newest first and returns the first non-empty popup.
 */
package com.melsanex.platform.premium_study.order_flow;

import com.melsanex.platform.sdk.common.DataSeries;
import com.melsanex.platform.sdk.common.DrawContext;
import com.melsanex.platform.sdk.common.Instrument;
import com.melsanex.platform.sdk.common.Util;
import com.melsanex.platform.sdk.draw.Figure;

import app.datacontext.DrawContextAdapter;

import java.awt.Graphics2D;

class OrderHeatmapFigure extends Figure
{
  final OrderHeatmapStudy study;

  OrderHeatmapFigure(OrderHeatmapStudy study)
  {
    this.study=study;
  }

  @Override
  public boolean contains(double x, double y, DrawContext ctx)
  {
    // Never reports a hit for any point.
    return false;
  }

  @Override
  public String getPopupMessage(double x, double y, DrawContext ctx)
  {
    synchronized(study.lock)
    {
      DataSeries series=ctx.getDataContext().getDataSeries();
      int px=(int)x;
      int py=(int)y;
      // Newest columns come first, so the rightmost column under the cursor answers before older
      // ones.
      for(int i=study.columns.size()-1; i>=0; i--)
      {
        HeatmapColumn s=(HeatmapColumn)study.columns.get(i);
        // Skips columns past the last visible bar, or ones whose left edge lies right of the
        // cursor.
        if(s.index>series.getEndIndex()||s.xPos>px) continue;
        String msg=s.getPopup(px, py, i, ctx);
        if(!Util.isEmpty(msg)) return msg;
        // Once a column older than the first visible bar has been tried, every older one is
        // further left, so the scan stops.
        if(s.index<series.getStartIndex()) break;
      }
    }
    return null;
  }

  @Override
  public void draw(Graphics2D g, DrawContext ctx)
  {
    synchronized(study.lock)
    {
      DataSeries series=ctx.getDataContext().getDataSeries();
      Instrument inst=series.getInstrument();

      // These metrics are written every frame, before any column lays out or draws.
      study.tickHeightPx=(int)Math.floor(ctx.getTickHeight());
      study.halfTickPx=(int)Math.floor(ctx.getTickHeight()/2.0);
      study.barWidthPx=ctx.getBarWidth();
      if(study.extendValue) study.rightEdgeX=(int)ctx.getBounds().getMaxX();
      else study.rightEdgeX=ctx.translateTime(series.getStartTime())+study.barWidthPx;
      study.minYPx=(int)ctx.getBounds().getMinY();
      study.maxYPx=(int)ctx.getBounds().getMaxY();

      float inc=(float)inst.getTickSize();

      // The range runs from one tick above the top edge to one tick below the bottom edge, so
      // partly visible rows still get a level.
      float startPrice=inst.round((float)ctx.translate2Value(study.minYPx-study.tickHeightPx));
      float endPrice=inst.round((float)ctx.translate2Value(study.maxYPx)-inc);
      int startIdx=series.getStartIndex();
      int startX=ctx.translateTime(series.getStartTime(startIdx));
      DrawContextAdapter adapter=(DrawContextAdapter)ctx;

      // -999 means no level has been placed yet. The first level's yTop becomes its own yPos plus
      // one tick height, and each later level takes the previous level's yPos.
      int prevY=-999;
      LevelRect levelRect;
      float price;
      // Walk the visible price levels from the bottom of the chart up to the top
      for(float p=endPrice; p<=startPrice; p=price+inc)
      {
        // The loop advances from the rounded price rather than from p, so float error does not
        // build up. One LevelRect is kept per rounded price across redraws.
        price=inst.round(p);
        levelRect=(LevelRect)study.levelsByPrice.get(price);
        if(levelRect==null) study.levelsByPrice.put(price, levelRect=new LevelRect());
        levelRect.yPos=adapter.translateValueToPixel(price)-study.halfTickPx;
        levelRect.yTop=prevY==-999?levelRect.yPos+study.tickHeightPx:prevY;
        prevY=levelRect.yPos;
      }

      for(int i=study.columns.size()-1; i>=0; i--)
      {
        HeatmapColumn s=(HeatmapColumn)study.columns.get(i);
        // Columns more than 10 bars left of the view are skipped. The walk ends at the first such
        // column that is inactive.
        if(s.index<startIdx-10)
        {
          if(!s.isActive()) break;
          continue;
        }
        s.layout(startPrice, endPrice);
        if(s.rowCount<0) continue;
        // With startX=100, startIdx=40, index=43 and bar width 8, xPos is 100+3*8=124.
        s.xPos=startX+(s.index-startIdx)*study.barWidthPx;
        s.updateLevels(series, i, ctx);
        s.draw(g, i, ctx);
      }
    }
  }
}
