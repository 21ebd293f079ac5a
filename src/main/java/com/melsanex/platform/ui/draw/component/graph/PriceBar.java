/*
 * Draws one price bar on a chart as OHLC, HLC, candle, filled bar, or point-and-figure X and O
 * boxes, and hit-tests it against the mouse. The constructor sizes the tick and body half-widths
 * from the horizontal axis bar width, then calls updateCoordinates. updateCoordinates reads the
 * bar's values, turns them into pixel offsets through the VerticalAxis, sets the figure bounds,
 * and picks scheme colours through updateColors. draw and hitTest only read these cached
 * coordinates, so recalculate (or isSelectable) must run after the bar, axis or settings change.
 * The getBar* accessors repeat the value rules of updateCoordinates but read the bar directly
 * rather than the cached fields.
 */
package com.melsanex.platform.ui.draw.component.graph;

import app.bars2.BaseBar;
import app.bars2.StaticBar;
import com.melsanex.common.CommonUtil;
import app.licensing.AppSettings;
import com.melsanex.platform.common.Enums$BarScheme;
import com.melsanex.platform.common.Enums$BarType;
import com.melsanex.platform.common.Enums$PFDisplay;
import com.melsanex.platform.common.themes.BarTheme;
import com.melsanex.platform.common.themes.ChartTheme;
import com.melsanex.platform.databean.MWInstrument;
import com.melsanex.platform.sdk.common.BarSize;
import com.melsanex.platform.sdk.common.Enums.BarData;
import com.melsanex.platform.sdk.common.Enums.BarInput;
import com.melsanex.platform.sdk.common.Enums.BarSizeType;
import com.melsanex.platform.ui.draw.ChartSettingsModel;
import com.melsanex.platform.ui.draw.Graph;
import com.melsanex.platform.ui.draw.TextBox;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Stroke;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.Calendar;

/**
 * Represents a single bar figure in the chart. Supports OHLC, HLC, candlestick, bar and Heiken Ashi types,
 * and includes support for hit-testing.
 */
public class PriceBar extends HoverPopupItem {

  /** A bar figure using the VerticalAxis in the graph and the ChartSettingsModel to determine BarType. */
  public PriceBar(Graph graph, BaseBar bar, int x, MWInstrument instrument) {
    // Takes the bar type from the chart settings, the graph's own vertical axis, and a null input,
    // so updateCoordinates falls back to the chart's BarInput.
    this(graph, bar, graph.getChartSettings().getBarType(), null, graph.getVerticalAxis(), x, instrument);
  }

  /** A bar figure that takes a custom BarType to use, custom BarInput to use and VerticalAxis to use */
  public PriceBar(Graph graph, BaseBar bar, Enums$BarType barType, BarInput input, VerticalAxis ds, int x, MWInstrument instrument) {
    // The fields below must be set before updateCoordinates runs at the end, because it reads
    // barBased, showTicks, the half-widths and dataSource.
    super(graph, bar, instrument);
    this.input = input;
    dataSource = ds;
    // A null type falls back to CANDLESTICK, so barType is never null in later switch statements.
    if (barType == null) barType = Enums$BarType.CANDLESTICK;
    this.barType = barType;
    flatBar = barType.isFlat();
    barBased = barType.isBar();
    centerX = x;

    // Derives the half-widths from the slot width. Example with spacing 2: tw=20 gives
    // tickHalfWidth 10 and barHalfWidth 9, which the spacing cuts to 7; tickHalfWidth then drops
    // to 9 and is capped at 8. With tw=10, barHalfWidth 4 is not above 4 so spacing is ignored,
    // and tickHalfWidth drops from 5 to 4.
    int tw = graph.getHorizontalAxis().getBarWidth();
    int spacing = AppSettings.getDisplaySettings().getPriceBarSpacing();
    if (tw > 1) {
      tickHalfWidth = tw / 2;
      barHalfWidth = tickHalfWidth - 1;
      if (barHalfWidth > 4) {
        // Spacing never pushes a body below 4 pixels: barHalfWidth 5 with spacing 3 would give 2,
        // so it is held at 4.
        if (barHalfWidth - spacing < 4) barHalfWidth = 4;
        else barHalfWidth -= spacing;
      }
      if (tickHalfWidth > 4) tickHalfWidth--;
      if (tickHalfWidth > 8) tickHalfWidth = 8;

      // candle types narrower than 4 pixels are drawn as a single line
      if (CommonUtil.isOneOf(barType, new Object[] { Enums$BarType.CANDLESTICK, Enums$BarType.HOLLOWSTICK, Enums$BarType.FLATSTICK, Enums$BarType.THREED_STICK, Enums$BarType.TRENDSTICK, Enums$BarType.HA_CANDLE, Enums$BarType.HA_HOLLOW, Enums$BarType.HA_TREND }) && tw < 4) showTicks = false;
    }
    else
      showTicks = false;

    // Fills the pixel coordinates, bounds and colours that draw and hitTest rely on.
    updateCoordinates();
  }

  /** Hit test this figure for the given mouse point. */
  @Override
  public boolean hitTest(double x, double y) {
    // Bar-based figures have no high/low span, so the hit area is taken from the figure bounds
    // that updateCoordinates set.
    if (barBased) {
      Rectangle2D bounds = getFigureBounds();
      if (x < bounds.getX() || x > bounds.getMaxX()) return false;
      // Bounds under 8 pixels tall are hard to hit, so an 8-pixel band around their centre is
      // used. Example: y=100 with height 4 gives fy=102 and accepts mouse y from 98 to 106.
      if (bounds.getHeight() < 8) {
        double fy = bounds.getY() + bounds.getHeight() / 2.0;
        return y >= fy - 4 && y <= fy + 4;
      }
      else
        return bounds.contains(x, y);
    }
    else {
      // Uses the wider of the body and tick half-widths, so an OHLC tick or a candle body both
      // count as hits.
      int width = Math.max(barHalfWidth, tickHalfWidth);
      if (x < centerX - width || x > centerX + width) return false;
      // highPos is the smaller screen offset here, so lowPos - highPos is the pixel height; a
      // short bar gets the same 8-pixel band as above.
      if (lowPos - highPos < 8) {
        double fy = (highPos + lowPos) / 2.0;
        return y >= fy - 4 && y <= fy + 4;
      }
      else
        return y >= highPos && y <= lowPos;
    }
  }

  /**
   * Paints the figure. An explicitly set color takes precedence, otherwise the chart's configuration
   * is used to determine the appropriate color.
   */
  @Override
  public void draw(Graphics2D g) {
    // Copies the fields to locals before the null checks, so each check and the code after it work
    // on the same values.
    BaseBar bar = this.bar;
    Graph graph = this.graph;
    if (bar == null || graph == null) return;
    ChartSettingsModel cdm = graph.getChartSettings();
    if (cdm == null) return;
    BarSize size = bar.getBarSize();
    // Point-and-figure bars in X_AND_O mode are drawn as boxes; if drawPointAndFigure returns
    // false (boxes too small) the normal bar drawing below runs instead.
    if (size.isPointAndFigure() && cdm.getPFDisplay() == Enums$PFDisplay.X_AND_O) {
      if (drawPointAndFigure(g, size, cdm)) return;
    }
    int left, right;
    int cx = centerX;
    int tcx = centerX;
    BarTheme barTheme = cdm.getBarTheme();
    ChartTheme theme = cdm.getChartTheme();
    // OHLC and HLC span their tick half-width; every other type spans its body half-width. left
    // and right are also used to place the renko tail lines and labels.
    switch (barType) {
    case OHLC:
    case HA_OHLC:
    case HLC:
      left = cx - tickHalfWidth;
      right = tcx + tickHalfWidth;
      break;
    default:
      left = cx - barHalfWidth;
      right = tcx + barHalfWidth;
    }
    // Tails are drawn only for the last bar of a range or renko chart, and only when
    // updateCoordinates built the labels (topLabel not null).
    boolean renkoTails = topLabel != null && bar == graph.getLastBar() && cdm.isRenkoTails() && !barBased && (bar.isRangeOrRenko());
    if (renkoTails) {
      g.setColor(theme.SHAPE_FILL);
      // The band reaches 9 pixels past right, covering the tail lines that end at right + 8 and
      // stopping short of the labels at right + 12. It is drawn first so the bar is painted over
      // it.
      g.fillRect(left - 1, fillTop, right - left + 10, fillBottom - fillTop);
    }
    // A stroke set on this figure overrides the chart stroke. When hovered the line gets 1.5
    // pixels wider; the cast needs a BasicStroke.
    Stroke stroke = cdm.getBarStroke();
    if (this.stroke != null) stroke = this.stroke;
    if (stroke == null) {
      if (hovered) g.setStroke(thickStroke);
      else
        g.setStroke(thinStroke);
    }
    else if (hovered) g.setStroke(new BasicStroke(((BasicStroke) stroke).getLineWidth() + 1.5f));
    else
      g.setStroke(stroke);

    // Colour precedence: fillColor (paired with borderColor as the fill) first, then textColor
    // (paired with highlightColor), then the scheme colours from updateColors.
    Color color = fillColor;
    Color fill = borderColor;
    if (color == null) {
      color = textColor;
      fill = highlightColor;
    }
    if (color == null) {
      // Scheme colours are worked out lazily if updateColors has not yet set a line colour.
      if (schemeLineColor == null) updateColors();
      color = schemeLineColor;
      fill = schemeFillColor;
    }
    g.setColor(color);

    switch (barType) {
    case OHLC:
    case HA_OHLC:
      // OHLC draws a high-low line, an open tick on the left and a close tick on the right; ticks
      // are left out when the slot is too narrow.
      g.drawLine(centerX, highY, centerX, lowY);
      if (showTicks) {
        g.drawLine(left, openY, centerX, openY);
        g.drawLine(centerX, closeY, right, closeY);
      }
      break;
    case HLC:
      g.drawLine(centerX, highY, centerX, lowY);
      if (showTicks) {
        g.drawLine(centerX, closeY, right, closeY);
      }
      break;
    case BAR:
    case BAR_FLAT:
    case BAR_3D: {
      // Bars with no fill colour are filled in the line colour. Hovering brightens the fill twice,
      // and for BAR_3D the line colour too.
      if (fill == null) fill = color;
      if (hovered) {
        fill = fill.brighter().brighter();
        if (barType == Enums$BarType.BAR_3D) color = color.brighter().brighter();
      }

      // Bar-based bounds run from the value's y down to the bottom of the plot, as set in
      // updateCoordinates.
      int x = (int) getFigureBounds().getX();
      int y = (int) getFigureBounds().getY();
      int width = (int) getFigureBounds().getWidth();
      int height = (int) getFigureBounds().getHeight();

      // Under 4 pixels wide there is no room for an outline, so the whole bar is one solid
      // rectangle.
      if (getFigureBounds().getWidth() < 4) {
        if (barTheme.isUseFlatFill()) g.setColor(color);
        else
          g.setColor(fill);
        g.fillRect(x, y, width, height);
        return;
      }

      g.setColor(fill);

      if (barType == Enums$BarType.BAR_FLAT) {
        g.fillRect(x, y, width, height);
        if (barTheme.isUseFlatFill()) {
          g.setColor(color);
          // The outline is inset by one pixel on each side so it stays within the filled area.
          g.drawRect(x + 1, y, width - 2, height);
        }
        return;
      }
      else if (barType == Enums$BarType.BAR_3D) {
        g.setPaint(getGradientPaint(color, (int) getFigureBounds().getX(), (int) getFigureBounds().getMaxX()));
        g.fillRect(x, y, width, height);
        return;
      }

      // Plain BAR: fills inside a 1-pixel edge and outlines it with a raised 3D rectangle. The +1
      // and +2 on the heights make the box reach the bottom of the bounds.
      int edge = 1;
      int twice = edge * 2;
      g.setColor(fill);
      g.fillRect(x + edge, y + edge, width - twice, height - twice + 1);
      g.setColor(color);
      g.draw3DRect(x + edge, y + edge, width - twice, height - twice + 2, true);
      break;
    }
    case CANDLESTICK:
    case FLATSTICK:
    case HOLLOWSTICK:
    case TRENDSTICK:
    case HA_CANDLE:
    case HA_TREND:
    case HA_HOLLOW:
    case THREED_STICK:
      if (showTicks) {
        int bhwidth = barHalfWidth;
        int ytop, ybottom;
        // Orders the body edges so ytop is the smaller y, whether the candle closed up or down.
        ytop = closeY;
        ybottom = openY;
        if (ytop > ybottom) {
          ytop = openY;
          ybottom = closeY;
        }
        int height = Math.abs(closeY - openY);
        // A bar with open equal to close still gets a 1-pixel body, so doji candles stay visible.
        if (height == 0) height = 1;

        int linex = cx;
        // Wicks are drawn only for the part of the high-low range that sticks out past the body.
        if (highY < ytop) g.drawLine(linex, highY, linex, ytop);
        if (lowY > ybottom) g.drawLine(linex, lowY, linex, ybottom);

        // A hovered candle is one pixel wider on each side.
        if (hovered) bhwidth++;

        if (barType == Enums$BarType.FLATSTICK) {
          g.setColor(fill);
          // The fill is bhwidth*2+1 wide. drawRect with width bhwidth*2 covers the same
          // bhwidth*2+1 pixel columns, so outline and fill line up.
          g.fillRect(linex - bhwidth, ytop, bhwidth * 2 + 1, height);
          if (barTheme.isUseFlatFill()) {
            // With flat fill on, the outline uses the line colour only if the display settings ask
            // for candle outlines; otherwise it is drawn in the fill colour.
            g.setColor(AppSettings.getDisplaySettings().isDrawCandleOutline() ? color : fill);
            g.drawRect(linex - bhwidth, ytop, bhwidth * 2, height);
          }
        }
        else if (barType == Enums$BarType.THREED_STICK && height > 2 && bhwidth > 0) {
          g.setPaint(getGradientPaint(color, linex - bhwidth, (linex + bhwidth) + 1));
          g.fillRect(linex - bhwidth, ytop, bhwidth * 2 + 1, height);
        }
        else if (barType == Enums$BarType.HOLLOWSTICK || barType == Enums$BarType.HA_HOLLOW) g.drawRect(linex - bhwidth, ytop, bhwidth * 2, height);
        else if (barType == Enums$BarType.TRENDSTICK || barType == Enums$BarType.HA_TREND) {
          // prevCloseValue is 0 when there is no previous bar, so the first bar and bars that
          // close above the previous close are hollow; the rest are filled.
          if (prevCloseValue == 0 || closeValue > prevCloseValue) g.drawRect(linex - bhwidth, ytop, bhwidth * 2, height);
          else {
            g.setColor(fill);
            g.fillRect(linex - bhwidth, ytop, bhwidth * 2, height);
            g.setColor(color);
            g.draw3DRect(linex - bhwidth, ytop, bhwidth * 2, height, true);
          }
        }
        else {
          // Solid candles: a filled body with a raised outline in the line colour, or, with
          // outlines off, a border in the fill colour so the edge matches the body.
          g.setColor(fill);
          g.fillRect(linex - bhwidth, ytop, bhwidth * 2, height);
          if (AppSettings.getDisplaySettings().isDrawCandleOutline()) {
            g.setColor(color);
            g.draw3DRect(linex - bhwidth, ytop, bhwidth * 2, height, true);
          }
          else {
            g.setColor(fill);
            g.drawRect(linex - bhwidth, ytop, bhwidth * 2, height);
          }
        }
      }
      else {
        // Without ticks the slot is too narrow for a body, so the candle is only its high-low
        // line.
        g.setColor(color);
        g.drawLine(centerX, highY, centerX, lowY);
      }
      break;
    case NO_BARS:
      break;
    default:
      CommonUtil.log.warning("PriceBar::drawFigure() Unknown BarFigure Type: " + barType);
    }
    // Tail lines and labels are drawn last so they sit on top of the bar; the labels move to x =
    // right + 12 and keep the y set in updateCoordinates.
    if (renkoTails) {
      g.setColor(theme.LINE);
      g.drawLine(left - 1, fillTop, right + 8, fillTop);
      g.drawLine(left - 1, fillBottom, right + 8, fillBottom);
      topLabel.setLocation(right + 12, topLabel.getY());
      topLabel.setBackgroundColor(theme.TEXT_FOREGROUND);
      topLabel.paint(g);
      bottomLabel.setLocation(right + 12, bottomLabel.getY());
      bottomLabel.setBackgroundColor(theme.TEXT_FOREGROUND);
      bottomLabel.paint(g);
    }
  }

  /** Returns true if the point and figures was rendered using the default X and O figures. */
  protected boolean drawPointAndFigure(Graphics2D g, BarSize size, ChartSettingsModel cdm) {
    // The cast needs this.bar to be a StaticBar.
    StaticBar bar = (StaticBar) this.bar;
    Graph graph = this.graph;
    if (bar == null || graph == null) return false;

    float open = bar.getOpen(), close = bar.getClose();
    float high = bar.getHigh(), low = bar.getLow();

    int left = centerX - tickHalfWidth;
    int right = centerX + tickHalfWidth;
    double fHigh = highY;
    int iLow = lowY;
    // Box size in price: the bar size interval times the tick or point size, rounded by the
    // instrument. Example: interval 4 with a 0.25 tick gives 1.0 per box.
    float tick = graph.getInstrument().round(size.getInterval() * tickSize(size, getInstrument()));

    // A one-box column has no pixel height, so one box of height (pixels per tick times interval)
    // is added: above the low if the previous bar closed up, otherwise below the high.
    if (highY == lowY) {
      BaseBar next = bar.getPreviousBar();
      if (next != null && next.getClose() > next.getOpen()) fHigh = lowY - (int) Math.round(dataSource.getPixelsPerTick()) * size.getInterval();
      else
        iLow = highY + (int) Math.round(dataSource.getPixelsPerTick()) * size.getInterval();
    }
    int width = (right - left);
    // Number of boxes, at least 1. Example: high 105, low 100, box 1.0 gives 5; with fHigh 50 and
    // iLow 150 each box is 20 pixels.
    int total = Math.round((high - low) / tick);
    if (total == 0) total = 1;
    double increment = (iLow - fHigh) / total;
    // Returns false when columns are under 4 pixels wide or boxes under 3 pixels tall; draw then
    // renders an ordinary bar.
    if (width < 4 || increment < 3) return false;
    Stroke stroke = cdm.getBarStroke();
    if (stroke == null) {
      if (hovered) g.setStroke(thickStroke);
      else
        g.setStroke(thinStroke);
    }
    else if (hovered) g.setStroke(new BasicStroke(((BasicStroke) stroke).getLineWidth() + 1.5f));
    else
      g.setStroke(stroke);

    // Uses the theme line colour unless point-and-figure colours are on. Then an explicit colour
    // applies, or else up/down/flat by open and close, with the inside/outside override when that
    // scheme is active.
    Color color = cdm.getChartTheme().LINE;
    if (AppSettings.getPointFigureSettings().isShowPFColors()) {
      BarTheme barTheme = cdm.getBarTheme();
      color = fillColor;
      if (color == null) color = textColor;
      if (color == null) {
        if (open > close) color = barTheme.getPriceDownBar();
        else if (open == close) color = barTheme.getPriceFlatBar();
        else
          color = barTheme.getPriceUpBar();
        if (cdm.getBarScheme() == Enums$BarScheme.INSIDE_OUTSIDE) {
          BaseBar prev = bar.getPreviousBar();
          if (prev != null) {
            float prevLow = prev.getLow(), prevHigh = prev.getHigh();
            if (low > prevLow && high < prevHigh) color = barTheme.getPriceInsideBar();
            else if (high > prevHigh && low < prevLow) color = barTheme.getPriceOutsideBar();
          }
        }
      }
    }
    g.setColor(color);
    if (total == 0) total = 1;
    // Caps the loop at 1000 boxes, so a very small box size cannot stall painting.
    if (total > 1000) total = 1000;
    // Each box is 2 pixels shorter than its step, leaving a gap between boxes, with a 2-pixel
    // minimum. Example: a 20-pixel step gives 18-pixel boxes.
    int height = (int) increment - 2;
    if (height < 2) height = 2;
    // A rising column is drawn top-down as X crosses; once the bar is formed its lowest box
    // becomes an O.
    if (open < close) {
      for (int j = 0; j < total; j++) {
        // An X is two diagonals across the box. y - 2 leaves the same gap as the oval height, and
        // right - 1 keeps the cross inside the column.
        if (bar.isFormed() && j == total - 1) {
          g.drawOval(left, (int) fHigh, width, height);
          fHigh += increment;
        }
        else {
          double y = fHigh + increment;
          g.drawLine(left, (int) fHigh, right - 1, (int) y - 2);
          g.drawLine(right - 1, (int) fHigh, left, (int) y - 2);
          fHigh = y;
        }
      }
    }
    else {
      // A falling column is drawn top-down as O ovals; once the bar is formed its top box becomes
      // an X.
      for (int j = 0; j < total; j++) {
        if (bar.isFormed() && j == 0) {
          double y = fHigh + increment;
          g.drawLine(left, (int) fHigh, right - 1, (int) y - 2);
          g.drawLine(right - 1, (int) fHigh, left, (int) y - 2);
          fHigh = y;
        }
        else {
          g.drawOval(left, (int) fHigh, width, height);
          fHigh += increment;
        }
      }
    }
    return true;
  }

  /** Update the internal x and y variables from the bar and graph. */
  @Override
  public void recalculate() {
    updateCoordinates();
  }

  /**
   * Caches the bar's values as pixel offsets (highPos etc. as doubles, highY etc. rounded), sets
   * the figure bounds, and sets scheme colours and renko tail labels. The -1 Y values mark
   * coordinates that do not exist.
   */
  private void updateCoordinates() {
    BaseBar bar = this.bar;
    Graph graph = this.graph;
    if (bar == null || graph == null) return;
    ChartSettingsModel cdm = graph.getChartSettings();
    BarData baseSource = cdm.getBarData();
    if (barBased) {
      // Bar-based types draw one value, chosen by the figure's own BarInput or else the chart's.
      // Low, open and close are set to -1, so getEndPoint, getMidPoint and getAnchorPoint return
      // null.
      BarInput barInput = this.input == null ? cdm.getBarInput() : this.input;
      highPos = dataSource.valueToOffset(bar.getInputValue(barInput, baseSource, barType));
      lowPos = closePos = openPos = -1;
      highY = (int) Math.round(highPos);
      lowY = closeY = openY = -1;

      int x = centerX - 1;
      int width = 3;
      // The bar reaches from the value down to the bottom edge of the plot.
      int height = (int) graph.getPlotBounds().getMaxY() - highY;
      if (showTicks) {
        int bhwidth = barHalfWidth;
        // Keeps the bar at least 5 pixels wide (half-width 2) when ticks are shown; without ticks
        // it is 3 pixels centred on centerX.
        if (bhwidth < 2) bhwidth = 2;
        width = bhwidth * 2 + 1;
        x = centerX - bhwidth - 1;
        getFigureBounds().setRect(x, highY, width, height);
      }
      else
        getFigureBounds().setRect(x, highY, width, height);

      updateColors();
      return;
    }

    highValue = bar.getHighValue(baseSource, barType);
    lowValue = bar.getLowValue(baseSource, barType);
    // Renko bars with wicks, and hybrid renko bars with horizontal tails, use the bar's real
    // high/low prices when these are nonzero instead of the brick values.
    if (bar.isRenko() && cdm.isShowRenkoWicks() || bar.isHybridRenko() && cdm.isHorizontalRenkoTails()) {
      if (bar.getHighPrice() != 0) highValue = bar.getHighPrice();
      if (bar.getLowPrice() != 0) lowValue = bar.getLowPrice();
    }
    openValue = bar.getOpenValue(baseSource, barType);
    closeValue = bar.getCloseValue(baseSource, barType);
    // Previous values are reset to 0 first, so a bar with no predecessor is seen as such by
    // updateColors and by the TRENDSTICK rule in draw.
    prevCloseValue = prevHighValue = prevLowValue = 0;

    BaseBar prev = bar.getPreviousBar();
    if (prev != null) {
      prevCloseValue = prev.getCloseValue(baseSource, barType);
      prevHighValue = prev.getHighValue(baseSource, barType);
      prevLowValue = prev.getLowValue(baseSource, barType);
    }

    // Recalculate the open of completed bars when restarting daily
    if (bar.isHybridRenko() && cdm.isRestartDaily() && bar.isComplete()) {
      MWInstrument instr = graph.getInstrument();
      float revTick = instr.round(tickSize(bar.getBarSize(), instr) * bar.getBarSize().getReverseInterval());
      openValue = closeValue > openValue ? instr.round(closeValue - revTick) : instr.round(closeValue + revTick);
      if (openValue < lowValue) lowValue = openValue;
      if (openValue > highValue) highValue = openValue;
    }

    // With no axis the values stay updated but the pixel coordinates and bounds keep their old
    // values.
    if (dataSource == null) return;
    highPos = dataSource.valueToOffset(highValue);
    lowPos = dataSource.valueToOffset(lowValue);
    openPos = dataSource.valueToOffset(openValue);
    closePos = dataSource.valueToOffset(closeValue);
    // On an inverted axis the offsets are swapped so the code further down still reads
    // highPos/highY as the smaller (upper) screen offset.
    if (dataSource.isInverted()) {
      double pos = highPos;
      highPos = lowPos;
      lowPos = pos;
    }

    highY = (int) Math.round(highPos);
    lowY = (int) Math.round(lowPos);
    openY = (int) Math.round(openPos);
    closeY = (int) Math.round(closePos);

    int x = centerX - 1;
    int width = 3;
    if (showTicks) {
      int bhwidth = tickHalfWidth;
      switch (barType) {
      case OHLC:
      case HA_OHLC:
      case HLC:
        bhwidth = tickHalfWidth;
        break;
      default:
        bhwidth = barHalfWidth;
      }

      if (bhwidth < 2) bhwidth = 2;
      // Pads the bounds by 3 pixels each side and vertically, so they cover the ticks plus a
      // margin. Example: half-width 4 gives width 14 starting at centerX - 7.
      width = bhwidth * 2 + 6;
      x = centerX - bhwidth - 3;
      getFigureBounds().setRect(x, Math.min(highY, lowY) - 3, width, Math.abs(lowY - highY) + 6);
    }
    else
      getFigureBounds().setRect(x, Math.min(highY, lowY) - 1, width, Math.abs(lowY - highY) + 3);

    updateColors();

    BarSize size = bar.getBarSize();
    // Tail levels are set only for range and renko-style bars, and only for the chart's last bar
    // with renko tails on; every other case in this branch clears the labels.
    if (bar.isRange() || bar.isRenko() || bar.isHybridRenko() || size.getType() == BarSizeType.NT_RENKO) {
      if (bar == graph.getLastBar() && cdm.isRenkoTails()) {
        MWInstrument instr = graph.getInstrument();
        float tick = tickSize(size, instr);
        float pts = instr.round(size.getInterval() * tick);
        float topFillV = 0, bottomFillV = 0;
        // Range bars: the top tail is one full range above the low (at least the high), and the
        // bottom is one range below the high (at most the low). Example: range 1.0, low 100, high
        // 100.5 gives 101 and 99.5.
        if (size.isRange() || size.isOFAProbe()) {
          topFillV = instr.round(lowValue + pts);
          if (topFillV < highValue) topFillV = highValue;
          bottomFillV = instr.round(highValue - pts);
          if (bottomFillV > lowValue) bottomFillV = lowValue;
        }
        else if (size.isRenko() || size.getType() == BarSizeType.NT_RENKO) {
          // An incomplete renko brick takes its levels from the previous brick; the next brick
          // forms one brick size beyond its high or low.
          if (!bar.isComplete() && bar.getPreviousBar() != null) bar = bar.getPreviousBar();
          topFillV = instr.round(bar.getHighValue(baseSource, barType) + pts);
          bottomFillV = instr.round(bar.getLowValue(baseSource, barType) - pts);
        }
        else if (size.isHybridRenko()) {
          if (!bar.isComplete() && bar.getPreviousBar() != null) bar = bar.getPreviousBar();
          float revPts = instr.round(size.getReverseInterval() * tick);
          // Hybrid renko continues by the normal interval in the bar's direction and reverses by
          // the reverse interval, so the top and bottom distances differ with the bar's direction.
          if (bar.getClose() > bar.getOpen()) {
            topFillV = instr.round(bar.getHighValue(baseSource, barType) + pts);
            bottomFillV = instr.round(bar.getLowValue(baseSource, barType) - revPts);
          }
          else {
            topFillV = instr.round(bar.getHighValue(baseSource, barType) + revPts);
            bottomFillV = instr.round(bar.getLowValue(baseSource, barType) - pts);
          }
        }
        fillTop = (int) dataSource.valueToOffset(topFillV);
        // Clamps the band so it always covers at least the bar's own high-low span in pixels.
        if (fillTop > highY) fillTop = highY;
        fillBottom = (int) dataSource.valueToOffset(bottomFillV);
        if (fillBottom < lowY) fillBottom = lowY;
        topLabel = new TextBox(instr.formatValue(topFillV), fonts.Fonts.getInfoLabelFont());
        bottomLabel = new TextBox(instr.formatValue(bottomFillV), fonts.Fonts.getInfoLabelFont());
        int cx = centerX;
        int right;
        switch (barType) {
        case OHLC:
        case HA_OHLC:
        case HLC:
          right = cx + tickHalfWidth;
          break;
        default:
          right = cx + barHalfWidth;
        }
        // Labels sit 12 pixels right of the bar, vertically centred on their tail line.
        topLabel.setLocation(right + 12, fillTop - (topLabel.getTextHeight() / 2.0));
        bottomLabel.setLocation(right + 12, fillBottom - (bottomLabel.getTextHeight() / 2.0));
        // The bounds are widened to include both labels.
        setFigureBounds(getFigureBounds().createUnion(topLabel.getBounds()).createUnion(bottomLabel.getBounds()));
      }
      else {
        topLabel = bottomLabel = null;
      }
    }
  }

  /** Calculates and updates the special bar color based on the BarScheme. */
  private void updateColors() {
    Graph graph = this.graph;
    BaseBar bar = this.bar;
    if (graph == null || bar == null) return;
    ChartSettingsModel cdm = graph.getChartSettings();
    if (cdm == null) return;
    BarTheme theme = cdm.getBarTheme();
    Enums$BarScheme bcs = cdm.getBarScheme();
    // A bar with a higher low and lower high than the previous bar is inside, and one with a
    // higher high and lower low is outside. Bars that are neither, and the first bar, fall through
    // to the open/close colours.
    if (bcs == Enums$BarScheme.INSIDE_OUTSIDE) {
      if (bar.getPreviousBar() != null) {
        if (lowValue > prevLowValue && highValue < prevHighValue) {
          if (flatBar) schemeLineColor = theme.getPriceInsideBarFlat();
          else {
            schemeLineColor = theme.getPriceInsideBar();
            schemeFillColor = theme.getPriceInsideBarFill();
          }
          return;
        }
        else if (highValue > prevHighValue && lowValue < prevLowValue) {
          if (flatBar) schemeLineColor = theme.getPriceOutsideBarFlat();
          else {
            schemeLineColor = theme.getPriceOutsideBar();
            schemeFillColor = theme.getPriceOutsideBarFill();
          }
          return;
        }
      }
    }
    else if (bcs == Enums$BarScheme.DAY_OF_WEEK && bar.getBarSize().getSizeMillis() <= CommonUtil.DAY) {
      // Each trading-day value from the instrument maps to one colour set. Values 3 and 6 share
      // one set, 4 and 0 share another, and any other value uses the down colours.
      int dayOfWeek = (int)graph.getInstrument().getTradingDay(bar.getStartTime());
      if (dayOfWeek == 1) {
        if (flatBar) {
          schemeLineColor = theme.getPriceDownBarFlat();
          if (theme.isUseFlatFill()) schemeFillColor = theme.getPriceDownBarFill();
        }
        else {
          schemeLineColor = theme.getPriceDownBar();
          schemeFillColor = theme.getPriceDownBarFill();
        }
        return;
      }
      else if (dayOfWeek == 2) {
        if (flatBar) {
          schemeLineColor = theme.getPriceUpBarFlat();
          if (theme.isUseFlatFill()) schemeFillColor = theme.getPriceUpBarFill();
        }
        else {
          schemeLineColor = theme.getPriceUpBar();
          schemeFillColor = theme.getPriceUpBarFill();
        }
        return;
      }
      else if (dayOfWeek == 3 || dayOfWeek == 6) {
        if (flatBar) {
          schemeLineColor = theme.getPriceFlatBarFlat();
          if (theme.isUseFlatFill()) schemeFillColor = theme.getPriceFlatBarFill();
        }
        else {
          schemeLineColor = theme.getPriceFlatBar();
          schemeFillColor = theme.getPriceFlatBarFill();
        }
        return;
      }
      else if (dayOfWeek == 4 || dayOfWeek == 0) {
        if (flatBar) schemeLineColor = theme.getPriceInsideBarFlat();
        else {
          schemeLineColor = theme.getPriceInsideBar();
          schemeFillColor = theme.getPriceInsideBarFill();
        }
        return;
      }
      else if (dayOfWeek == 5) {
        if (flatBar) schemeLineColor = theme.getPriceOutsideBarFlat();
        else {
          schemeLineColor = theme.getPriceOutsideBar();
          schemeFillColor = theme.getPriceOutsideBarFill();
        }
        return;
      }
      else {
        if (flatBar) {
          schemeLineColor = theme.getPriceDownBarFlat();
          if (theme.isUseFlatFill()) schemeFillColor = theme.getPriceDownBarFill();
        }
        else {
          schemeLineColor = theme.getPriceDownBar();
          schemeFillColor = theme.getPriceDownBarFill();
        }
      }
      return;
    }
    else if (bcs == Enums$BarScheme.ALTERNATE_DAY && bar.getBarSize().getSizeMillis() <= CommonUtil.DAY) {
      // Colours by whether the trading-day value is even or odd, so neighbouring days alternate.
      int dayOfWeek = (int)(graph.getInstrument().getTradingDay(bar.getStartTime()));
      if (dayOfWeek % 2 == 0) {
        if (flatBar) {
          schemeLineColor = theme.getPriceDownBarFlat();
          if (theme.isUseFlatFill()) schemeFillColor = theme.getPriceDownBarFill();
        }
        else {
          schemeLineColor = theme.getPriceDownBar();
          schemeFillColor = theme.getPriceDownBarFill();
        }
      }
      else {
        if (flatBar) {
          schemeLineColor = theme.getPriceUpBarFlat();
          if (theme.isUseFlatFill()) schemeFillColor = theme.getPriceUpBarFill();
        }
        else {
          schemeLineColor = theme.getPriceUpBar();
          schemeFillColor = theme.getPriceUpBarFill();
        }
      }
      return;
    }
    else if (bcs == Enums$BarScheme.ALTERNATE_HOUR && bar.getBarSize().getSizeMillis() <= CommonUtil.HOUR) {
      int hour;
      Calendar calendar = graph.getInstrument().getCalendar();
      // Locks the instrument's shared Calendar while setting and reading it, so another thread
      // cannot change its time between the two calls.
      synchronized (calendar) {
        calendar.setTimeInMillis(bar.getStartTime());
        hour = calendar.get(Calendar.HOUR_OF_DAY);
      }
      // Even hours use the down colours and odd hours the up colours, for bars of an hour or less.
      if (hour % 2 == 0) {
        if (flatBar) {
          schemeLineColor = theme.getPriceDownBarFlat();
          if (theme.isUseFlatFill()) schemeFillColor = theme.getPriceDownBarFill();
        }
        else {
          schemeLineColor = theme.getPriceDownBar();
          schemeFillColor = theme.getPriceDownBarFill();
        }
      }
      else {
        if (flatBar) {
          schemeLineColor = theme.getPriceUpBarFlat();
          if (theme.isUseFlatFill()) schemeFillColor = theme.getPriceUpBarFill();
        }
        else {
          schemeLineColor = theme.getPriceUpBar();
          schemeFillColor = theme.getPriceUpBarFill();
        }
      }
      return;
    }
    else if (bcs == Enums$BarScheme.ETH_RTH && bar.getBarSize().getSizeMillis() < CommonUtil.DAY) {
      // Bars whose start time is outside the trading day (as this call reports it) get the down
      // colours and the rest get the up colours. Only bars shorter than a day qualify.
      if (!graph.getInstrument().isInsideTradingDay(bar.getStartTime(), true, false)) {
        if (flatBar) {
          schemeLineColor = theme.getPriceDownBarFlat();
          if (theme.isUseFlatFill()) schemeFillColor = theme.getPriceDownBarFill();
        }
        else {
          schemeLineColor = theme.getPriceDownBar();
          schemeFillColor = theme.getPriceDownBarFill();
        }
      }
      else {
        if (flatBar) {
          schemeLineColor = theme.getPriceUpBarFlat();
          if (theme.isUseFlatFill()) schemeFillColor = theme.getPriceUpBarFill();
        }
        else {
          schemeLineColor = theme.getPriceUpBar();
          schemeFillColor = theme.getPriceUpBarFill();
        }
      }
      return;
    }

    // Default colouring: down when open is above close, flat when equal, otherwise up.
    if (openValue > closeValue) {
      if (flatBar) {
        schemeLineColor = theme.getPriceDownBarFlat();
        if (theme.isUseFlatFill()) schemeFillColor = theme.getPriceDownBarFill();
      }
      else {
        schemeLineColor = theme.getPriceDownBar();
        schemeFillColor = theme.getPriceDownBarFill();
      }
    }
    else if (openValue == closeValue) {
      if (flatBar) {
        schemeLineColor = theme.getPriceFlatBarFlat();
        if (theme.isUseFlatFill()) schemeFillColor = theme.getPriceFlatBarFill();
      }
      else {
        schemeLineColor = theme.getPriceFlatBar();
        schemeFillColor = theme.getPriceFlatBarFill();
      }
    }
    else {
      if (flatBar) {
        schemeLineColor = theme.getPriceUpBarFlat();
        if (theme.isUseFlatFill()) schemeFillColor = theme.getPriceUpBarFill();
      }
      else {
        schemeLineColor = theme.getPriceUpBar();
        schemeFillColor = theme.getPriceUpBarFill();
      }
    }
  }

  /** Returns the actual tick size for the bar if points (such as Range bars) or instrument tick size (such as 1 min bars). */
  private float tickSize(BarSize bs, MWInstrument inst) {
    // Point-based sizes such as range bars use the instrument's point size; others use its minimum
    // tick. Both are rounded by the instrument.
    return inst.round((float) (bs.isIntervalPoints() ? inst.getPointSize() : inst.getMinTick()));
  }

  /** Return true if this figure changed as a result of updating the x and y coordinates. */
  @Override
  public boolean isSelectable() {
    // Saves the current pixel coordinates, recomputes them, and returns true if any moved. Calling
    // this updates the figure as a side effect.
    int ox = centerX;
    int h = highY;
    int l = lowY;
    int o = openY;
    int c = closeY;

    updateCoordinates();
    return !(ox == centerX && h == highY && l == lowY && o == openY && c == closeY);
  }

  /** Returns a point representing the top of the bar figure. */
  @Override
  public Point2D getStartPoint() {
    // Uses the unrounded offset; for bar-based types this is the single drawn value.
    return new Point2D.Double(centerX, highPos);
  }

  /** Returns a point representing the bottom of the bar figure. */
  @Override
  public Point2D getEndPoint() {
    // Returns null for bar-based figures, where updateCoordinates set lowY to -1.
    return lowY == -1 ? null : new Point2D.Double(centerX, lowPos);
  }

  /** Returns a point representing the open of the bar figure. */
  @Override
  public Point2D getMidPoint() {
    return openY == -1 ? null : new Point2D.Double(centerX, openPos);
  }

  /** Returns a point representing the close of the bar figure. */
  @Override
  public Point2D getAnchorPoint() {
    return closeY == -1 ? null : new Point2D.Double(centerX, closePos);
  }

  /** Returns the high value of the bar. */
  @Override
  public float getBarHigh() {
    BaseBar bar = this.bar;
    Graph graph = this.graph;
    if (bar == null || graph == null) return 0;
    ChartSettingsModel cdm = graph.getChartSettings();
    float high = bar.getHighValue(cdm.getBarData(), barType);
    // Types that need an input report the input value as their high, which matches the single
    // value bar-based figures draw.
    if (barType.requiresInput()) high = bar.getInputValue(input == null ? cdm.getBarInput() : input, cdm.getBarData(), barType);
    // Uses the same wick and tail override as updateCoordinates, so the reported high matches the
    // drawn one.
    if ((bar.isRenko() && cdm.isShowRenkoWicks() || bar.isHybridRenko() && cdm.isHorizontalRenkoTails()) && bar.getHighPrice() != 0) high = bar.getHighPrice();
    if (bar.isHybridRenko() && cdm.isRestartDaily() && bar.isComplete()) {
      // For completed hybrid renko bars restarting daily, the rebuilt open can lie beyond the
      // stored range, so the high is raised to include it.
      float open = getBarOpen();
      if (open > high) high = open;
    }
    return high;
  }

  /** Returns the low value of the bar. */
  @Override
  public float getBarLow() {
    BaseBar bar = this.bar;
    Graph graph = this.graph;
    if (bar == null || graph == null) return 0;
    ChartSettingsModel cdm = graph.getChartSettings();
    float low = bar.getLowValue(cdm.getBarData(), barType);
    if ((bar.isRenko() && cdm.isShowRenkoWicks() || bar.isHybridRenko() && cdm.isHorizontalRenkoTails()) && bar.getLowPrice() != 0) low = bar.getLowPrice();
    if (bar.isHybridRenko() && cdm.isRestartDaily() && bar.isComplete()) {
      float open = getBarOpen();
      // Lowers the low to include the rebuilt open, in the same way getBarHigh raises the high.
      if (open < low) low = open;
    }
    return low;
  }

  /** Returns the open value of the bar. */
  @Override
  public float getBarOpen() {
    BaseBar bar = this.bar;
    Graph graph = this.graph;
    if (bar == null || graph == null) return 0;
    ChartSettingsModel cdm = graph.getChartSettings();
    float open = bar.getOpenValue(cdm.getBarData(), barType);
    if (bar.isHybridRenko() && cdm.isRestartDaily() && bar.isComplete()) { // derive the open from the close for completed bars
      float close = bar.getCloseValue(cdm.getBarData(), barType);
      MWInstrument instr = graph.getInstrument();
      BarSize bs = bar.getBarSize();
      float revTick = instr.round(tickSize(bs, instr) * bs.getReverseInterval());
      // Same rule as in updateCoordinates: the open sits one reverse size back from the close, on
      // the side opposite the bar's direction.
      open = close > open ? instr.round(close - revTick) : instr.round(close + revTick);
    }
    return open;
  }

  /** Returns the close value of the bar. */
  @Override
  public float getBarClose() {
    BaseBar bar = this.bar;
    Graph graph = this.graph;
    if (bar == null || graph == null) return 0;
    // The close needs no adjustment; it is read directly for the chart's bar data and this
    // figure's type.
    return bar.getCloseValue(graph.getChartSettings().getBarData(), barType);
  }

  /**
   * The figure's horizontal position is the pixel centre it was created with.
   */
  @Override
  public int getOffset() {
    return centerX;
  }

  /**
   * Half-widths in pixels from the constructor: tickHalfWidth for OHLC/HLC ticks (at most 8) and
   * barHalfWidth for bodies and bars.
   */
  private int tickHalfWidth = 0;
  private int barHalfWidth = 0;
  /**
   * Unrounded axis offsets used for anchor points; the int copies are what draw paints, with -1
   * meaning the value does not apply.
   */
  private double highPos, lowPos, closePos, openPos;
  private int highY, lowY, closeY, openY;
  private int centerX;
  /**
   * Turned off when the slot is too narrow, so figures shrink to a single line.
   */
  private boolean showTicks = true;
  private Enums$BarType barType;
  private boolean flatBar, barBased;
  /**
   * Renko tail band in pixels and its price labels; topLabel is null whenever no tails are shown.
   */
  private int fillTop, fillBottom;
  private TextBox topLabel, bottomLabel;
  private BarInput input;
  /**
   * Colours from updateColors; draw uses them only when no explicit colour is set.
   */
  private Color schemeLineColor;
  private Color schemeFillColor;
  private float openValue, closeValue, highValue, lowValue;
  /**
   * Zero when the bar has no predecessor.
   */
  private float prevCloseValue, prevHighValue, prevLowValue;

  /**
   * Fallback strokes shared by every figure: 1 pixel normally, 3 pixels when hovered.
   */
  private static Stroke thinStroke = new BasicStroke(1);
  private static Stroke thickStroke = new BasicStroke(3);
}
