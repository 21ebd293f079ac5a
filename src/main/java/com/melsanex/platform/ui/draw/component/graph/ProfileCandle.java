/*
 * Draws one price bar as a candle or a plain line and, when the body is wide enough, overlays
 * order-flow detail for each price level of the bar's probe data. The constructor fixes the
 * horizontal geometry (centre and half width) and then calls updateShape, which turns the bar's
 * prices into screen Y values and hit-test bounds. paint reads those cached coordinates with the
 * chart's order-flow settings to draw the body, value-area bands, bid/ask prints and
 * stacked-imbalance circles, then delegates to paintSignals. recalculate and isSelectable both
 * rerun updateShape, so the cached Y values must be refreshed whenever the price scale changes.
 */
package com.melsanex.platform.ui.draw.component.graph;

import com.melsanex.common.ColorConstants;
import com.melsanex.common.ui.UIUtil;
import app.licensing.AppSettings;
import com.melsanex.platform.common.BarAggregator;
import com.melsanex.platform.common.FeatureFlags;
import com.melsanex.platform.common.themes.ChartTheme;
import com.melsanex.platform.databean.MWInstrument;
import com.melsanex.platform.databean.orderflow.OFAEnums;
import com.melsanex.platform.databean.orderflow.OrderFlowSettings;
import com.melsanex.platform.databean.orderflow.OrderFlowSettings2;
import com.melsanex.platform.databean.orderflow.ProbeBar;
import com.melsanex.platform.databean.orderflow.ProfileLevel;
import com.melsanex.platform.databean.orderflow.ValueAreaCalculator;
import com.melsanex.platform.databean.orderflow.VolumeProfileSettings;
import com.melsanex.platform.ui.draw.ChartSettingsModel;
import com.melsanex.platform.ui.draw.Graph;
import app.bars2.BaseBar;
import app.chart3.PriceGraph;
import chart.style.LineStyle;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.LinearGradientPaint;
import java.awt.Paint;
import java.awt.Rectangle;
import java.awt.Stroke;
import java.awt.geom.Point2D;
import java.util.List;

public class ProfileCandle extends HoverPopupItem
{
  /**
   * Example: a bar width of 20 with spacing 2 gives halfWidth 9 and then 7; width 12 with spacing
   * 3 gives 5, and 5−3 is below 4, so it is clamped to 4.
   */
  public ProfileCandle(PriceGraph graph, ProbeBar data, int x, MWInstrument instrument)
  {
    super(graph, (BaseBar) data, instrument);
    this.profileData = data;
    priceScale = graph.getPriceScale();
    centerX = x;
    int width = graph.getTimeScale().getBarWidth();
    int spacing = AppSettings.getInstance().getPriceBarSpacing();
    if (width > 1)
    {
      // The else below pairs with the inner if. Spacing is therefore only subtracted when
      // halfWidth exceeds 4, and it never pushes halfWidth below 4.
      halfWidth = (width / 2) - 1;
      if (halfWidth > 4)
        if (halfWidth - spacing < 4)
          halfWidth = 4;
        else
          halfWidth -= spacing;
      // With width 2 or 3, halfWidth becomes 0, so the bar is drawn as a single line instead of a
      // body.
      if (width < 4) // don't use body if too small
        useBody = false;
    }
    else
      useBody = false;
    // Needs priceScale and centerX set first, because it reads both to compute the Y coordinates
    // and hit bounds.
    updateShape();
  }

  @Override
  public boolean hitTest(double x, double y)
  {
    int hw = halfWidth;
    // The vertical test only matches when highY is not greater than lowY. updateShape swaps them
    // on inverted scales to keep that order.
    return y >= highY && y <= lowY && x >= (centerX - hw) && x <= (centerX + hw);
  }

  @Override
  public void paint(Graphics2D g)
  {
    // Copies the fields into locals so that the null check and every later use see the same
    // references.
    BaseBar bar = this.bar;
    Graph graph = this.graph;
    if (bar != null && graph != null)
    {
      final ChartSettingsModel chartSettings = graph.getChartSettings();
      float close = bar.getClose();
      boolean upBar = bar.getOpen() < close;
      boolean downBar = bar.getOpen() > close;
      OrderFlowSettings2 ofaSettings = chartSettings.getOfaSettings();
      LineStyle line;
      // The wick colour follows open versus close, where a flat bar is neutral. The same style is
      // reused for the single-line drawing when there is no body.
      if (isFlatBar())
        line = ofaSettings.getWickNeutral();
      else if (isUpBar())
        line = ofaSettings.getWickUp();
      else
        line = ofaSettings.getWickDown();

      if (useBody)
      {
        int barWidth = halfWidth;
        // h0 and h1 are the upper and lower screen edges of the body, whichever of open and close
        // they come from.
        int h0 = closeY > openY ? openY : closeY;
        int h1 = closeY > openY ? closeY : openY;
        int bodyHeight = Math.abs(closeY - openY);
        // A doji still gets a one-pixel body so the fill and outline stay visible.
        if (bodyHeight == 0)
          bodyHeight = 1;
        int x = centerX;
        // Hover widens the body by one pixel on each side. applyStroke also thickens the lines.
        if (hovered)
          barWidth++;
        int x0 = x - barWidth;
        int x1 = x + barWidth;

        g.setColor(getDrawColor(line.getColor()));
        applyStroke(g, line.getStroke());
        // Wicks are drawn only where the high or low reaches beyond the body, stopping one pixel
        // short of the body edge.
        if (highY < h0)
          g.drawLine(x, highY, x, h0 - 1);    // Top line
        if (lowY > h1)
          g.drawLine(x, lowY, x, h1 + 1);     // Bottom line

        // The fill is skipped only when the hide-fill option is on and the chart is in order-flow
        // mode. The outline drawn later is kept either way.
        if (!(ofaSettings.isHideFillOFAMode() && chartSettings.isOfaMode()))
        {
          Color fillColor = ofaSettings.getNeutralFillColor();
          if (upBar)
            fillColor = ofaSettings.getUpFillColor();
          else if (downBar)
            fillColor = ofaSettings.getDownFillColor();
          if (ofaSettings.isFillGradient())
            g.setPaint(upBar ? createReverseGradient(fillColor, x0, x1) : createGradient(fillColor, x0, x1));
          else
            g.setPaint(fillColor);

          g.fillRect(x0, h0, barWidth * 2, bodyHeight);
        }
        double tickHeight = priceScale.getTickHeight();
        MWInstrument instr = getInstrument();
        // For cash instruments, the tick height is scaled by pointSize / minTick. For example,
        // point size 1 and minimum tick 0.01 make each row 100 scale ticks tall.
        if (instr.isCash())
        {
          double ci = instr.getPointSize() / instr.getMinTick();
          tickHeight *= ci;
        }

        // Draw the Value Area
        VolumeProfileSettings settings = chartSettings.getOfaColorSettings();
        if (settings.getColorLogic() != null && settings.getColorLogic() != OFAEnums.ColorLogic.NONE)
        {
          ValueAreaCalculator calculator = getProfile(settings);
          if (calculator != null)
          {
            // Three-valued result: true when close is above the chosen reference, false when
            // below, null (neutral colours) when it sits on or between the bounds.
            Boolean bull = null;
            switch (settings.getColorLogic())
            {
              case VALUE_AREA:
                if (close > calculator.getValueAreaHigh()) bull = true;
                else if (close < calculator.getValueAreaLow()) bull = false;
                break;
              case POC:
                if (close > calculator.getPointOfControl()) bull = true;
                else if (close < calculator.getPointOfControl()) bull = false;
                break;
              case CLUSTER:
                if (close > calculator.getSecondHigh()) bull = true;
                else if (close < calculator.getSecondLow()) bull = false;
                break;
              case VWAP:
                if (close > calculator.getMean()) bull = true;
                else if (close < calculator.getMean()) bull = false;
            }
            Color valueAreaColor = settings.getValueNeutralColor();
            Color clusterColor = settings.getClusterNeutralColor();
            Color pocColor = settings.getPocNeutralColor();
            Color vwapColor = settings.getVwapNeutralColor();
            if (bull == Boolean.TRUE)
            {
              valueAreaColor = settings.getValueBuyColor();
              clusterColor = settings.getClusterBuyColor();
              pocColor = settings.getPocBuyColor();
              vwapColor = settings.getVwapBuyColor();
            }
            else if (bull == Boolean.FALSE)
            {
              valueAreaColor = settings.getValueSellColor();
              clusterColor = settings.getClusterSellColor();
              pocColor = settings.getPocSellColor();
              vwapColor = settings.getVwapSellColor();
            }
            if (settings.isShowValueArea())
            {
              // These locals shadow the highY/lowY fields. The band spans the value-area prices
              // plus half a tick on each side. For example, Y values 100 and 140 with tickHeight
              // 10 give a rectangle from 95 to 145.
              int lowY = (int) (Math.min(priceScale.getY(calculator.getValueAreaHigh()), priceScale.getY(calculator.getValueAreaLow())) - (tickHeight / 2));
              int highY = (int) (Math.max(priceScale.getY(calculator.getValueAreaHigh()), priceScale.getY(calculator.getValueAreaLow())) + (tickHeight / 2));
              g.setColor(getDrawColor(valueAreaColor));
              // The width barWidth*2+1 covers the full body width including its right outline
              // pixel.
              g.fillRect(x0, lowY, barWidth * 2 + 1, highY - lowY);
            }
            if (settings.isShowCluster())
            {
              int lowY = (int) (Math.min(priceScale.getY(calculator.getSecondHigh()), priceScale.getY(calculator.getSecondLow())) - (tickHeight / 2));
              int highY = (int) (Math.max(priceScale.getY(calculator.getSecondHigh()), priceScale.getY(calculator.getSecondLow())) + (tickHeight / 2));
              g.setColor(getDrawColor(clusterColor));
              g.fillRect(x0, lowY, barWidth * 2 + 1, highY - lowY);
            }
            if (settings.isShowPoc())
            {
              // The POC band is one tick tall, centred on the point-of-control price.
              double dy = priceScale.getY(calculator.getPointOfControl());
              int lowY = (int) (dy - (tickHeight / 2));
              int highY = (int) (dy + (tickHeight / 2));
              g.setColor(getDrawColor(pocColor));
              g.fillRect(x0, lowY, barWidth * 2 + 1, highY - lowY);
            }
            if (settings.isShowVwap())
            {
              double dy = priceScale.getY(calculator.getMean());
              int lowY = (int) (dy - (tickHeight / 2));
              int highY = (int) (dy + (tickHeight / 2));
              g.setColor(getDrawColor(vwapColor));
              boolean full = true;
              // When the VWAP lies inside a band that is already drawn, or equals the POC, its
              // marker is drawn at half width so that both colours stay visible.
              if (settings.isShowValueArea() && calculator.getMean() <= calculator.getValueAreaHigh() && calculator.getMean() >= calculator.getValueAreaLow()) full = false;
              else if (settings.isShowCluster() && calculator.getMean() <= calculator.getSecondHigh() && calculator.getMean() >= calculator.getSecondLow()) full = false;
              else if (settings.isShowPoc() && calculator.getMean() == calculator.getPointOfControl()) full = false;
              g.fillRect(x0, lowY, full ? barWidth * 2 + 1 : barWidth, highY - lowY);
            }
          }
        }

        // isSelected is refreshed in updateShape by comparing this bar with the graph's selected
        // bar.
        if (isSelected)
        {
          if (ofaSettings.isBidHighlightEnabled())
          {
            g.setColor(getDrawColor(ofaSettings.getBidHighlightColor()));
            float price = graph.getQuote().getBidPrice();
            double dy = priceScale.getY(price);
            int lowY = (int) (dy - (tickHeight / 2));
            int highY = (int) (dy + (tickHeight / 2));
            // The bid marker covers the left half of the body and the ask marker the right half,
            // starting one pixel past the centre. The last-trade marker spans the whole body.
            g.fillRect(x0, lowY, barWidth, highY - lowY);
          }
          if (ofaSettings.isOfferHighlightEnabled())
          {
            g.setColor(getDrawColor(ofaSettings.getOfferHighlightColor()));
            float price = graph.getQuote().getAskPrice();
            double dy = priceScale.getY(price);
            int lowY = (int) (dy - (tickHeight / 2));
            int highY = (int) (dy + (tickHeight / 2));
            g.fillRect(x0 + barWidth + 1, lowY, barWidth, highY - lowY);
          }
          if (ofaSettings.isLtHighlightEnabled())
          {
            g.setColor(getDrawColor(ofaSettings.getLtHighlightColor()));
            float price = close;
            double dy = priceScale.getY(price);
            int lowY = (int) (dy - (tickHeight / 2));
            int highY = (int) (dy + (tickHeight / 2));
            g.fillRect(x0, lowY, barWidth * 2 + 1, highY - lowY);
          }
        }

        // The outline colour depends only on the open/close relation, unlike the wick, which
        // checks isFlatBar first.
        line = ofaSettings.getNeutralOutline();
        if (upBar)
          line = ofaSettings.getUpOutline();// Draw outline with color of bar.
        else if (downBar)
          line = ofaSettings.getDownOutline();// Draw outline with color of bar.
        g.setColor(getDrawColor(line.getColor()));
        applyStroke(g, line.getStroke());
        g.drawRect(x0, h0, barWidth * 2, bodyHeight);

        // Determine if the printing should be offset to the left/right
        boolean showText = chartSettings.isOfaMode() && halfWidth > 25;
        // The synthetic filter applies only when a positive trade-size filter is also set. The
        // result is passed to every per-level volume lookup below.
        boolean filterSynthetics = ofaSettings.isSyntheticFilterEnabled() && ofaSettings.getTradeSizeFilter() > 0;
        if (showText)
        {
          g.setFont(ofaSettings.getPrintFont());
          // Bid volumes are centred a quarter of the body width left of centre and ask volumes a
          // quarter to the right. For example, x=200 and halfWidth 30 give 185 and 215.
          int lx = x - (halfWidth / 2);  // Create an 'offset' to the left,
          int rx = x + (halfWidth / 2);  // and one to the right.
          FontMetrics fm = g.getFontMetrics();
          double dLineHeight = fm.getAscent();
          // Text is drawn only if the font ascent fits within one price row plus 4 pixels;
          // otherwise the numbers would overlap each other.
          if (dLineHeight < tickHeight + 4)
          {
            List<ProfileLevel> lines = getPoints();
            for (int i = 0; i < lines.size(); i++)
            {
              ProfileLevel line2 = lines.get(i);
              double dy = priceScale.getY(line2.getPrice());
              float bidVol = line2.getBidVolume(filterSynthetics);
              float askVol = line2.getAskVolume(filterSynthetics);

              // Draw Bid/Sell Alerts (left)
              if (bidVol > 0 || ofaSettings.isShowZeroValues())
              {
                // An alert colour and font are used only when this row has bid volume and
                // isUpSignal confirms an imbalance against the next level. Otherwise the normal
                // print style is restored, because the previous row may have left the alert font
                // set.
                if (bidVol > 0 && ofaSettings.isBidAlertEnabled() && isUpSignal(lines, i, close, filterSynthetics))
                {
                  g.setColor(getDrawColor(ofaSettings.getBidAlertColor()));
                  g.setFont(ofaSettings.getBidAlertFont());
                }
                else
                {
                  g.setFont(ofaSettings.getPrintFont());
                  g.setColor(getDrawColor(ofaSettings.getPrintColor()));
                }
                // The metrics are re-read because the font may have just changed, and the width is
                // needed to centre the string.
                fm = g.getFontMetrics();
                String sv = BarAggregator.formatVolume(bidVol);
                // The baseline is the row's Y plus half the ascent (integer division), which
                // centres the digits vertically on the price.
                g.drawString(sv, lx - (fm.stringWidth(sv) / 2), (int) Math.round(dy + (fm.getAscent() / 2) - 1));
              }

              // Draw Ask/Buy Alerts (right)
              if (askVol > 0 || ofaSettings.isShowZeroValues())
              {
                if (askVol > 0 && ofaSettings.isOfferAlertEnabled() && isDownSignal(lines, i, close, filterSynthetics))
                {
                  g.setColor(getDrawColor(ofaSettings.getOfferAlertColor()));
                  g.setFont(ofaSettings.getOfferAlertFont());
                }
                else
                {
                  g.setFont(ofaSettings.getPrintFont());
                  g.setColor(getDrawColor(ofaSettings.getPrintColor()));
                }
                fm = g.getFontMetrics();
                String sv = BarAggregator.formatVolume(askVol);
                g.drawString(sv, rx - (fm.stringWidth(sv) / 2), (int) Math.round(dy + (fm.getAscent() / 2) - 1));
              }
            }
          }
        }

        // Paint signals (horizontal volume, imbalances, exhaustion, zero prints)
        paintSignals(g);

        // Paint Super Circles ( Stacked Imbalances )
        if (ofaSettings.isShowOfferPrintAlert() || ofaSettings.isShowBidPrintAlert())
        {
          // Circle size derives from the tick height, capped at 6 and with floors of 4 for the
          // diameter and 2 for the radius. For example, tickHeight 10 gives dia 6 and rad 3;
          // tickHeight 3 gives dia 4 and rad 2.
          double dh = tickHeight;
          if (dh > 6) dh = 6;
          int dia = (int) Math.floor(dh);
          if (dia < 4) dia = 4;
          int rad = (int) Math.floor(dh / 2);
          if (rad < 2) rad = 2;

          int sss;
          int bbs;
          // bbs and sss count consecutive levels that satisfy the up or down signal. Any level
          // that fails resets its counter to 0.
          sss = bbs = 0;
          int w = halfWidth / 2;// If we are not showing text, then shift the circles halfway to the middle.
          // When text is shown, the circles sit 4 pixels inside the body edges so they clear the
          // printed numbers. Otherwise they sit halfway between the centre and the edges.
          if (showText)
            w = halfWidth - 4;// Calculate offset of circles from the center
          int leftX = centerX - w - rad;
          int rightX = centerX + w - rad;

          // Draw circles at the bar.
          List<ProfileLevel> lines = getPoints();
          for (int i = 0; i < lines.size(); i++)
          {
            ProfileLevel line2 = lines.get(i);
            // Shifts from the price's Y to the top-left corner of the circle's bounding box.
            int dy = (int) (priceScale.getY(line2.getPrice()) - rad + 1);//translate off the price y location to upper-left of circle drawing point

            // Buy stacks
            float bidVol = line2.getBidVolume(filterSynthetics);
            float askVol = line2.getAskVolume(filterSynthetics);
            if ((bidVol != 0 || ofaSettings.isShowZeroValues()) && isUpSignal(lines, i, close, filterSynthetics))
            {
              bbs++;
              if (ofaSettings.isShowBidPrintAlert())
              {
                // Once the run reaches the configured sequence length, a circle is drawn on this
                // row and on each later row of the run. The bid circle is offset by (sequence−1)
                // tick heights from the current row, and the ask circle is not.
                if (bbs >= ofaSettings.getBidPrintSequence())
                {
                  g.setColor(getDrawColor(ofaSettings.getBidPrintAlertColor()));
                  g.fillOval(leftX, (int) (dy + ((ofaSettings.getBidPrintSequence() - 1) * tickHeight)), dia, dia);
                }
              }
            }
            else
              bbs = 0;

            // Sell stacks
            if ((askVol != 0 || ofaSettings.isShowZeroValues()) && isDownSignal(lines, i, close, filterSynthetics))
            {
              sss++;
              if (ofaSettings.isShowOfferPrintAlert())
              {
                if (sss >= ofaSettings.getOfferPrintSequence())
                {
                  g.setColor(getDrawColor(ofaSettings.getOfferPrintAlertColor()));
                  g.fillOval(rightX, dy, dia, dia);
                }
              }
            }
            else
              sss = 0;
          }
        }
      }
      else // Draw bars
      {
        // Without a body, only a high-to-low line is drawn, plus the signals.
        g.setColor(getDrawColor(line.getColor()));
        applyStroke(g, line.getStroke());
        g.drawLine(centerX, highY, centerX, lowY);
        paintSignals(g);
      }
    }
  }

  /**
   * Draws order-flow markers through a shared BarCollector2 by setting its scale, size, circle
   * style and side before each paintSignal call. It returns without drawing when signals are
   * disabled or when the bar, graph, settings or level list is missing.
   */
  protected void paintSignals(Graphics2D g)
  {
    if (!FeatureFlags.isSignalsEnabled())
      return;

    BaseBar bar = this.bar;
    PriceGraph graph = (PriceGraph) this.graph;
    if (bar == null || graph == null)
      return;
    ChartSettingsModel settings = graph.getChartSettings();
    if (settings == null)
      return;
    OrderFlowSettings ofaSettings = settings.getOfaDeltaSettings();
    List<ProfileLevel> lines = getPoints();
    if (lines == null)
      return;

    BarCollector2 sc = new BarCollector2(this);
    // The collector gets the full body width, while the marker fields are reassigned per signal
    // type below.
    sc.width = halfWidth * 2;
    sc.showAsCircles = ofaSettings.getShowAsCircles();
    BarDataProvider provider = graph.getOfaGraph();

    // Hightlight Horizontal volume
    if (ofaSettings.getShowHorz())
    {
      sc.scale = provider.getHorzScale();
      sc.size = ofaSettings.getHorzSize();
      double filter = ofaSettings.getHorzFilter();
      for (int i = 0; i < lines.size(); i++)
      {
        ProfileLevel line = lines.get(i);

        // Buy Horizontal
        float bidVol = line.getBidVolume();
        float askVol = line.getAskVolume();
        // The cache is cleared per level, so a value prepared for one price is never reused at
        // another.
        sc.cache = null; // do this every time

        // Each side is tested on its own against the filter, so one level can produce both a bid
        // and an ask marker.
        if (bidVol > filter)
        {
          sc.circle = ofaSettings.getBidHorzCircle();
          sc.isBid = true;
          sc.paintSignal(g, bidVol, line.getPrice());
        }

        if (askVol > filter)
        {
          sc.circle = ofaSettings.getAskHorzCircle();
          sc.isBid = false;
          sc.paintSignal(g, line.getAskVolume(), line.getPrice());
        }
      }

    }

    // Highlight Volume Imbalances
    if (ofaSettings.getShowDiff())
    {
      sc.scale = provider.getDiffScale();
      sc.size = ofaSettings.getDiffSize();
      double filter = ofaSettings.getDiffFilter();
      // The imbalance is diagonal: the bid of level i−1 is compared with the ask of level i,
      // starting at i=1 so that both exist. For example, bid 120 and ask 40 give diff 80 with
      // isBid true, marked at the lower level's price.
      for (int i = 1; i < lines.size(); i++)
      {
        ProfileLevel line1 = lines.get(i - 1);
        ProfileLevel line2 = lines.get(i);
        float bidVol = line1.getBidVolume();
        float askVol = line2.getAskVolume();
        if (!ofaSettings.getDiffIncludeZeros() && (bidVol == 0 || askVol == 0))
          continue;
        float diff = Math.abs(bidVol - askVol);
        sc.cache = null;
        if (diff < filter)
          continue;
        sc.isBid = bidVol > askVol;

        sc.circle = sc.isBid ? ofaSettings.getBidDiffCircle() : ofaSettings.getAskDiffCircle();
        sc.paintSignal(g, diff, sc.isBid ? line1.getPrice() : line2.getPrice());
      }
    }

    // Highlight ratio Imbalances
    if (ofaSettings.getShowRatio())
    {
      sc.scale = provider.getRatioScale();
      sc.size = ofaSettings.getRatioSize();
      double filter = ofaSettings.getRatioVolFilter();
      for (int i = 1; i < lines.size(); i++)
      {
        ProfileLevel line1 = lines.get(i - 1);
        ProfileLevel line2 = lines.get(i);
        // Skips pairs whose smaller side is below the volume filter, so the division below only
        // happens when both sides reach the filter.
        if (Math.min(line1.getBidVolume(), line2.getAskVolume()) < filter)
          continue;

        sc.cache = null;
        if (line1.getBidVolume() > line2.getAskVolume())
        {
          sc.circle = ofaSettings.getBidRatioCircle();
          sc.isBid = true;
          // The ratio is always larger side over smaller side, so it is at least 1. For example,
          // bid 90 over ask 30 gives 3, which is shown only if the minimum ratio is at most 3.
          float ratio = line1.getBidVolume() / line2.getAskVolume();
          if (ratio < ofaSettings.getMinRatio()) continue;
          sc.paintSignal(g, ratio, line1.getPrice());
        }
        else
        {
          sc.circle = ofaSettings.getAskRatioCircle();
          sc.isBid = false;
          float ratio = line2.getAskVolume() / line1.getBidVolume();
          if (ratio < ofaSettings.getMinRatio()) continue;
          sc.paintSignal(g, ratio, line2.getPrice());
        }
      }
    }

    // Low Volume ledge
    if (ofaSettings.getShowExhaust() && !lines.isEmpty())
    {
      // Only the first and last levels of the list are checked: the first for no ask volume with a
      // small bid, and the last for the reverse.
      ProfileLevel line = lines.get(0);
      boolean showText = settings.isOfaMode() && halfWidth > 25;
      // Box size: in text mode it spans almost the half width and one tick tall. Otherwise it is
      // 12×12, shrunk to halfWidth when that is smaller, with a floor of 6. For example, halfWidth
      // 8 gives 8×8, and halfWidth 4 gives 6×6.
      int dx = showText ? halfWidth - 2 : 12;
      int dy = showText ? (int) Math.round(graph.getPriceScale().getTickHeight()) : 12;
      if (!showText && dx > halfWidth)
        dx = dy = halfWidth;
      if (dx < 6) dx = 6;
      if (dy < 6) dy = 6;
      if (line.getAskVolume() <= 0 && line.getBidVolume() <= ofaSettings.getMaxExhaust())
      {
        LineStyle ls = ofaSettings.getLowExhaustLine();
        g.setColor(ls.getColor());
        g.setStroke(ls.getStroke());
        int y = (int) Math.round(graph.priceToY(line.getPrice()));
        // The low box is centred on the bid text column and the high box on the ask column.
        g.draw(new Rectangle(centerX - (halfWidth / 2) - (dx / 2), y - (dy / 2), dx, dy));
      }
      line = lines.get(lines.size() - 1);
      if (line.getBidVolume() <= 0 && line.getAskVolume() <= ofaSettings.getMaxExhaust())
      {
        LineStyle ls = ofaSettings.getHighExhaustLine();
        g.setColor(ls.getColor());
        g.setStroke(ls.getStroke());
        int y = (int) Math.round(graph.priceToY(line.getPrice()));
        g.draw(new Rectangle(centerX + (halfWidth / 2) - (dx / 2), y - (dy / 2), dx, dy));
      }
    }

    // Highlight Zero Prints
    if (ofaSettings.getShowZeroMarkers())
    {
      double maxZero = ofaSettings.getMaxZeroPrint();
      int bidSize = (int) ofaSettings.getBidZeroSize();
      int askSize = (int) ofaSettings.getAskZeroSize();
      int bidX = centerX - (halfWidth / 2);
      int askX = centerX + (halfWidth / 2);
      // The loop runs from 1 to size−2, so the first and last levels never get zero-print markers;
      // those ends are covered by the exhaust check above.
      for (int i = 1; i < lines.size() - 1; i++)
      {
        ProfileLevel line = lines.get(i);
        if (line.getBidVolume() <= maxZero)
        {
          int y = (int) Math.round(graph.priceToY(line.getPrice()));
          g.setColor(ofaSettings.getBidZeroColor());
          // Dividing by 2.0 keeps the half-size fractional before rounding, so odd marker sizes
          // still centre on the price.
          g.fillOval((int) Math.round(bidX - (bidSize / 2.0)), (int) Math.round(y - (bidSize / 2.0)), bidSize, bidSize);
        }
        if (line.getAskVolume() <= maxZero)
        {
          int y = (int) Math.round(graph.priceToY(line.getPrice()));
          g.setColor(ofaSettings.getAskZeroColor());
          g.fillOval((int) Math.round(askX - (askSize / 2.0)), (int) Math.round(y - (askSize / 2.0)), askSize, askSize);
        }
      }
    }
  }

  protected boolean isUpBar()
  {
    return bar.getClose() > bar.getOpen();
  }

  protected boolean isDownBar()
  {
    return bar.getClose() < bar.getOpen();
  }

  protected boolean isFlatBar()
  {
    return bar.getClose() == bar.getOpen();
  }

  /**
   * Returns the probe's levels as a raw list, which callers cast to ProfileLevel element by
   * element.
   */
  protected List getPoints()
  {
    return profileData.getProbeInfo().getLevels();
  }

  /**
   * paint calls this on each repaint when a colour logic is active. A null result skips all
   * value-area drawing.
   */
  protected ValueAreaCalculator getProfile(VolumeProfileSettings settings)
  {
    return profileData.createOrderRequest(instrument, settings);
  }

  /**
   * When hovered, the stroke must be a BasicStroke because it is cast to read its width. The
   * replacement is 1.5 units wider but keeps no other stroke attributes.
   */
  private void applyStroke(Graphics2D g, Stroke ts)
  {
    if (hovered)
      g.setStroke(new BasicStroke(((BasicStroke) ts).getLineWidth() + 1.5f));
    else
      g.setStroke(ts);
  }

  @Override
  public void recalculate()
  {
    updateShape();
  }

  protected void updateShape()
  {
    // Bails out before touching coordinates if any dependency is missing, leaving the previous
    // geometry in place.
    BaseBar bar = this.bar;
    Graph graph = this.graph;
    if (bar == null || graph == null)
      return;
    if (priceScale == null)
      return;

    ChartSettingsModel chartSettings = graph.getChartSettings();
    if (chartSettings == null)
      return;

    isSelected = graph.getSelectedBar() == bar;
    float close = bar.getClose();
    double top, bottom;

    // determine if the printing should be offset to the top
    double itemOffset = 0;
    double tickHeight = priceScale.getTickHeight();
    MWInstrument instr = getInstrument();
    if (instr.isCash())
    {
      double ci = instr.getPointSize() / instr.getMinTick();
      tickHeight *= ci;
    }
    // In order-flow text mode, the wick ends move out by half a tick so they reach the outer edge
    // of the high and low price rows rather than their centres.
    if (chartSettings.isOfaMode() && halfWidth > 25)
      itemOffset = tickHeight / 2;

    // The offsets are negated on an inverted scale, so the expansion still happens in screen
    // space.
    if (priceScale.isInverted())
    {
      top = -itemOffset;
      bottom = -itemOffset;
    }
    else
    {
      top = itemOffset;
      bottom = itemOffset;
    }

    highCoord = priceScale.getY(bar.getHigh());
    lowCoord = priceScale.getY(bar.getLow());
    openCoord = priceScale.getY(bar.getOpen());
    closeCoord = priceScale.getY(close);

    // For example, with tickHeight 10 in text mode on a normal scale, highY is 5 pixels above the
    // high price and lowY 5 below the low.
    highY = (int) Math.round(highCoord - top);
    lowY = (int) Math.round(lowCoord + bottom);
    // The body is likewise expanded by half a tick at both ends, with the offset sign chosen by
    // which of open and close lies higher in price.
    if (bar.getOpen() > close)
    {
      openY = (int) Math.round(openCoord - top);
      closeY = (int) Math.round(closeCoord + bottom);
    }
    else
    {
      openY = (int) Math.round(openCoord + top);
      closeY = (int) Math.round(closeCoord - bottom);
    }

    // Swapping keeps highY and highCoord at the top of the screen range, which hitTest and the
    // bounds below rely on.
    if (priceScale.isInverted())
    {
      int tmp = highY;
      highY = lowY;
      lowY = tmp;

      double tmpD = highCoord;
      highCoord = lowCoord;
      lowCoord = tmpD;
    }

    // Set the shape for the purposes of inclusion in the hit test (i.e. for displaying a tooltip or selection)
    int x1 = centerX - 1;
    // Hit bounds are padded beyond the drawn shape so thin bars are easier to hover and select.
    int selectionBuffer = 3;
    int w = 3;
    if (useBody)
    {
      int barWidth = halfWidth;
      if (barWidth < 2) barWidth = 2;
      // For example, halfWidth 7 gives a width of 14+6=20 starting at centerX−10. Bodies narrower
      // than 2 are treated as 2.
      w = ((barWidth) * 2) + (selectionBuffer * 2);
      x1 = centerX - barWidth - selectionBuffer;
      getFigureBounds().setRect(x1, Math.min(highY, lowY) - selectionBuffer, w, Math.abs(lowY - highY) + (selectionBuffer * 2));
    }
    else
      getFigureBounds().setRect(x1, Math.min(highY, lowY) - 1, w, Math.abs(lowY - highY) + 3);
  }

  @Override
  public boolean isSelectable()
  {
    // Snapshots the current coordinates, because updateShape below overwrites them and the result
    // compares old with new.
    int x = centerX;
    int highY1 = highY;
    int lowY1 = lowY;
    int openY1 = openY;
    int closeY1 = closeY;
    updateShape();
    // If the bars are wide enough to paint we always want to return true.
    if (halfWidth > 25)
      return true;
    // No need to repaint if the location of the bar doesn't change.
    return x != centerX || highY1 != highY || lowY1 != lowY || openY1 != openY || closeY1 != closeY;
  }

  @Override
  public Point2D getStartPoint()
  {
    return new Point2D.Double(centerX, highCoord);
  }

  @Override
  public Point2D getEndPoint()
  {
    // A value of −1 marks a coordinate that is not set, and the accessor then returns null instead
    // of a point.
    return lowY == -1 ? null : new Point2D.Double(centerX, lowCoord);
  }

  @Override
  public Point2D getMidPoint()
  {
    return openY == -1 ? null : new Point2D.Double(centerX, openCoord);
  }

  @Override
  public Point2D getAnchorPoint()
  {
    return closeY == -1 ? null : new Point2D.Double(centerX, closeCoord);
  }

  /**
   * True when level index has more total volume than the next level and its bid outweighs that
   * level's ask, at or above the last price. The top index has no successor and returns false.
   */
  private boolean isUpSignal(List lines, int index, float lastPrice, boolean filterSynthetics)
  {
    if (index >= lines.size() - 1) return false;
    ProfileLevel line1 = (ProfileLevel) lines.get(index);
    ProfileLevel line2 = (ProfileLevel) lines.get(index + 1);
    return line1.getVolume(filterSynthetics) > line2.getVolume(filterSynthetics) &&
            line1.getBidVolume(filterSynthetics) > line2.getAskVolume(filterSynthetics) && // imbalance
            line1.getPrice() >= lastPrice;
  }

  /**
   * Mirror of isUpSignal: it compares level index with the previous one using ask against bid, at
   * or below the last price. Index 0 has no predecessor and returns false.
   */
  private boolean isDownSignal(List lines, int index, float lastPrice, boolean filterSynthetics)
  {
    if (index == 0) return false;
    ProfileLevel line1 = (ProfileLevel) lines.get(index);
    ProfileLevel line2 = (ProfileLevel) lines.get(index - 1);
    return line1.getVolume(filterSynthetics) > line2.getVolume(filterSynthetics) &&
            line1.getAskVolume(filterSynthetics) > line2.getBidVolume(filterSynthetics) && // imbalance
            line1.getPrice() <= lastPrice;
  }

  protected Color getDrawColor(Color lastColor)
  {
    // A configured colour always wins. A null colour falls back to white on a dark theme and to
    // black otherwise, including when there is no graph or theme.
    if (lastColor != null) return lastColor;
    ChartTheme theme = graph == null ? null : graph.getTheme();
    return theme != null && theme.isDark() ? ColorConstants.WHITE : ColorConstants.BLACK; // use the contrasting default color
  }

  @Override
  public int getOffset()
  {
    return centerX;
  }

  /**
   * Computed once in the constructor from the bar width and spacing. A value above 25 switches on
   * the text layout in paint, updateShape and isSelectable.
   */
  protected int halfWidth = 0;// half of the width of the item (candle)
  /**
   * Rounded screen coordinates written by updateShape. highY and lowY are kept ordered top to
   * bottom.
   */
  protected int highY, lowY, closeY, openY;// Y coordinate for high, low, open close of this item
  /**
   * Unrounded screen Y values that feed the start, end, mid and anchor points.
   */
  protected double highCoord, lowCoord, closeCoord, openCoord;// Y coordinate for high, low, open close of this item
  protected int centerX;
  /** The price scale of the graph the candle is drawn on. */
  protected PriceScale priceScale;
  /**
   * False when the bar is under 4 pixels wide, in which case only a vertical line is drawn.
   */
  protected boolean useBody = true;
  protected boolean isSelected = false;
  /**
   * Supplies the price levels and the value-area calculator. It is the same object passed to the
   * superclass as the bar.
   */
  protected ProbeBar profileData;

  /** Creates a Paint gradient to fill the bar */
  static Paint createGradient(Color c, int x0, int x1)
  {
    // Handle very dark colors by changing the gradient differently
    if (c.getRed() < 20 && c.getBlue() < 20 && c.getGreen() < 20)
      return new LinearGradientPaint(x0, 0, x1, 0, new float[] {0f, 1f}, new Color[] {ColorConstants.BLACK, ColorConstants.DARK_GRAY});

    Color c1 = UIUtil.lighter(c);
    Color c2 = UIUtil.darker(c);
    return new LinearGradientPaint(x0, 0, x1, 0, new float[] {0f, 1f}, new Color[] {c1, c2});
  }

  static Paint createReverseGradient(Color c, int x0, int x1)
  {
    // Handle very dark colors by changing the gradient differently
    if (c.getRed() < 20 && c.getBlue() < 20 && c.getGreen() < 20)
      return new LinearGradientPaint(x0, 0, x1, 0, new float[] {0f, 1f}, new Color[] {ColorConstants.DARK_GRAY, ColorConstants.BLACK});

    Color c1 = UIUtil.lighter(c);
    Color c2 = UIUtil.darker(c);
    // The colour order is swapped relative to createGradient, so the darker shade is on the left.
    return new LinearGradientPaint(x0, 0, x1, 0, new float[] {0f, 1f}, new Color[] {c2, c1});
  }
}
