/*
 * Draws the study's trades as a stepped position line with labeled circles, and answers hover
 * queries against the circles recorded during the last draw. draw walks the trades from the last
 * one before the visible start. It puts a circle at each trade's open-price level, extends a path
 * that is stroked and reset whenever a trade leaves the position flat, and stores each circle's
 * bounds in study.markers. contains and getPopupMessage hit-test that stored list, so they reflect
 * only the most recent draw. A position still open after the last trade is extended to the series
 * end time and tagged with its size.
 */
package velnedor;

import com.melsanex.common.CommonUtil;
import com.melsanex.platform.common.LineStyles;
import com.melsanex.platform.sdk.common.DataContext;
import com.melsanex.platform.sdk.common.DrawContext;
import com.melsanex.platform.sdk.common.Instrument;
import com.melsanex.platform.sdk.draw.Figure;

import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Path2D;
import java.util.ArrayList;
import java.util.List;

import trading.ComponentFactory;

class VelneDorFigure extends Figure
{
  final VelneDorLine study;
  VelneDorFigure(VelneDorLine study)
  {
    this.study = study;
  }
  
  @Override
  public boolean contains(double x, double y, DrawContext ctx)
  {
    TradeMarker marker = findMarker(x, y);
    
    return marker != null;
  }

  @Override
  public String getPopupMessage(double x, double y, DrawContext ctx)
  {
    TradeMarker marker = findMarker(x, y);
  
    if (marker == null)
      return "";
    
    DataContext context = ctx.getDataContext();
    Instrument inst = context.getInstrument();
    ComponentFactory trade = marker.trade;
    // The sign of the contracts selects the buy or sell label, and zero contracts uses the sell
    // label; quantities are passed as absolute values, so direction shows only in the label
    // choice.
    return study.get(trade.getContracts() > 0 ? "LBL_EPL_BUY_TRADE_POPUP" : "LBL_EPL_SELL_TRADE_POPUP",
      CommonUtil.formatNumber(Math.abs(trade.getContracts())),
      inst.format(trade.getPrice()),
      CommonUtil.formatDate(trade.getTime(), context.getTimeZone()),
      CommonUtil.formatNumber(Math.abs(trade.getOpenPosition())),
      inst.format(trade.getOpenPrice()));
  }

  /**
   * Scans the markers in draw order and returns the first whose box holds the truncated point, so
   * where circles overlap the earlier trade wins; it returns null when nothing has been drawn yet
   * or nothing is hit.
   */
  private TradeMarker findMarker(double x, double y)
  {
    if (CommonUtil.isEmpty(study.markers))
      return null;
    
    for(TradeMarker marker : study.markers)
    {
      if (marker.contains((int)x, (int)y))
        return marker;
    }
    
    return null;
  }
  
  @Override
  public void draw(Graphics2D gc, DrawContext ctx)
  {
    if (study.tradeData == null)
      return;
    
    List<ComponentFactory> trades = study.tradeData.getTrades();
    if (CommonUtil.isEmpty(trades))
      return;
    
    long startTime = ctx.getDataContext().getDataSeries().getVisibleStartTime();
    // from ends at the last index whose time is before the visible start, so the line enters from
    // the left edge; e.g. times 10, 20, 30 with start 25 give from = 1, and with no earlier trade
    // from stays 0.
    int from = 0, to = trades.size()-1;
    for (int i = 0; i < trades.size(); i++)
    {
      if (trades.get(i).getTime() < startTime)
        from = i;
    }

    gc.setFont(study.font.getFont());
    FontMetrics fm = gc.getFontMetrics();
    int textHeight = fm.getHeight();
        
    ComponentFactory prev = null;
    Path2D.Double path = null;
    int prevY = 0;

    List<TradeMarker> markers = new ArrayList<>();
    for(int i = from; i <= to; i++)
    {
      ComponentFactory trade = trades.get(i);
      int x = ctx.translateTime(trade.getTime());
      // A zero open price falls back to the previous trade's, so a closing trade is plotted at the
      // level of the position it closed; the first trade has no fallback.
      float price = trade.getOpenPrice();
      if (price == 0 && prev != null)
        price = prev.getOpenPrice(); 
      int y = ctx.translateValue(price);

      String popup = "";
      // NONE, or any other value, leaves popup empty, so that trade gets no circle and no hover
      // marker, but it still adds to the path.
      switch (study.displayMode)
      {
        case VelneDorLine.BOTH:
          popup = CommonUtil.formatNumber(trade.getContracts()) + "(" + CommonUtil.formatNumber(trade.getOpenPosition()) + ")";
          break;
        case VelneDorLine.CONTRACTS:
          popup = CommonUtil.formatNumber(trade.getContracts());
          break;
        case VelneDorLine.OPEN:
          popup = CommonUtil.formatNumber(trade.getOpenPosition());
          break;
      }
      if (!CommonUtil.isBlank(popup))
      {
        // The color follows the position sign, falling back to the previous position for a flat
        // trade, so a closing trade takes the color of the position it closed.
        float pos = trade.getOpenPosition();
        if (pos == 0 && prev != null)
          pos = prev.getOpenPosition();
        
        gc.setColor(pos > 0 ? study.upColor : study.downColor);
        int textWidth = fm.stringWidth(popup);
        // Diameter fits the label plus padding, e.g. width 20 and height 14 give size 25.
        int size = Math.max(textWidth, textHeight) + 5;
        
        // Centers the circle above the point, e.g. y = 100 and size 25 give yy = 84; when the raw
        // open price fell from the previous trade it goes below instead, giving 116.
        int yy = y - size/2 - 4;
        if (prev != null && prev.getOpenPrice() > trade.getOpenPrice())
          yy = y + size/2 + 4;
        
        double xx = x - size / 2.0;
        // Top edge of the bounding square, e.g. 84 - 12.5 - 1 = 70.5, so the circle spans about yy
        // ± size/2.
        double yyy = yy - size / 2.0 - 1;
        Ellipse2D circle = new Ellipse2D.Double(xx, yyy, size, size);
        gc.fill(circle);
       
        gc.setColor(CommonUtil.contrastColor(gc.getColor()));
        gc.drawString(popup, x - textWidth / 2 - 2, yy - textHeight / 2 - 1 + fm.getAscent());
        // Stored bounds are truncated to ints and cover the circle's square, not just the ellipse.
        markers.add(new TradeMarker(trade, (int)xx, (int)yyy, (int)xx+size, (int)yyy+size));
      }
      
      // After the first point, each trade adds a horizontal step at the previous level and then a
      // vertical move to its own level.
      if (path == null)
      {
        path = new Path2D.Double();
        path.moveTo(x, y);
      }
      else
      {
        path.lineTo(x, prevY);
        path.lineTo(x, y);
      }
      
      // finish path if this trade closed the position
      if (trade.getOpenPosition() == 0)
      {
        // A flat position ends this path segment; nulling it makes the next trade start a fresh
        // segment instead of joining across the gap.
        if (study.line.isEnabled())
        {
          gc.setColor(study.line.getColor());
          gc.setStroke(study.line.getStroke());
          gc.draw(path);
        }
        path = null;
      }
      
      prevY = y;
      prev = trade;
    }
    // The list is replaced on each full draw; an early return above leaves the previous markers in
    // place.
    study.markers = markers;
    // A null path means the last trade closed the position and its segment has already been
    // stroked.
    if (path == null || prev == null)
      return;
    
    if (prev.getOpenPosition() == 0)
    {
      if (study.line.isEnabled())
      {
        gc.setColor(study.line.getColor());
        gc.setStroke(study.line.getStroke());
        gc.draw(path);
      }
      return;
    }
    
    // Extend the open position to the end time of the data series
    int x = ctx.translateTime(ctx.getDataContext().getDataSeries().getEndTime());
    path.lineTo(x, prevY);
    if (study.line.isEnabled())
    {
      gc.setColor(study.line.getColor());
      gc.setStroke(study.line.getStroke());
      gc.draw(path);
    }
    
    // A filled box in the line color carries the open size at the line's end; the stroke is reset
    // and a contrasting text color is chosen so the label stays readable.
    String posSize = CommonUtil.formatNumber(prev.getOpenPosition());
    int textWidth = fm.stringWidth(posSize);
    int yy = prevY - textHeight / 2 - 1;
    gc.setColor(study.line.getColor());
    gc.fillRect(x - 2, yy, textWidth + 6, textHeight + 3);
    
    gc.setStroke(LineStyles.SOLID_LINE);
    gc.setColor(CommonUtil.contrastColor(study.line.getColor()));
    gc.drawString(posSize, x + 2, yy + textHeight - 1);
  }
}
