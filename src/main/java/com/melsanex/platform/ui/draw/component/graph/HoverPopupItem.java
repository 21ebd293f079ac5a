/*
 * Base for chart items tied to one bar that can show a popup with the bar's time, open, high, low,
 * close, range, volume, open interest and settlement. onMousePressed sets popupShown and builds
 * the popup either at once or after the configured delay through showHoverPopup. showHoverPopup
 * measures a TextBox, keeps it inside the graph's client bounds, stores it in hoverPopup and
 * repaints. paintHover then positions and paints it on each repaint until onMouseReleased clears
 * it and stamps the static lastHoverTime. destroy nulls graph, bar and dataSource, so the popup
 * methods copy these fields into locals and test them for null; subclasses supply the geometry and
 * recalculate.
 */
package com.melsanex.platform.ui.draw.component.graph;

import app.chart.tools.EraserTool;
import app.bars2.BaseBar;
import app.ui.Localized;
import com.melsanex.common.ColorConstants;
import com.melsanex.common.CommonUtil;
import com.melsanex.common.Globals;
import com.melsanex.common.Enums;
import com.melsanex.common.ui.UIUtil;
import com.melsanex.platform.common.AppFonts;
import app.licensing.AppSettings;
import com.melsanex.platform.common.BarAggregator;
import com.melsanex.platform.common.Enums$BarType;
import com.melsanex.platform.common.Enums$InstrumentType;
import com.melsanex.platform.databean.MWInstrument;
import com.melsanex.platform.sdk.common.Enums.BarData;
import com.melsanex.platform.ui.draw.AbstractDrawable;
import com.melsanex.platform.ui.draw.ChartSettingsModel;
import com.melsanex.platform.ui.draw.Graph;
import com.melsanex.platform.ui.draw.TextBox;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.LinearGradientPaint;
import java.awt.Paint;
import java.awt.Rectangle;
import java.awt.Stroke;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

public abstract class HoverPopupItem extends AbstractDrawable implements Localized
{
  /**
   * gradientPaint holds the Color last passed to getGradientPaint; with gradientStartX and
   * gradientEndX it keys the cached hoverGradientPaint.
   */
  private Paint gradientPaint, hoverGradientPaint;
  private int gradientStartX, gradientEndX;
  
  protected boolean hovered = false;
  protected boolean popupShown = false;
  protected BaseBar bar;
  protected Graph graph;
  protected VerticalAxis dataSource;
  protected Color fillColor, borderColor, textColor, highlightColor;
  protected MWInstrument instrument;
  protected Stroke stroke;
  protected TextBox hoverPopup;
  /**
   * Static, so every item shares it: the time the last built popup was closed, which
   * onMousePressed uses to skip the delay.
   */
  protected static long lastHoverTime = 0;
  
  public HoverPopupItem(Graph graph, BaseBar bar, MWInstrument instrument)
  {
    super(graph);
    this.bar = bar;
    this.graph = graph;
    this.dataSource = this.graph.getMainDataSource();
    this.instrument = instrument;
  }
  
  /**
   * After this, the getBarHigh/Low/Open/Close accessors return 0 and paintHover and showHoverPopup
   * return early.
   */
  @Override
  public synchronized void destroy()
  {
    super.destroy();
    graph = null;
    bar = null;
    dataSource = null;
  }

  public void setDataSource(VerticalAxis dataSource)
  {
    this.dataSource = dataSource;
  }
  
  public boolean isSelectable()
  {
    return false;
  }

  /** Lays the item out again from its bar and the current scales. */
  public abstract void recalculate();

  /** Where the item stands: its anchor point on the bar. */
  public Point2D getPosition()
  {
    return getAnchorPoint();
  }

  /** The region the item covers. */
  public Rectangle2D getArea()
  {
    return getBounds();
  }

  public boolean isNearPoint(double x, double y)
  {
    return hitTest(x, y);
  }

  /** The middle of the item (the middle of its bar). */
  public Point2D getCenterPoint()
  {
    return getMidPoint();
  }

  /** The edges of the item's bounds. */
  public double getTopY() { Rectangle2D b = getBounds(); return b == null ? 0 : b.getMinY(); }
  /**
   * Like getTopY, each edge getter returns 0 when there are no bounds.
   */
  public double getBottomY() { Rectangle2D b = getBounds(); return b == null ? 0 : b.getMaxY(); }
  public double getLeftX() { Rectangle2D b = getBounds(); return b == null ? 0 : b.getMinX(); }
  public double getRightX() { Rectangle2D b = getBounds(); return b == null ? 0 : b.getMaxX(); }

  /** The item is hit inside its bounds. */
  public boolean hitTest(double x, double y)
  {
    return contains(x, y);
  }

  public long getBarStartTime()
  {
    return bar.getStartTime();
  }

  public final BaseBar getBar()
  {
    return bar;
  }
  
  public abstract Point2D getStartPoint();

  public abstract Point2D getEndPoint();

  public abstract Point2D getMidPoint();

  public abstract Point2D getAnchorPoint();

  public abstract int getOffset();
  
  public float getBarHigh()
  {
    return bar == null ? 0 : bar.getHigh();
  }
  
  public float getBarLow()
  {
    return bar == null ? 0 : bar.getLow();
  }
  
  public float getBarOpen()
  {
    return bar == null ? 0 : bar.getOpen();
  }
  
  public float getBarClose() 
  {
    return bar == null ? 0 : bar.getClose();
  }
  
  public void setHovered(boolean hovered)
  {
    this.hovered = hovered;
  }
  
  public boolean isHovered()
  {
    return hovered;
  }

  public void setFillColor(Color fillColor)
  {
    this.fillColor = fillColor;
  }
  
  public void setBorderColor(Color borderColor)
  {
    this.borderColor = borderColor;
  }
  
  public void setTextColor(Color textColor)
  {
    this.textColor = textColor;
  }
  
  public void setHighlightColor(Color highlightColor)
  {
    this.highlightColor = highlightColor;
  }
  
  public void setStroke(Stroke stroke)
  {
    this.stroke = stroke;
  }
  
  public Stroke getStroke()
  {
    return stroke;
  }
  
  @Override
  protected void drawOverlay(Graphics2D g)
  {
    // override me
  }

  @Override
  public void paintHover(Graphics2D g)
  {
    // Locals keep the values fixed between the null checks and their use, even if destroy runs
    // meanwhile.
    TextBox hoverPopup = this.hoverPopup;
    Graph graph = this.graph;
    
    if (!popupShown || hoverPopup == null || graph == null || !AppSettings.getPreferences().isHoverPopupEnabled()) 
    	return;
    
    Rectangle clientRect = graph.getClientBounds();
    if (clientRect == null) 
    	return;
    
    Point2D cursor = getLocation();
    if (cursor == null) 
    	return;
    
    // Clamping example: client area y 0..400, popup height 100, item y 350; 350 + 100 ≥ 398, so y
    // becomes 400 − 100 − 2 = 298.
    double y = cursor.getY();
    if (y < clientRect.getY())
    	y = clientRect.getY();
    if (y +hoverPopup.getHeight() >= clientRect.getMaxY() -2)
    	y = clientRect.getMaxY() -hoverPopup.getHeight() -2;
    
    double x = cursor.getX();
    if (x < clientRect.getX())
    	x = clientRect.getX();
    // On the right the popup is pulled 2 pixels in: client x 0..600, width 150, item x 500 gives
    // 650 ≥ 600, so x = 448.
    if (x + hoverPopup.getWidth() >= clientRect.getMaxX())
    	x = clientRect.getMaxX() - hoverPopup.getWidth()-2;
    
    hoverPopup.setLocation(x, y);
    hoverPopup.paint(g);
  }

  @Override
  public boolean onMousePressed(Point2D loc)
  {
		// popupShown is set before the popup exists; showHoverPopup checks it again when it runs,
		// so a release before a delayed task fires leaves no popup.
		if (!popupShown && AppSettings.getPreferences().isHoverPopupEnabled()) {
			
			popupShown = true;
			// A popup following within 600 ms of the last one closing appears at once; otherwise
			// it waits AppSettings.getHoverPopupDelay().
			if (System.currentTimeMillis() - lastHoverTime < 600)
				showHoverPopup();
			else
				Globals.scheduleTask( ()-> showHoverPopup(), AppSettings.getHoverPopupDelay());
		}

		// The eraser-tool block gates only the hovered flag, not the popup; true is returned only
		// when hovered changes from false to true.
		if (isHoverBlocked())
			return false;

		if (hovered) 
			return false;

		setHovered(true);
		return true;

  }

  @Override
  public boolean onMouseReleased(Point2D loc)
  {
    // With popups disabled in the preferences, popupShown and hoverPopup are left untouched.
    if (AppSettings.getPreferences().isHoverPopupEnabled())
    {
      TextBox popup = hoverPopup;
      if (popupShown && popup != null)
      {
        // The timestamp is taken only when a popup was actually built, so a release before the
        // delay ran does not make the next popup immediate.
        lastHoverTime = System.currentTimeMillis();
        popupShown = false;
        // The popup bounds are widened by 2 pixels before repainting, so the area it covered is
        // cleared.
        if (graph != null)
          graph.repaintArea(UIUtil.expand(popup.getBounds(), 2.0));
      }
      // Cleared in every enabled case, so a still-pending showHoverPopup finds popupShown false
      // and drops its result.
      popupShown = false;
      hoverPopup = null;
    }

    if (isHoverBlocked())
      return false;

    if (!hovered)
      return false;

    setHovered(false);
    return true;
  }
  
  protected boolean isHoverBlocked()
  {
    // A destroyed item (graph null) is not blocked; only the eraser tool blocks.
    if (graph == null)
      return false;
    if (graph.getCurrentTool() instanceof EraserTool)
      return true;
    return false;
  }
  
  public MWInstrument getInstrument()
  {
    return instrument;
  }

  @Override
  public String toString()
  {
    return bar.toString() + " bounds: " + getBounds();
  }

  protected ChartSettingsModel getChartData()
  {
    return graph.getChartSettings();
  }

  protected Paint getGradientPaint(Color color, int startX, int endX)
  {
    // The colour is compared by identity (==), so an equal but distinct Color instance rebuilds
    // the paint.
    if (color == gradientPaint && startX == gradientStartX && endX == gradientEndX)
      return hoverGradientPaint;
    // Near-black colours, e.g. (10, 10, 10), get a fixed black, dark gray, black gradient; other
    // colours get their twice-darkened shade at both ends and their twice-brightened shade at 40%.
    if (color.getRed() < 20 && color.getBlue() < 20 && color.getGreen() < 20)
      hoverGradientPaint = new LinearGradientPaint(startX, 0, endX, 0, 
          new float[] { 0f, 0.4f, 1f }, new Color[] { ColorConstants.BLACK, ColorConstants.DARK_GRAY, ColorConstants.BLACK });
    else
    {
      Color darkColor = UIUtil.darker(UIUtil.darker(color));
      Color lightColor = UIUtil.brighter(UIUtil.brighter(color));
      hoverGradientPaint = new LinearGradientPaint(startX, 0, endX, 0, 
        new float[] { 0f, 0.4f, 1f }, new Color[] { darkColor, lightColor, darkColor });
    }
    gradientPaint = color;
    gradientStartX = startX;
    gradientEndX = endX;
    return hoverGradientPaint;
  }

  protected void showHoverPopup()
  {
    // popupShown false means the release came before this scheduled call, so any old popup is
    // dropped.
    if (!popupShown)
    {
      hoverPopup = null;
      return;
    }
    
    Graph graph = this.graph;
    MWInstrument instrument = this.instrument;
    BaseBar bar = this.bar;
    if (graph == null || instrument == null || bar == null)
      return;

    Rectangle clientRect = graph.getClientBounds();
    if (clientRect == null) 
    	return;
    
    // The text is built one line per value, joined by "\n", each line from localize with its key
    // and formatted value.
    String text = "";
    
    Enums$BarType type = graph.getChartSettings().getBarType();
    BarData data = graph.getChartSettings().getBarData();
    float low = bar.getLowValue(data, type);
    float high = bar.getHighValue(data, type);
    
    // Intraday bars and cash instruments show a time; other bars show only a date.
    if (bar.getBarSize().isIntraday() || instrument.isCash())
      text += localize("HOVER_TIME", BarAggregator.formatTime(bar.getStartTime(), graph.getChartSettings().getTimeZone()));
    else
      text += localize("HOVER_TIME", CommonUtil.formatDate(bar.getStartTime() + 10*3600*1000, "MMM-dd yyyy", graph.getChartSettings().getTimeZone()));
    
    text += "\n" + localize("HOVER_OPEN", instrument.formatValue(bar.getOpenValue(data, type)));
    text += "\n" + localize("HOVER_HIGH", instrument.formatValue(high));
    text += "\n" + localize("HOVER_LOW", instrument.formatValue(low));
    text += "\n" + localize("HOVER_CLOSE", instrument.formatValue(bar.getCloseValue(data, type)));
        
    // The range is rounded to the instrument first and is left out when zero, e.g. high equal to
    // low.
    float range = instrument.round(high-low);
    if (range != 0)
    {
      // With pips shown on a cash instrument, the range is given in points: 0.0015 / 0.0001 gives
      // 15.0.
      if (graph.isShowPips() && instrument.getType() == Enums$InstrumentType.CASH)
        text += "\n" + localize("HOVER_RANGE", CommonUtil.formatNumber(range/instrument.getPointSize(), 1));
      else
        text += "\n" + localize("HOVER_RANGE", instrument.formatValue(range));  
    }
    // Volume and open interest appear only when positive, settlement only when non-zero.
    if (bar.getVolume() > 0)
      text += "\n" + localize("HOVER_VOLUME", BarAggregator.formatVolume(bar.getVolume()));
    if (bar.getOpenInterest() > 0)
      text += "\n" + localize("HOVER_OPEN_INTEREST", BarAggregator.formatVolume(bar.getOpenInterest()));
    if (bar.getSettlement() != 0)
      text += "\n" + localize("HOVER_SETTLEMENT", instrument.formatValue(bar.getSettlement()));
    
    TextBox popup = new TextBox(text, AppFonts.uiDefaultFont12());
    popup.setTextColor(graph.getTheme().MSG_BG);
    popup.setBackgroundColor(graph.getTheme().MSG_FG);
    popup.setBorderColor(graph.getTheme().MSG_BORDER);
    popup.setInsets(2, 4, 2, 4);
    popup.setFilled(true);
    popup.setBordered(true);
    popup.setOutline(Enums.Text.Outline.ROUNDED);
    popup.setAlign(Enums.Text.Align.FULL);
    // Lines wrap at 300 pixels; measureText must run before getWidth and getHeight are used for
    // clamping below.
    popup.setTextWidth(300);
    popup.measureText();
    
    Point2D location = getLocation();
    // Without a location the measured popup is discarded and hoverPopup stays as it was.
    if (location == null) 
    	return;
    
    double y = location.getY();
    if (y < clientRect.getY())
    	y = clientRect.getY();
    if (y +popup.getHeight() >= clientRect.getMaxY() -2)
    	y = clientRect.getMaxY() -popup.getHeight() -2;
    
    double x = location.getX();
    if (x < clientRect.getX())
    	x = clientRect.getX();
    if (x + popup.getWidth() >= clientRect.getMaxX())
    	x = clientRect.getMaxX() - popup.getWidth()-2;
    
    popup.setLocation(x, y);
    
    hoverPopup = popup;
    
    Rectangle2D dirty = getBounds();
    if (dirty == null)
      return;
    // The union is written into a copy rather than into the rectangle getBounds returned; the
    // repaint covers both the item and the popup.
    dirty = (Rectangle2D)dirty.clone();
    Rectangle2D.union(dirty, popup.getBounds(), dirty);
    this.graph.repaintArea( dirty);
  }
}
