/*
 * Keeps a horizontal line at the vertical middle of the price range covered by the bars between
 * its two handles. After loading, a handle drag or a mouse release, updateHandlesFromBars finds
 * the highest high and lowest low of those bars, stores them and moves both handles to the screen
 * midpoint, and onPointsChanged then refreshes the component. The user picks the bar span by
 * dragging sideways and the code sets the height. The line model serves as both data model and
 * drawing settings.
 */
package app.chart2;

import app.bars2.BaseBar;
import app.drawing.ComponentModel;
import app.drawing.ConnectorLine;

import chart.ComponentSettingsDialog;
import chart.GeneralPanel;
import chart.resize.GraphResizePoint;
import chart.resize.LabelResizePoint;
import chart.style.DrawingSettings;
import chart.style.LineStyle;

import com.melsanex.common.CommonUtil;
import com.melsanex.common.ui.UIUtil;
import com.melsanex.common.util.GeometryUtil;
import com.melsanex.platform.common.Action;
import com.melsanex.platform.common.Enums$BarType;
import com.melsanex.platform.common.Enums$Coordinate;
import com.melsanex.platform.common.Enums$Feature;
import com.melsanex.platform.common.FeatureFlags;
import com.melsanex.platform.sdk.common.Enums.BarData;
import com.melsanex.platform.ui.draw.Graph;
import com.melsanex.platform.ui.draw.ResizePoint;
import com.melsanex.platform.ui.draw.component.LineBasedComponent;

import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.geom.Line2D;
import java.util.ArrayList;
import java.util.List;

import javafx.scene.control.ContextMenu;
import javafx.scene.input.MouseEvent;

import static com.melsanex.platform.ui.draw.ResizePoint.ResizeType.EAST_WEST;

/**
 * A horizontal line centered vertically between a high and low.
 */
public class AutoLineDrawing extends LineBasedComponent {

  /**
   * Both handles slide only east-west; their vertical position is set by updateHandlesFromBars,
   * not by dragging.
   */
  protected LabelResizePoint startHandle, endHandle;
  /**
   * Highest high and lowest low from the last bar scan, in price units; both stay 0.0 when the
   * chart has no bars at all.
   */
  protected double highPrice = 0.0;
  protected double lowPrice = 0.0;
  
  public AutoLineDrawing(ConnectorLine line, Graph g) {
    super(line, g, Enums$Feature.AUTO_LINE);
  }

  @Override
  public synchronized void destroy() {
    super.destroy();
    endHandle = null;
    startHandle = null;
  }

  @Override
  public ComponentSettingsDialog createPopupMenu() {
    return new GeneralPanel(AutoLineDrawing.this);
  }

  @Override
  protected void preInit() {
    // Handles must exist before loading, because onLoaded and updateHandlesFromBars read their
    // indices.
    ensureResizePoints();
    startHandle = new LabelResizePoint(EAST_WEST, this, Enums$Coordinate.START);
    endHandle = new LabelResizePoint(EAST_WEST, this, Enums$Coordinate.END);
    addResizePoint(startHandle);
    addResizePoint(endHandle);
  }

  @Override
  public void onLoaded() {
    // Graph points first reload their position from the model and every point refreshes its
    // bounds, so the bar scan below reads current indices.
    for (ResizePoint p : getResizePoints()) {
      if (p instanceof GraphResizePoint) 
        ((GraphResizePoint)p).loadFromModel();
      p.updateBounds();
    }
    updateHandlesFromBars();
    onPointsChanged();
  }

  @Override
  public void populateContextMenu(ContextMenu menu, Point p) {
    addCommonItems(menu);
    if (FeatureFlags.hasAlerts()) addAction(menu, Action.CREATE_COMPONENT_ALERT);
    addAction(menu, Action.SHOW_INFO);
    addAction(menu, Action.SHOW_FILL);
    addAction(menu, Action.EXTEND);
    addAction(menu, Action.EXTEND_LEFT);
    super.populateContextMenu(menu, p);
  }

  @Override
  public void onResizeDrag(ResizePoint point) {
    super.onResizeDrag(point);
    updateHandlesFromBars();
    onPointsChanged();
  }

  @Override
  public void onMouseRelease(MouseEvent e) {
    super.onMouseRelease(e);
    updateHandlesFromBars();
    onPointsChanged();
  }

  protected void updateHandlesFromBars() {
    Graph g = getGraph();
    if (g == null) return;
    // Handles can be dragged past each other, so the indices are swapped to keep i1 <= i2 before
    // asking for the bars between them.
    long i1 = startHandle.getIndex(g);
    long i2 = endHandle.getIndex(g);
    if (i1 > i2) {
      long tmp = i1;
      i1 = i2;
      i2 = tmp;
    }
    List<BaseBar> bars = g.getBarsBetween(i1, i2);
    // If the span holds no bars but the chart has some, the last bar alone sets the range.
    if (CommonUtil.isEmpty(bars) && !CommonUtil.isEmpty(g.getAllBars())) {
      bars = new ArrayList<>();
      bars.add((BaseBar)g.getAllBars().get(g.getAllBars().size() - 1));
    }
    double maxPrice = 0.0;
    double minPrice = 0.0;
    if (!CommonUtil.isEmpty(bars)) {
      BarData bd = g.getBarSettings().getBarData();
      Enums$BarType bt = g.getBarSettings().getBarType();
      // Starts from the first bar and widens: highs 110, 112, 108 and lows 100, 98, 103 give max
      // 112 and min 98.
      maxPrice = bars.get(0).getHighValue(bd, bt);
      minPrice = bars.get(0).getLowValue(bd, bt);
      for (BaseBar bar : bars) {
        if (bar.getHighValue(bd, bt) > maxPrice) maxPrice = bar.getHighValue(bd, bt);
        if (bar.getLowValue(bd, bt) < minPrice) minPrice = bar.getLowValue(bd, bt);
      }    
    }
    highPrice = maxPrice;
    lowPrice = minPrice;
    // Both prices are rounded and mapped to screen y; with y1 = 40 and y2 = 120 both handles move
    // to y = 80 and keep their x.
    double y1 = g.toScreenY(g.roundPrice(maxPrice));
    double y2 = g.toScreenY(g.roundPrice(minPrice));
    startHandle.setLocation(startHandle.getX(), (y1 + y2) / 2.0);
    endHandle.setLocation(endHandle.getX(), (y1 + y2) / 2.0);
  }

  protected boolean isNearLine(Line2D line, double x, double y) {
    // A point counts as near when it lies less than 6 units from the line.
    if (line != null && GeometryUtil.distance(x, y, line) < 6) return true;
    return false;
  }

  protected void drawLine2(Graphics2D g, Line2D line) {
    ConnectorLine model = getLineModel();
    // Nothing is drawn for a null or invalid line, a missing model or a model without a source
    // line style.
    if (line == null || model == null || !GeometryUtil.isValid(line)) return;
    LineStyle ls = model.getSrcLine();
    if (ls == null) return;
    // Falls back to the theme line color when the style has none; the stroke is adjusted for the
    // selected state.
    g.setColor(ls.getColor() == null ? getTheme().LINE : ls.getColor());
    g.setStroke(UIUtil.adjustStroke(ls.getStroke(), selected));
    g.draw(line);
  }

  public ConnectorLine getLineModel() {
    return (ConnectorLine)super.getDataModel();
  }

  @Override
  public boolean isInteractive() {
    return true;
  }

  @Override
  public boolean isValid(String error) { return true; }

@Override
public ComponentModel getDataModel() {
	return getLineModel();
}

@Override
public DrawingSettings getData() {
	return getLineModel();
}
}
