/*
 * Draws a compact overview of the chart's price history and lets the user move the main chart by
 * dragging a band over it. loadData (run off the UI thread) and barsAdded fill the shared prices
 * list and set dirty; onShow then turns that list into an axis range, a downsampled line and area
 * path, time labels and the pixel bounds of the main chart's visible range, and paintFigures only
 * draws these cached results. The flags loading, painting and destroyed stop overlapping loads,
 * re-entrant painting and any work after destroy. A drag runs startDrag, then drag for each move,
 * then endDrag, which asks the graph to load bars at the time under the shifted band.
 */
package app.chart.birdseye;

import javafx.scene.Node;
import com.melsanex.platform.common.Enums$ConfigOption;
import com.melsanex.common.ColorConstants;
import com.melsanex.common.CommonUtil;
import com.melsanex.common.MWException;
import com.melsanex.common.ui.UIUtil;
import app.licensing.AppSettings;
import com.melsanex.platform.common.BarAggregator;
import com.melsanex.platform.common.ConfigListener;
import com.melsanex.platform.common.Enums;
import com.melsanex.platform.common.LineStyles;
import com.melsanex.platform.common.themes.ChartTheme;
import com.melsanex.platform.databean.DataHome;
import com.melsanex.platform.databean.MWInstrument;
import com.melsanex.platform.databean.PricePoint;
import com.melsanex.platform.sdk.common.BarSize;
import com.melsanex.platform.service.DataSeriesSettings;
import com.melsanex.platform.service.HistData;
import com.melsanex.platform.service.ServiceManager;
import com.melsanex.platform.ui.draw.Callback3;
import com.melsanex.platform.ui.draw.ChartSettingsModel;
import com.melsanex.platform.ui.draw.ChartPane;
import com.melsanex.platform.ui.draw.CompositeGraph;
import com.melsanex.platform.ui.draw.DataManager;
import com.melsanex.platform.ui.draw.DrawableArea;
import com.melsanex.platform.ui.draw.Figure;
import com.melsanex.platform.ui.draw.LinkedPosition;
import com.melsanex.platform.ui.draw.component.graph.CrossShapeComponent;
import com.melsanex.platform.ui.draw.component.graph.VerticalAxis;

import app.bars2.BaseBar;
import app.chart.ChartPanel;
import fonts.FontSettings;
import app.chart3.PriceGraph;
import chart.style.FigureEditor;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.LinearGradientPaint;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.geom.Path2D;
import java.awt.geom.Point2D;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.TimeZone;

import javafx.scene.layout.Background;
import javafx.scene.layout.BackgroundFill;
import javafx.scene.layout.CornerRadii;

public class BirdsEyeView extends DrawableArea implements ConfigListener {
  /**
   * The mouse handler is also the layout. Registering as a config listener here is undone only in
   * destroy, so every view must be destroyed.
   */
  public BirdsEyeView(ChartPanel chart) {
    super(new FigureEditor());
    handler = new ChartMouseHandler(this);
    setLayout(handler);

    this.chart = chart;

    priceAxis.setTopPadding(5.0);
    priceAxis.setBottomPadding(15.0);
    priceAxis.setSides(VerticalAxis.LEFT_SIDE);
    // The slider callback checks this.chart because destroy sets it to null.
    slider = new CrossShapeComponent(this, ()->{
      if (this.chart != null) this.chart.setScrollEnabled(false);
    });
    addSecondaryFigure(slider);
    AppSettings.addConfigListener(this);
  }

  @Override
  public boolean isEditable() {
    // Returns whether the chart's own theme is dark, falling back to the global ChartTheme.dark()
    // when the graph, its settings or its theme is missing.
    boolean dark=ChartTheme.dark();
    CompositeGraph graph=getChartPanel();
    if (graph==null)
      return dark;
    if (graph.getSettings()==null)
      return dark;
    if (graph.getSettings().getChartTheme()==null)
      return dark;
    return graph.getSettings().getChartTheme().isDark();
  }

  @Override
  public void updated(Enums$ConfigOption option) {
    // Only theme and chart option changes rebuild the axis; other options are ignored.
    if (CommonUtil.equalsAny(option, new Object[] {Enums$ConfigOption.THEMES, Enums$ConfigOption.CHART})) {
      priceAxis.reinit();
      repaint();
    }
  }

  @Override
  public String getAreaName() {
    return "birdsEyeView";
  }

  /** The node the view is painted in and takes the mouse on. */
  public Node getNode() {
    return getCanvas();
  }

  /** The pointer left the view for the node: unless the node is part of the view, nothing is hovered any more. */
  public void onNodePicked(Node node) {
    // Walks up the parent chain of the picked node. If the canvas is an ancestor, the pointer is
    // still inside the view and hover is kept; otherwise hover moves to (-1,-1), a point outside
    // the plot.
    for (Node n = node; n != null; n = n.getParent()) if (n == getNode()) return;
    updateHover(new Point2D.Double(-1, -1), false);
    requestRepaint();
  }

  @Override
  protected void setCanvas(ChartPane p) {
    super.setCanvas(p);
    p.setMinHeight(30);
    p.setPrefHeight(60);
  }

  @Override
  public boolean isEnabled() {
    return false;
  }

  @Override
  protected void onDrag(double dx, double dy) {
    // onShow recomputes the view band after the drag. When nothing is dirty this takes only the
    // cheap updateViewBounds path.
    super.onDrag(dx, dy);
    onShow();
  }

  @Override
  public void destroy() {
    super.destroy();
    // Set after super.destroy so async loads that finish later see it and drop their result.
    destroyed = true;
    AppSettings.removeConfigListener(this);
    this.prices = null;
    this.chart = null;
    this.linePath = null;
    this.areaPath = null;
    if (priceAxis != null) priceAxis.release();
    this.priceAxis = null;
    if (handler != null) handler.destroy();
    handler = null;
  }

  /**
   * Returns null when no prices are loaded, x lies outside the horizontal plot, or the axis is
   * gone. Otherwise it pairs the time under x with the rounded price under y.
   */
  public LinkedPosition getDataPointAt(Point2D p) {
    List prices = this.prices;
    if (CommonUtil.isEmpty(prices)) return null;
    if (p.getX() < leftMargin || p.getX() > getPlotRight()) return null;
    PriceAxis axis = ((priceAxis));
    if (axis == null) return null;
    return new LinkedPosition(getTimeForX((int) p.getX(), prices), axis.roundValue(axis.pixelToValue(p.getY())));
  }

  public VerticalAxis getPriceAxis() {
    return priceAxis;
  }

  public TimeZone getTimeZone() {
    CompositeGraph cg = getChartPanel();
    return cg != null && cg.getSettings() != null ? cg.getSettings().getTimeZone() : AppSettings.getDefaultTimeZone();
  }

  private int getPlotRight() {
    // Example: a width of 500, rightMargin 18 and an axis 60 wide give a plot right edge of 422.
    int right = getWidth() - rightMargin;
    if (priceAxis != null) right -= priceAxis.getLeftWidth();
    return right;
  }

  public void barSizeChanged(CompositeGraph source) {
    if (destroyed || source == null) return;
    if (loading) return;
    // The actual load happens on a DataManager worker, not on the calling thread; a load already
    // in progress makes this call a no-op.
    DataManager.executeAsync(()-> loadData(source), true);
  }

  public void barsAdded(CompositeGraph source) {
    if (destroyed) return;
    if (loading) return;
    try {
      loading = true;
      DataManager barSeries = source.getBarSeries();
      List bars = barSeries.getBarList();
      if (CommonUtil.isEmpty(bars)) return;
      // Works on a copy and assigns it at the end, so painting and onShow never see a
      // half-extended list. The copy is shallow, so the last point updated below is the same
      // object as in the old list.
      List prices = this.prices == null ? new ArrayList() : new ArrayList(this.prices);
      // With no history loaded yet there is nothing to extend; loadData must have filled prices
      // first.
      if (CommonUtil.isEmpty(prices)) return;
      // update the current (previous final) price point
      PricePoint point = (PricePoint) prices.get(prices.size() - 1);
      // Scans back for the newest bar starting at or before the last point, and refreshes that
      // point from the bar's open. Example: prices end at 10:00 and bars start 9:55, 10:00, 10:05
      // and 10:10; the scan stops at 10:00, then the loop below appends 10:05 and 10:10. If no bar
      // qualifies, idx ends at -1 and every bar is appended.
      int idx = bars.size() - 1;
      for (; idx >= 0; idx--) {
        BaseBar bar = (BaseBar) bars.get(idx);
        if (bar != null && bar.getStartTime() <= point.getTime()) {
          point.setPrice(bar.getOpenValue(barSeries.getBarData()));
          break;
        }
      }

      // update price points
      for (idx++; idx < bars.size(); idx++) {
        BaseBar bar = (BaseBar) bars.get(idx);
        if (bar != null) prices.add(new PricePoint(bar.getStartTime(), bar.getOpenValue(barSeries.getBarData())));
      }
      this.prices = prices;
      dirty = true;
      // Stored so the next loadData can tell whether the bar size changed.
      barSize = getIntervalMinutes(source.getBarSize());
      UIUtil.invokeLater(()-> onShow());
    } catch(Exception exc) {
      exc.printStackTrace();
    } finally {
      loading = false;
    }
  }

  private int getIntervalMinutes(BarSize barSize) {
    if (barSize == null) return 5;
    // Null and non-linear bar sizes count as 5 minutes, and linear sizes with a non-positive
    // interval as 1. For example, a linear 15-minute size gives 15.
    return barSize.isLinear() ? (barSize.getIntervalMinutes() <= 0 ? 1 : barSize.getIntervalMinutes()) : 5;
  }

  private void loadData(CompositeGraph source) {
    if (destroyed || loading || source == null || source.isDestroyed()) return;
    try {
      loading = true;
      MWInstrument inst = source.getInstrument10();
      int barSize = getIntervalMinutes(source.getBarSize());
      PriceAxis axis = this.priceAxis;
      if (axis == null) return;
      // A reload is needed when the bar size differs from the last load or the axis already holds
      // a different instrument. A null axis instrument, as on the first load, does not count as a
      // change by itself.
      boolean instChanged = barSize != this.barSize || !(axis.getInstrument() == null || CommonUtil.isEqual(axis.getInstrument(), inst));
      if (instChanged) {
        // Clearing the paths makes paintFigures draw only the background until onShow rebuilds
        // them.
        this.linePath = null;
        this.areaPath = null;
      }
      DataManager barSeries = source.getBarSeries();
      if (barSeries == null) return;
      final long days = 604800000l;
      long time = barSeries.getTimeOffset();
      long from = time - days;
      // The window starts the fixed span `days` before the current bar, or before the first bar,
      // or before the series time offset when there are no bars.
      if (barSeries.getCurrentBar() != null) from = barSeries.getCurrentBar().getStartTime() - days;
      else if (barSeries.hasBars()) from = barSeries.getBarList().get(0).getStartTime() - days;
      long offset = HistData.getHistoryStart(barSeries, inst, barSize, source.isReversed());
      // A known history start, where -1 means unknown, moves the window start forward so nothing
      // earlier than available data is requested.
      if (offset != -1 && from < offset) from = offset;
      // A reload is also forced when the window starts before the first loaded point, or when the
      // last loaded point is more than `days` away from the series time. Otherwise the existing
      // prices are kept and only the axis and flags are refreshed.
      instChanged = instChanged || from < (CommonUtil.isEmpty(prices) ? time : ((PricePoint) prices.get(0)).getTime());
      if (!CommonUtil.isEmpty(prices))
        instChanged = instChanged || Math.abs(time - ((PricePoint) prices.get(prices.size() - 1)).getTime()) > days;
      if (instChanged) {
        try {
          List prices = DataHome.getClosingData(new DataSeriesSettings(barSeries, inst, barSize, source.isReversed()), from, time);
          if (destroyed) return;
          // An empty result is stored as null, which every reader treats as "no data".
          if (CommonUtil.isEmpty(prices))
            this.prices = null;
          else
            this.prices = prices;
        } finally {
          // In a finally block, so the series is notified even when getClosingData throws or the
          // view was destroyed in the meantime.
          barSeries.finishLoadAndNotify((Callback3) null);
        }
      }
      axis.setInstrument(inst);
      axis.setPanel(source.getSettings());
      dirty = true;
      this.barSize = barSize;
      UIUtil.runLater(()-> {
            onShow();
            repaint();
          }
      );

    } catch(MWException exc) {
    } catch(Exception exc) {
      exc.printStackTrace();
    } finally {
      loading = false;
    }
  }

  @Override
  public void paintFigures(Graphics2D g) {
    ChartPanel chart = this.chart;
    if (destroyed || chart == null) return;
    CompositeGraph cg = chart.getGraph();
    if (cg == null || cg.isDestroyed()) return;
    ChartSettingsModel settingsModel = cg.getSettings();
    if (settingsModel == null) return;
    ChartTheme theme = settingsModel.getChartTheme();
    if (theme == null) return;
    // Guards against re-entrant painting.
    if (painting) return;
    painting = true;
    try {
      // Gradient themes show the canvas background through a cleared graphics area; other themes
      // fill the area with the solid theme background.
      if (theme.isGradient()) {
        getCanvas().setBackground(new Background(new BackgroundFill(theme.BG_FX, CornerRadii.EMPTY, UIUtil.insets(0))));
        g.clearRect(0, 0, getWidth(), getHeight());
      } else {
        g.setPaint(theme.BACKGROUND);
        g.fillRect(0, 0, getWidth(), getHeight());
      }
      Path2D linePath = this.linePath;
      Path2D areaPath = this.areaPath;
      VerticalAxis priceAxis = this.priceAxis;
      // Until onShow has built the paths, only the background is drawn, and figures are skipped
      // too.
      if (linePath == null || areaPath == null || priceAxis == null) return;
      Color color = theme.BIRDS_EYE_LINE_SHADE;
      int alpha1 = theme.isDark() ? 150 : 150;
      int alpha2 = theme.isDark() ? 40 : 60;
      // The area under the line fades from alpha 150 at the top to 40 at the bottom on dark
      // themes, or 60 on light themes.
      g.setPaint(new LinearGradientPaint(0, 0, 0, getHeight(), new float[] {0, 1}, new Color[] {UIUtil.withAlpha(color, alpha1), UIUtil.withAlpha(color, alpha2)}));
      g.fill(areaPath);
      g.setColor(theme.LINE);
      g.setStroke(LineStyles.SOLID_LINE);
      g.draw(linePath);

      int height = getHeight();
      priceAxis.paintAxis(g);

      int x1 = viewStart;
      int x2 = viewEnd;
      // This is the plot's right edge plus one, the same width updateViewBounds uses for a band
      // that runs to the end.
      int limit = getWidth() - priceAxis.getLeftWidth() - rightMargin + 1;
      if (x2 > limit) x2 = limit;
      // A value of -1 from updateViewBounds means no bars, so the band and its edges are then not
      // drawn.
      if (x1 > 0 && x2 > 0) {
        g.setColor(UIUtil.withAlpha(theme.BIRDS_EYE_CURRENT_VIEW_SHADE, theme.isDark() ? 85 : 75));
        g.fillRect(x1, 0, x2 - x1 + 2, height);
      }
      if (x1 > 0) {
        g.setColor(theme.LINE);
        g.setStroke(LineStyles.SOLID_LINE);
        g.drawLine(x1, 0, x1, height);
      }
      if (x2 > 0) {
        g.setColor(theme.LINE);
        g.setStroke(LineStyles.SOLID_LINE);
        g.drawLine(x2, 0, x2, height);
      }

      // While a drag shift is pending, a dashed band shows where the view would land, offset by
      // dragDelta and clamped to [leftMargin, limit]. If its start passes limit, painting returns
      // here, and labels and figures are skipped for that frame.
      if (shifting && dragDelta != 0) {
        x1 = x1 + dragDelta;
        if (x1 < leftMargin) x1 = leftMargin;
        x2 = x2 + dragDelta;
        if (x2 > limit) x2 = limit;
        if (x1 > limit) return;
        if (x2 > 0) {
          g.setColor(UIUtil.withAlpha(theme.isDark() ? ColorConstants.WHITE : UIUtil.createColor(180, 180, 180), 75));
          g.fillRect(x1, 0, x2 - x1 + 2, height);
        }
        g.setColor(theme.LINE);
        g.setStroke(LineStyles.DASH_LINE);
        g.drawLine(x1, 0, x1, height);
        if (x2 > 0) {
          g.setColor(theme.LINE);
          g.setStroke(LineStyles.DASH_LINE);
          g.drawLine(x2, 0, x2, height);
        }
      }

      List timeLabels = this.timeLabels;
      // Each label draws a thin full-height line at tk.index, with its text 4 px to the right and
      // 4 px above the bottom edge.
      if (!CommonUtil.isEmpty(timeLabels) && AppSettings.getDisplaySettings().isBirdsEyeLines()) {
        g.setStroke(LineStyles.VERY_THIN_SOLID_LINE);
        g.setColor(theme.LINE);
        g.setFont(FontSettings.getBirdsEyeFont());
        int labelY = height - 4;
        for (TimeKey tk : ((List<TimeKey>) timeLabels)) {
          g.drawLine(tk.index, 0, tk.index, height);
          g.drawString(tk.label, tk.index + 4, labelY);
        }
      }

      // Three separate passes let every figure's selected and top layers cover the normal painting
      // of all figures.
      List figures = getAllFigures();
      if (figures != null) {
        for (Figure f : ((List<Figure>) figures)) {
          if (destroyed) return;
          f.paint(((g)));
        }
        for (Figure f : ((List<Figure>) figures)) {
          if (destroyed) return;
          f.paintSelected(((g)));
        }
        for (Figure f : ((List<Figure>) figures)) {
          if (destroyed) return;
          f.paintTop(((g)));
        }
      }
    } finally {
      painting = false;
    }
  }

  public ChartTheme getTheme() {
    ChartPanel chart = this.chart;
    if (chart == null) return ChartTheme.getTheme();
    CompositeGraph cg = chart.getGraph();
    if (cg == null) return ChartTheme.getTheme();
    return cg.getSettings().getChartTheme();
  }

  public boolean isInView(Point p) {
    CompositeGraph cg = getChartPanel();
    // While the graph reports hasData2, no point counts as inside the band, so no drag can start.
    // The bounds are inclusive.
    if (cg != null && cg.hasData2()) return false;
    return p.x >= viewStart && p.x <= viewEnd;
  }

  public void startDrag(Point start) {
    if (!isInView(start)) return;
    draggingView = true;
    // shifting outlives draggingView: endDrag clears draggingView but leaves shifting set until
    // the shift is applied, so the dashed band stays visible while bars load.
    shifting = true;
    dragStartX = start.x;
  }

  public void drag(Point pos) {
    if (!draggingView) return;
    dragDelta = pos.x - dragStartX;
    repaint();
  }

  private void applyDragShift() {
    CompositeGraph cg = getChartPanel();
    // Finds the time under the shifted band start. This is -1 when the shift passes the last
    // price, and the drag is then dropped.
    long time = getTimeForX(viewStart + dragDelta, prices);
    if (cg == null || time == -1) {
      dragDelta = 0;
      dragStartX = 0;
      shifting = false;
      repaint();
      return;
    }
    DataManager barSeries = cg.getBarSeries();
    // While the series is loading, the shift is not applied and the drag fields keep their values.
    if (barSeries.isLoading()) return;
    // A drag to the left when the first bar is already current and history is loaded from the
    // start has nothing earlier to load, so only the state is reset.
    if (dragDelta < 0 && barSeries.hasBars() && barSeries.getCurrentIndex() == 0 && barSeries.isLoadedFromStart()) {
      dragDelta = 0;
      dragStartX = 0;
      shifting = false;
      onShow();
      if (handler != null) UIUtil.runLater(()-> {
            handler.refreshCursor();
            repaint();
          }
      );
      return;
    }
    // The reset and refresh run only once the graph has loaded bars at the new time; the cursor
    // update and repaint go to the UI thread.
    cg.loadBarsAt(time, () -> {
      dragDelta = 0;
      dragStartX = 0;
      shifting = false;
      onShow();
      if (handler != null) UIUtil.runLater(()-> {
            handler.refreshCursor();
            repaint();
          }
      );
    });
  }

  public void endDrag(Point pos) {
    draggingView = false;
    applyDragShift();
  }

  public ChartPanel getChart() {
    return chart;
  }

  public CompositeGraph getChartPanel() {
    return chart == null ? null : chart.getGraph();
  }

  public void refreshAll() {
    onShow();
    UIUtil.runLater(()-> repaint());
  }

  private void updateViewBounds() {
    List prices = this.prices;
    CompositeGraph cg = getChartPanel();
    if (destroyed || CommonUtil.isEmpty(prices) || cg == null) return;
    long start = -1, end = -1;
    DataManager barSeries = cg.getBarSeries();
    if (barSeries != null) {
      // The band starts at the current bar, or at the first bar when there is none, and ends at
      // the last bar's end time.
      if (barSeries.getCurrentBar() != null) start = barSeries.getCurrentBar().getStartTime();
      else if (barSeries.hasBars()) start = barSeries.getBarList().get(0).getStartTime();
      if (barSeries.getLastBar() != null) end = barSeries.getLastBar().getEndTime();
    }
    if (start == -1) {
      // -1 tells paintFigures to hide the band.
      viewEnd = viewStart = -1;
      return;
    }

    int width = getWidth() - priceAxis.getLeftWidth() - rightMargin + 1;
    viewStart = getXForTime(start, prices);
    // A last bar ending at or after the current time means the view reaches the live edge, so the
    // band runs to the plot's right edge.
    if (end >= ServiceManager.getCurrentTime()) {
      viewEnd = width;
      return;
    }
    viewEnd = getXForTime(end, prices);
    if (viewStart > 0 && viewEnd < 0) viewEnd = width;    // if past the end then draw the view out to the end
  }

  @Override
  public void onShow() {
    PricePoint tmp;
    CompositeGraph cg = getChartPanel();
    VerticalAxis axis = this.priceAxis;
    List prices = this.prices;
    if (destroyed || cg == null || axis == null || CommonUtil.isEmpty(prices)) return;
    PriceGraph graph = cg.getMainGraph();
    if (graph == null || graph.isDestroyed()) return;
    // Fast path: when the data is unchanged, the size is the same and the axis width still matches
    // the main graph's price axis, only the band is moved.
    if (dirty == false && getWidth() == lastWidth && getHeight() == lastHeight && axis.getLeftWidth() == graph.getPriceAxisWidth()) {
      updateViewBounds();
      return;
    }
    int height = getHeight();
    float high = ((PricePoint) prices.get(0)).getPrice();
    float low = ((PricePoint) prices.get(0)).getPrice();
    for (int i = 1; i < prices.size(); i++) {
      PricePoint point = (PricePoint) prices.get(i);
      // Prices more than 1000 times the current high are skipped as spikes, and only while high is
      // non-zero. Example: with high 50, a price of 60000 exceeds 50000 and is ignored. Low gets
      // no such filter.
      if (high == 0 || !(point.getPrice() > high * 1000)) {
        if (point.getPrice() > high) high = point.getPrice();
        if (point.getPrice() < low) low = point.getPrice();
      }
    }
    axis.setRange(low, high);
    int leftWidth = axis.getDefaultWidth();
    int pri = graph.getPriceAxisWidth();
    // The axis is made at least as wide as the main graph's price axis, so both plots end at the
    // same x.
    if (leftWidth < pri) leftWidth = pri;
    axis.setLeftWidth(leftWidth);
    axis.setBounds(new Rectangle(0, 0, getWidth(), height));
    axis.layoutIfNeeded();

    slider.setPosition(getWidth() - leftWidth - 15, 3);

    // Pixels per price point. Example: a width of 500, margins 1 and 18 and an axis 60 wide give
    // 421 / 1000 points = 0.421.
    double pixel = (double) (getWidth() - leftMargin - leftWidth - rightMargin) / prices.size();
    Path2D linePath = new Path2D.Double();
    linePath.moveTo(leftMargin, axis.valueToPixel(((PricePoint) prices.get(0)).getPrice()));
    Path2D areaPath = new Path2D.Double();
    areaPath.moveTo(leftMargin, height);
    areaPath.lineTo(leftMargin, axis.valueToPixel(((PricePoint) prices.get(0)).getPrice()));
    int px = leftMargin;
    double x = leftMargin;
    // Points are grouped into steps of incr pixels, at least 2. Each step adds one vertex at the
    // highest price seen since the previous step. With 0.421 px per point, incr is 2, and a vertex
    // is placed about every fifth point. Points after the last completed step add no vertex.
    int incr = (int) Math.ceil(pixel);
    if (incr < 2) incr = 2;
    float tHigh = -Float.MAX_VALUE;
    for (int i = 0; i < prices.size(); i++) {
      tmp = (PricePoint) prices.get(i);
      if (tmp == null) continue;
      x += pixel;
      int nextX = px + incr;
      float price = tmp.getPrice();
      if (price > tHigh) tHigh = price;
      if (x >= nextX) {
        double pixe1 = axis.valueToPixel(tHigh);
        linePath.lineTo(nextX, pixe1);
        areaPath.lineTo(nextX, pixe1);
        tHigh = -Float.MAX_VALUE;
        px += incr;
      }
    }
    // Drops to the bottom at the last vertex's x, so the filled area closes along the baseline.
    areaPath.lineTo(px, height);
    areaPath.closePath();
    this.linePath = linePath;
    this.areaPath = areaPath;
    updateViewBounds();

    // Labels are rebuilt only on this full path, not on the fast path above.
    this.timeLabels = buildTimeLabels(prices);
    this.dirty = false;
    this.lastWidth = getWidth();
    this.lastHeight = getHeight();
  }

  /**
   * Builds labels from coarsest to finest: months, then days, then hours, then minutes, the last
   * only for intervals of 30 minutes or less. Coarser labels are placed first and so win space;
   * finer ones fill only the gaps that canAddLabel and addLabel still allow. The list stays sorted
   * by time. lastW carries the last text width, which is measured again only when the text length
   * changes.
   */
  private List buildTimeLabels(List prices) {
    List labels = new ArrayList();
    String lastMonth = "";
    int lastW = 0;
    int minSpace = 60;
    long start = ((PricePoint) prices.get(0)).getTime();
    long end = ((PricePoint) prices.get(prices.size() - 1)).getTime();
    TimeZone timeZone = chart.getGraph().getSettings().getTimeZone();
    FontMetrics fm = UIUtil.getFontMetrics(FontSettings.getBirdsEyeFont());
    // months
    for (long m = CommonUtil.startOfMonth(start, timeZone), e = CommonUtil.nextMonth(end, timeZone); m < e; m = CommonUtil.nextMonth(m, timeZone)) {
      if (m < start) continue;
      if (lastW == 0 || canAddLabel(labels, lastW + minSpace, m, prices)) {
        int x = getXForTime(m, prices);
        String text = BarAggregator.formatMonthLabel(m, timeZone);
        int stringW = lastW;
        if (lastW == 0 || text.length() != lastMonth.length()) stringW = fm.stringWidth(text);
        addLabel(labels, m, x, text, lastW = stringW);
        lastMonth = text;
      }
    }
    // days
    for (long m = CommonUtil.startOfDay(start, timeZone), e = CommonUtil.nextDay(end, timeZone); m < e; m = CommonUtil.nextDay(m, timeZone)) {
      if (m < start) continue;
      if (lastW == 0 || canAddLabel(labels, lastW + minSpace, m, prices)) {
        int x = getXForTime(m, prices);
        String text = BarAggregator.formatDayLabel(m, timeZone);
        int stringW = lastW;
        if (lastW == 0 || text.length() != lastMonth.length()) stringW = fm.stringWidth(text);
        addLabel(labels, m, x, text, lastW = stringW);
        lastMonth = text;
      }
    }
    // hours
    for (long m = CommonUtil.startOfHour(start, timeZone), e = CommonUtil.nextHour(end, timeZone); m < e; m = CommonUtil.nextHour(m, timeZone)) {
      if (m < start) continue;
      if (lastW == 0 || canAddLabel(labels, lastW + minSpace, m, prices)) {
        int x = getXForTime(m, prices);
        String text = BarAggregator.formatTimeLabel(m, timeZone);
        int stringW = lastW;
        if (lastW == 0 || text.length() != lastMonth.length()) stringW = fm.stringWidth(text);
        addLabel(labels, m, x, text, lastW = stringW);
        lastMonth = text;
      }
    }
    // include minutes if <= 30 min
    CompositeGraph cg = getChartPanel();
    // The minute pass is skipped when there is no graph or the bar interval exceeds 30 minutes.
    if (cg == null || getIntervalMinutes(cg.getBarSize()) > 30) return labels;
    // minutes
    for (long m = CommonUtil.startOfMinute(start, timeZone), e = CommonUtil.nextMinute(end, timeZone); m < e; m = CommonUtil.nextMinute(m, timeZone)) {
      if (m < start) continue;
      if (lastW == 0 || canAddLabel(labels, lastW + minSpace, m, prices)) {
        int x = getXForTime(m, prices);
        String text = BarAggregator.formatTimeLabel(m, timeZone);
        int stringW = lastW;
        if (lastW == 0 || text.length() != lastMonth.length()) stringW = fm.stringWidth(text);
        addLabel(labels, m, x, text, lastW = stringW);
        lastMonth = text;
      }
    }
    return labels;
  }

  /**
   * The label spans from count = x + 3 to size = x + 3 + w; for example, x 100 and w 40 give
   * 103..143. A label whose time is already present is skipped. Otherwise the binary-search result
   * is turned into its insertion point, the neighbours on both sides are checked for overlap, and
   * the label is inserted there to keep time order.
   */
  private void addLabel(List labels, long time, int x, String text, int w) {
    int count = x + 3;
    int size = count + w;
    int pos = 0;
    if (!CommonUtil.isEmpty(labels)) {
      int idx = CommonUtil.binarySearch(labels, new TimeKey(time));
      if (idx >= 0) return;
      idx = Math.abs(idx) - 1;
      pos = idx;
      if (idx == 0) {
        if (overlaps((TimeKey) labels.get(0), count, size)) return;
      } else if (idx == labels.size()) {
        if (overlaps((TimeKey) labels.get(labels.size() - 1), count, size)) return;
      } else {
        if (overlaps((TimeKey) labels.get(idx), count, size)) return;
        if (overlaps((TimeKey) labels.get(idx - 1), count, size)) return;
      }
    }
    TimeKey tk = new TimeKey(time);
    tk.label = text;
    tk.index = x;
    tk.count = x + 3;
    tk.size = x + w + 3;
    labels.add(pos, tk);
  }

  private boolean overlaps(TimeKey tk, int start1, int size1) {
    // Widens the new span by 30 px on each side, then reports overlap when either end falls inside
    // tk, or when the span covers tk entirely. Example: tk 103..143 and a new span 160..200 widen
    // to 130..230; 130 lies inside tk, so this overlaps. Labels therefore need more than 30 px
    // between them.
    start1 -= 30;
    size1 += 30;
    if ((start1 >= tk.count && start1 <= tk.size) || (size1 >= tk.count && size1 <= tk.size)) return true;
    if (start1 <= tk.count && size1 >= tk.size) return true;
    return false;
  }

  /**
   * The caller passes width + 60 as lastW. Subtracting 60 here means a first or last label fits
   * when its x plus its text width stays left of the plot edge. A label going before all others is
   * always accepted. Between two labels, the gap between them must exceed width + 60.
   */
  private boolean canAddLabel(List labels, int lastW, long time, List prices) {
    if (CommonUtil.isEmpty(labels)) {
      if (getXForTime(time, prices) + lastW - 60 < getWidth() - priceAxis.getLeftWidth() - rightMargin) return true;
      return false;
    }
    int idx = CommonUtil.binarySearch(labels, new TimeKey(time));
    if (idx >= 0) return false;
    idx = Math.abs(idx) - 1;
    if (idx <= 0) return true;
    if (idx >= labels.size()) {
      if (getXForTime(time, prices) + lastW - 60 < getWidth() - priceAxis.getLeftWidth() - rightMargin) return true;
      return false;
    }
    TimeKey tk2 = (TimeKey) labels.get(idx);
    TimeKey tk1 = (TimeKey) labels.get(idx - 1);
    // check if there is space for this label
    return tk2.count - tk1.size > lastW;
  }

  /**
   * Times before the first price map to leftMargin, times past the end to the plot's right edge,
   * and all others to a linear position. Example: at 0.421 px per point, index 500 maps to 1 +
   * 210.5, so x 211.
   */
  private int getXForTime(long time, List prices) {
    int width = getWidth();
    int idx = BarAggregator.indexOfTime(prices, time);
    if (idx < 0) return leftMargin;
    int leftWidth = priceAxis.getLeftWidth();
    if (idx >= prices.size()) return width - rightMargin - leftWidth;
    double pixel = (double) (width - leftMargin - rightMargin - leftWidth) / prices.size();
    return (int) (leftMargin + (idx * pixel));
  }

  private long getTimeForX(int x, List prices) {
    if (CommonUtil.isEmpty(prices)) return -1;
    int width = getWidth();
    int leftWidth = priceAxis.getLeftWidth();
    double pixel = (double) (width - leftMargin - rightMargin - leftWidth) / prices.size();
    // Rounds to the nearest point index, the inverse of getXForTime.
    int idx = (int) Math.round((x - leftMargin) / pixel);
    if (idx < 0) {
      long time = ((PricePoint) prices.get(0)).getTime();
      // Left of the plot, the time is extrapolated with the average spacing. Example: with the
      // first time 0, the last 9000 and 10 points, the step is 900, so index -2 gives -1800.
      return time + (idx * ((((PricePoint) prices.get(prices.size() - 1)).getTime() - time) / prices.size()));
    }
    // Past the last point there is no time, so -1 is returned; applyDragShift uses this to drop
    // the drag.
    if (idx >= prices.size()) return -1;
    return ((PricePoint) prices.get(idx)).getTime();
  }

  /**
   * Set by the loaders and cleared by a full onShow rebuild; while true, the paths, axis and
   * labels are out of date.
   */
  private boolean dirty = true;
  private int lastWidth = -1;
  private int lastHeight = -1;
  private ChartPanel chart;
  private Path2D linePath;
  private Path2D areaPath;
  /**
   * Set to null in destroy, so readers copy it to a local variable and check it first.
   */
  private PriceAxis priceAxis = new PriceAxis();
  /**
   * PricePoint entries; null means no data. barsAdded and loadData replace the reference rather
   * than editing the list in place.
   */
  private List prices;
  /**
   * Pixel x of the main chart's visible range; both are -1 when no bars are known.
   */
  private int viewStart, viewEnd;
  private List timeLabels;
  private int leftMargin = 1;
  /**
   * Space kept right of the price axis; the slider and all x mappings subtract it.
   */
  private int rightMargin = 18;

  private CrossShapeComponent slider;
  private ChartMouseHandler handler;
  private boolean draggingView = false;
  private boolean painting = false;
  /**
   * dragDelta is the pixel offset from the press point, and it shifts the band's time in
   * applyDragShift.
   */
  private int dragStartX = 0, dragDelta = 0;
  private boolean shifting = false;
  private int barSize = 0;
  /**
   * Shared by loadData and barsAdded, so only one of them runs at a time; calls made while it is
   * set are dropped, not queued.
   */
  private boolean loading = false;
}
