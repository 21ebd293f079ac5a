/*
 * Draws one trade execution on a price chart, either as an arrow beside its bar or as a quantity
 * bubble, depending on the chart's trade history display mode. onInit2 builds the quantity, info
 * and profit labels, then registers for the execution's property changes; a "pnl" event reruns
 * updateLabels and widens the repaint bounds. onPointsChanged lays out shapes and labels and sets
 * the figure's bounds, using a stacking offset so markers on the same bar do not overlap. Hovering
 * highlights the other figures of the same position and links them with dashed TradeLine
 * connectors; leaving the marker undoes this. destroy and onPrepared unregister the listener.
 */
package com.melsanex.platform.ui.draw.component.graph;

import com.melsanex.platform.common.Action;
import com.melsanex.platform.common.Enums$Coordinate;
import com.melsanex.platform.common.Enums$Cursor;
import com.melsanex.platform.common.Enums$Feature;
import com.melsanex.platform.common.Enums$TradeHistoryDisplay;
import app.drawing.HistoryDrawing;
import fonts.FontSettings;
import app.chart3.PriceGraph;
import chart.resize.GraphResizePoint;
import chart.style.DrawingSettings;

import static com.melsanex.common.CommonUtil.equal;
import static com.melsanex.common.CommonUtil.isBlank;
import static com.melsanex.common.CommonUtil.isEmpty;
import static com.melsanex.common.CommonUtil.normalize;
import static com.melsanex.common.CommonUtil.round;

import com.melsanex.common.ColorConstants;
import com.melsanex.common.Enums.Orientation;
import com.melsanex.common.Enums.Text;
import com.melsanex.common.ui.fx.CursorProvider;
import app.licensing.AppSettings;
import com.melsanex.platform.common.BarAggregator;
import com.melsanex.platform.common.Enums;
import com.melsanex.platform.common.GlobalActions;
import com.melsanex.platform.common.LineStyles;
import com.melsanex.platform.common.PositionActions;
import com.melsanex.platform.common.themes.ChartTheme;
import com.melsanex.platform.common.themes.Colors;
import com.melsanex.platform.databean.Account;
import com.melsanex.platform.databean.Execution;
import com.melsanex.platform.databean.Executions;
import com.melsanex.platform.databean.Position;
import com.melsanex.platform.service.ServiceManager;
import com.melsanex.platform.ui.draw.ChartSettingsModel;
import com.melsanex.platform.ui.draw.DrawableArea;
import com.melsanex.platform.ui.draw.Figure;
import com.melsanex.platform.ui.draw.Graph;
import com.melsanex.platform.ui.draw.LinkedPosition;
import com.melsanex.platform.ui.draw.TextBox;
import com.melsanex.platform.ui.draw.component.LineBasedComponent;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import javafx.event.EventHandler;
import javafx.scene.control.ContextMenu;
import javafx.scene.control.Menu;

public class ExecutionFigure extends LineBasedComponent implements PropertyChangeListener {
  private TextBox quantityLabel, infoLabel;
  /**
   * Set when the tooltip text changes, so drawInfoLabel re-measures the label once before painting
   * and then clears the flag.
   */
  private boolean infoDirty = true;
  /**
   * True between onHover and onHoverExit; while set, the info label is painted, hit-tested and
   * included in the bounds.
   */
  private boolean grouped = false;
  private GraphResizePoint handle;
  private java.awt.geom.Path2D arrowShape, hoverShape, indicatorShape;
  /**
   * Null until computeStackOffset caches a value, which it does only once the bar is complete.
   */
  private Integer stackOffset = null;
  private TextBox pnlLabel;
  private boolean hovered = false;
  /**
   * Same role as infoDirty, for pnlLabel.
   */
  private boolean pnlDirty = true;
  /**
   * Last pnl after round(..., 4); updateLabels compares against it to skip unchanged updates.
   */
  private double pnl;
  /**
   * Creation order from the static counter; computeStackOffset stacks this marker only on top of
   * figures with a lower id.
   */
  private int instanceId;
  private static int instanceCount = 0;
  /**
   * Returned unchanged by getOffset2 and getSpacing; Double.MIN_VALUE is the smallest positive
   * double, not a negative value.
   */
  private double minValue = Double.MIN_VALUE, maxValue = Double.MAX_VALUE;
  /**
   * Other figures of the same position, built on first hover; null until then.
   */
  private List linkedFigures = null;
  /**
   * Dashed lines created by onHover when the history-lines setting is off, and deleted again in
   * onHoverExit.
   */
  private List<TradeLine> connectors = new ArrayList<TradeLine>(1);
  private LinkedPosition coordinates;

  /**
   * Two fixed decimals with grouping, e.g. 1234.5 becomes "1,234.50".
   */
  private static DecimalFormat priceFormat = new DecimalFormat("###,###,###,##0.00");

  public ExecutionFigure(DrawableArea area, Execution execution) {
    // The area must be a Graph; any other DrawableArea fails this cast.
    this(new HistoryDrawing(execution), (Graph)area);
  }

  public ExecutionFigure(HistoryDrawing data, Graph g) {
    super(data, g, Enums$Feature.TRADE);
    setPadding(1, 1, 1, 1);
    coordinates = data.getCoordinate(Enums$Coordinate.CENTER);
    instanceId = instanceCount++;
  }

  @Override
  protected void preInit() {
    // The centre point is fixed and not movable; its position anchors the quantity bubble and the
    // y of the entry/exit indicator.
    handle = new GraphResizePoint(this, Enums$Coordinate.CENTER);
    handle.setMovable(false);
    ensureResizePoints();
    addResizePoint(handle);
  }

  @Override
  public boolean isInteractive2() {
    return false;
  }

  @Override
  protected boolean isEditable() {
    return false;
  }

  @Override
  public boolean isTransient() {
    return false;
  }

  @Override
  public boolean isClickable() {
    return false;
  }

  @Override
  public boolean isDeletable() {
    return false;
  }

  @Override
  public CursorProvider getHoverComponent(Point p) {
    return Enums$Cursor.DEFAULT;
  }

  @Override
  public boolean isResizable() {
    return false;
  }

  @Override
  public boolean canResize() {
    return false;
  }

  @Override
  public boolean isTextEditable() {
    return false;
  }

  @Override
  public boolean isSizable() {
    return false;
  }

  @Override
  public synchronized void destroy() {
    Execution e = getExecution();
    // Unregisters first so the execution no longer calls back into a destroyed figure.
    if(e != null) e.removePropertyChangeListener(this);
    super.destroy();
  }

  @Override
  protected void onInit2() {
    Execution e = getExecution();
    String quantity = e.format("quantity");
    // Cash accounts show the quantity through BarAggregator after a cast to long, so any
    // fractional part is dropped.
    if(ServiceManager.isCashAccount(e.getAccount()))
      quantity = BarAggregator.formatQuantity((long)e.getQuantity());
    quantityLabel = new TextBox(quantity, FontSettings.getHistLabelFont(), new Insets(1, 3, 1, 3), true);
    quantityLabel.setAlign(Text.Align.HCENTER);
    quantityLabel.setInnerAlign(Text.Align.VCENTER);
    // Short texts such as "5" or "10" get a circle; longer ones such as "100" get a rounded box.
    if(normalize(quantityLabel.getText()).length() <= 2)
      quantityLabel.setOutline(Text.Outline.CIRCLE);
    else quantityLabel.setOutline(Text.Outline.ROUNDED);
    quantityLabel.setBackgroundColor(Colors.getActionFG());
    if(e.isBuy()) {
      if(AppSettings.isGreenBuyColor())
        quantityLabel.setTextColor(Colors.getHistBuyGreen());
      else quantityLabel.setTextColor(Colors.getHistBuyBlue());
    }
    else quantityLabel.setTextColor(Colors.getHistSell());
    infoLabel = new TextBox("", FontSettings.getHistInfoFont(), new Insets(2, 4, 2, 4), true);
    infoLabel.setFilled(true);
    infoLabel.setBordered(true);
    infoLabel.setOutline(Text.Outline.ROUNDED);
    infoLabel.setTextColor(getTheme().MSG_BG);
    infoLabel.setBackgroundColor(getTheme().MSG_FG);
    infoLabel.setBorderColor(getTheme().MSG_BORDER);

    pnlLabel = new TextBox("", FontSettings.getHistArrowFont(), new Insets(1, 3, 1, 3), false);
    pnlLabel.setAlign(Text.Align.HCENTER);

    // Labels are filled before the listener is added, so the first "pnl" event compares against a
    // pnl that is already set.
    updateLabels(true);
    getExecution().addPropertyChangeListener(this);
  }

  public void refresh() {
    // Forces a full label rebuild, then reruns initialisation.
    updateLabels(true);
    onInit();
  }

  @Override
  public void onMouseReleased(Point p, int button) {
    // Any mouse button opens the close-execution action for this execution.
    GlobalActions.closeExecution(getExecution());
  }

  @Override
  public void populateContextMenu(ContextMenu pop, Point p) {
    Execution execution = getExecution();
    if(execution == null) return;
    Position pos = execution.getPosition();
    // Close actions appear only while the position is open.
    if(pos != null && pos.isOpen()) {
      addActionItem(pop, Action.CLOSE_POSITION_NOW, (EventHandler) e -> GlobalActions.closePosition(pos));
      addActionItem(pop, Action.CLOSE_POSITION_DLG, (EventHandler) e -> GlobalActions.closeExecution(execution));
    }
    Account account = execution.getAccount();
    // Attach actions need a hedging account and a position; they appear whether or not the
    // position is open.
    if(account != null && account.isHedging() && pos != null) {
      Menu m = addMenu(pop, "LBL_ATTACH");
      addMenuItem(m, "ATTACH_STOP", (EventHandler) e -> PositionActions.attachStop(pos));
      addMenuItem(m, "ATTACH_LIMIT", (EventHandler) e -> PositionActions.attachLimit(pos));
      addMenuItem(m, "ATTACH_TRAIL", (EventHandler) e -> PositionActions.attachTrail(pos));
      addMenuItem(m, "ATTACH_STOP_LIMIT", (EventHandler) e -> PositionActions.attachStopLimit(pos));
      addMenuItem(m, "ATTACH_TRAIL_LIMIT", (EventHandler) e -> PositionActions.attachTrailLimit(pos));
    }

    Menu menu = addMenu(pop, "LBL_PREFERENCES");
    addAction(menu, Action.SHOW_HISTORY);
    if(ServiceManager.isAdvancedUser())
      addAction(menu, Action.SHOW_POSITIONS);
    addSeparator(menu.getItems());
    ChartSettingsModel data = getGraph().getChartSettings();
    addCheckItem(menu, "SHOW_HISTORY_HOVER", AppSettings.isHistoryHover(), (EventHandler) e ->
            AppSettings.setHistoryHover(!AppSettings.isHistoryHover()));
    if(ServiceManager.isAdvancedUser())
      addCheckItem(menu, "SHOW_HISTORY_LINES", AppSettings.isHistoryLines(), (EventHandler) e ->
              AppSettings.setHistoryLines(!AppSettings.isHistoryLines()));
    // Label and indicator toggles only affect the arrow drawing, so they are offered only in
    // ENTRY_EXIT mode.
    if(data.getTradeHistoryDisplay() == Enums$TradeHistoryDisplay.ENTRY_EXIT) {
      addCheckItem(menu, "SHOW_HISTORY_LABELS", AppSettings.isHistoryLabels(), (EventHandler) e ->
              AppSettings.setHistoryLabels(!AppSettings.isHistoryLabels()));
      addCheckItem(menu, "SHOW_HISTORY_IND", AppSettings.isHistoryIndicators(), (EventHandler) e ->
              AppSettings.setHistoryIndicators(!AppSettings.isHistoryIndicators()));
    }
  }

  /** Rebuilds the info and arrow label texts; returns false if there was nothing to update */
  public boolean updateLabels(boolean force) {
    Execution exec = getExecution();
    if(exec == null) return false;
    if(exec.getMWInstrument() == null) return false;
    // Only a forced call asks the execution to recompute its info before pnl is read.
    if(force) exec.updateInfo();
    double tpnl = round(exec.getPnl(), 4);
    // Without force, a pnl that rounds to the stored value returns false, and propertyChange then
    // skips the bounds update.
    if(tpnl == pnl && !force) return false;
    pnl = tpnl;
    String toolTip = "";
    // The account line appears for replay executions, or when several accounts exist and this
    // execution has an account id.
    if(exec.isReplay() || (ServiceManager.getAccounts().size() > 1 && !isBlank(exec.getAccountId())))
      toolTip += localize("LBL_ACCOUNT") + ": " + exec.getAccountId()+"\r\n";
    Account a = exec.getAccount();
    if(ServiceManager.isTradable(a) && !isBlank(exec.getPositionId())) {
      // Entry/buy is a long open and entry/sell a short open; an exit sell closes a long and an
      // exit buy closes a short.
      if(exec.isEntry() && exec.isBuy()) toolTip += localize("LBL_LONG_OPEN");
      else if(exec.isEntry() && !exec.isBuy()) toolTip += localize("LBL_SHORT_OPEN");
      else if(!exec.isEntry() && !exec.isBuy()) toolTip += localize("LBL_LONG_CLOSE");
      else if(!exec.isEntry() && exec.isBuy()) toolTip += localize("LBL_SHORT_CLOSE");
      toolTip += "\r\n";
      toolTip += localize("LBL_POSITION") + ":" + exec.getPositionId()+"\r\n";
    }
    String quantity = exec.format("quantity");
    if(ServiceManager.isCashAccount(a))
      quantity = BarAggregator.formatQuantity((long)exec.getQuantity());
    toolTip += exec.format("action")+" "+quantity+"@"+exec.format("avgPrice");
    toolTip += "\r\n"+exec.format("execTime");
    String pnlText = priceFormat.format(pnl);
    // PL appears only when it is supported and non-zero; pips are nested under the same check.
    if(exec.supportsPL() && pnl != 0) {
      toolTip += "\r\nPL:"+pnlText;
      if(exec.supportsPips())
        toolTip += "\r\n"+localize("LBL_PIPS") + ":" + exec.format("pips");
    }

    if(!equal(toolTip, infoLabel.getText())) {
      infoLabel.setText(toolTip);
      infoDirty = true;
    }

    // The arrow label joins quantity, average price, PL and pips with line breaks in that order;
    // first stops a leading break. E.g. quantity and PL shown with labels on gives
    // "2\r\nPL:15.00".
    String sp = "";
    boolean first = true;
    if(AppSettings.isShowQuantity()) {
      String qty = exec.format("quantity");
      if(ServiceManager.isCashAccount(a))
        qty = BarAggregator.formatQuantity((long)exec.getQuantity());
      sp += qty;
      first = false;
    }
    if(AppSettings.isShowAvgPrice()) {
      if(!first) sp += "\r\n";
      sp += exec.format("avgPrice");
      first = false;
    }

    if(AppSettings.isShowPL() && pnl != 0 && exec.supportsPL()) {
      if(!first) sp += "\r\n";
      if(AppSettings.isHistoryLabels()) sp += "PL:";
      sp += pnlText;
      first = false;
    }
    if(AppSettings.isShowPips() && pnl != 0 && exec.supportsPips()) {
      if(!first) sp += "\r\n";
      if(AppSettings.isHistoryLabels()) sp += localize("LBL_PIPS") + ":";
      sp += exec.format("pips");
      first = false;
    }
    if(!equal(sp, pnlLabel.getText())) {
      pnlLabel.setText(sp);
      pnlLabel.setTextWidth(400);
      pnlDirty = true;
    }
    // Returns true whenever it got this far, even if neither label text changed.
    return true;
  }

  @Override
  public void onPrepared() {
    Execution execution = getExecution();
    // After preparation, pnl events no longer reach this figure.
    execution.removePropertyChangeListener(this);
  }

  @Override
  public void propertyChange(PropertyChangeEvent evt) {
    Execution e = getExecution();
    // Only "pnl" changes from this figure's own execution are handled.
    if (e == null || evt.getSource() != e || !equal(evt.getPropertyName(), "pnl")) return;
    // Bounds are captured before the update so they can be unioned with the current bounds for the
    // repaint area.
    Rectangle r = getBounds() == null ? null : getBounds().getBounds();

    final Graph graph = getGraph();
    if (graph == null || r == null || !graph.isReady() || graph.isDestroyed()) return;

    if (updateLabels(false) && supportsGraph(graph)) {
      setEnabled(true);
      updateDataBounds(r.union(getBounds().getBounds()));
    }
  }

  @Override
  public boolean hitTestPoints(double x, double y) {
    // Only points inside the hit area count; then the arrow (ENTRY_EXIT) or the bubble
    // (PRICE_LABEL) is tested, and any other mode goes straight to the info-label check.
    if (!getHitArea().contains(x, y)) return false;
    switch (getChartData().getTradeHistoryDisplay()) {
      case ENTRY_EXIT:
        if (arrowShape.contains(x, y)) return true;
        break;
      case PRICE_LABEL:
        if (quantityLabel.contains(x, y)) return true;
        break;
    }

    return grouped && AppSettings.isHistoryHover() && infoLabel.contains(x, y);
  }

  @Override
  protected void drawOverlay(Graphics2D gc) {
    ChartTheme theme = getTheme();
    ChartSettingsModel data = getChartData();
    Execution execution = getExecution();
    if(theme == null || data == null || isDestroyed() || execution == null) return;
    switch(data.getTradeHistoryDisplay()) {
      case ENTRY_EXIT:
        if (arrowShape == null) return;
        java.awt.geom.Path2D shape = arrowShape;
        if (hovered) shape = hoverShape;
        // Sell colour is the default; buys use green or blue per the setting, and dark themes take
        // the light variant.
        Color c = theme.isDark() ? Colors.getHistSellLight() : Colors.getHistSell();
        if (getExecution().isBuy()) {
          if (AppSettings.isGreenBuyColor())
            c = theme.isDark() ? Colors.getHistBuyGreenLight() : Colors.getHistBuyGreen();
          else c = theme.isDark() ? Colors.getHistBuyBlueLight() : Colors.getHistBuyBlue();
        }

        gc.setColor(c);
        gc.fill(shape);

        // Hovered arrows use the larger hoverShape with a 2pt hover outline; otherwise the outline
        // is a darker or brighter shade of the fill.
        if (hovered) {
          gc.setColor(theme.HIST_HOVER);
          gc.setStroke(LineStyles.SOLID_LINE_2PT);
        } else {
          if (theme.isDark())
            gc.setColor(c.brighter().brighter().brighter());
          else gc.setColor(c.darker().darker());
          gc.setStroke(LineStyles.SOLID_LINE);
        }
        gc.draw(shape);

        if (AppSettings.isHistoryLabels()) {
          pnlLabel.setBackgroundColor(theme.isDark() ? ColorConstants.WHITE : ColorConstants.BLACK);
          drawPnlLabel(gc);
        }

        if (grouped && AppSettings.isHistoryHover()) {
          drawInfoLabel(gc);
        }

        // The indicator is drawn with whatever colour and stroke the arrow outline left set.
        if (AppSettings.isHistoryIndicators())
          gc.draw(indicatorShape);

        break;
      default:
        // The bubble background is white on dark themes and black on light ones.
        quantityLabel.setBackgroundColor(theme.isDark() ? ColorConstants.WHITE : ColorConstants.BLACK);
        quantityLabel.paint(gc);
        if (grouped && AppSettings.isHistoryHover()) {
          drawInfoLabel(gc);
        }
        break;
    }
  }

  private void drawInfoLabel(Graphics2D gc) {
    if(infoLabel == null) return;
    if(infoDirty) {
      // Width is re-measured only after the text changed.
      infoLabel.setTextWidth(500);
      infoDirty = false;
    }
    infoLabel.paint(gc);
  }

  private void drawPnlLabel(Graphics2D gc) {
    if(pnlLabel == null) return;
    if(pnlDirty) {
      // Overrides the width of 400 set in updateLabels, once per text change.
      pnlLabel.setTextWidth(500);
      pnlDirty = false;
    }
    pnlLabel.paint(gc);
  }

  @Override
  public void paintOverlay(Graphics2D g) {
    // While grouped, labels are rebuilt on every paint, so the hover tooltip shows the live pnl.
    if(grouped && AppSettings.isHistoryHover()) {
      updateLabels(true);
      drawInfoLabel(g);
    }
  }

  @Override
  public HistoryDrawing getDataModel() {
    return (HistoryDrawing)super.getDataModel();
  }

  public Execution getExecution() {
    HistoryDrawing data = getDataModel();
    // Null when there is no data model; callers such as destroy and toString check for it.
    if(data == null) return null;
    return data.getExecution();
  }

  @Override
  public String toString() {
    if(getDataModel() == null)
      return super.toString();
    Execution e = getExecution();
    if(e == null) return super.toString();
    // Shows the execution key instead of the default object text.
    return e.getKey();
  }

  @Override
  public boolean onHover(Point2D p) {
    // Returning false when already grouped stops repeated hover events from rebuilding connectors.
    if(grouped) return false;
    boolean historyLines = AppSettings.isHistoryLines();
    setHighlighted2(true);
    updateLinkedFigures();
    // Connectors left from an earlier hover are removed before new ones are made.
    if(!connectors.isEmpty()) {
      for(TradeLine tl : connectors)
        getGraph().deleteFigure(tl);
      connectors.clear();
    }
    for(ExecutionFigure f : (List<ExecutionFigure>)linkedFigures) {
      if(f.isDestroyed()) continue;
      f.setHighlighted2(true);
      f.onInit();
      // With history lines off, a dashed line is drawn from this execution to each linked one,
      // kept behind other figures.
      if(!historyLines) {
        TradeLine line = new TradeLine(getGraph(), getExecution(), f.getExecution());
        line.setDashed(true);
        connectors.add(line);
        getGraph().addSecondaryFigure(line);
        getGraph().sendToBack(line);
        line.onDeselected();
        line.notifyChanged();
      }
    }
    // With history lines on, the existing connectors that touch this figure are dashed instead.
    if(historyLines) {
      for(TradeLine tl : (List<TradeLine>)findConnectors()) {
        tl.setDashed(true);
        tl.onInit();
      }
    }
    grouped = true;
    // Relayout now that grouped is true, so the info label is counted in the bounds.
    onPointsChanged();
    return true;
  }

  @Override
  public boolean onHoverExit(Point2D p) {
    if(!grouped) return false;
    setHighlighted2(false);
    updateLinkedFigures();
    for(ExecutionFigure f : (List<ExecutionFigure>)linkedFigures) {
      if(f.isDestroyed()) continue;
      f.setHighlighted2(false);
      f.onInit();
    }
    // The history-lines setting is read again here, so it picks which kind of connector is
    // restored.
    if(AppSettings.isHistoryLines()) {
      for(TradeLine tl : (List<TradeLine>)findConnectors()) {
        if(tl.isDestroyed()) continue;
        tl.setDashed(false);
        tl.onInit();
      }
    }
    else {
      for(TradeLine tl : connectors) {
        // Each temporary line is refreshed silently before removal.
        tl.refreshSilently();
        getGraph().deleteFigure(tl);
      }
      connectors.clear();
    }
    grouped = false;
    onPointsChanged();
    return true;
  }

  @Override
  public double getOffset2() {
    // Returns minValue, which no shown code changes.
    return minValue;
  }

  @Override
  public double getSpacing() {
    return maxValue;
  }

  public LinkedPosition getCoordinates() {
    return coordinates;
  }

  public void setHighlighted2(boolean v) {
    // hovered selects the hover arrow in drawOverlay and the 3pt bubble outline here.
    hovered = v;
    if(hovered)
      quantityLabel.setStroke(LineStyles.SOLID_LINE_3PT);
    else quantityLabel.setStroke(LineStyles.SOLID_LINE);
    if(v) {
      Graph g = getGraph();
      // On highlight, the figure comes to the front and the graph, cast to PriceGraph, refreshes
      // its position figures.
      g.bringToFront(this);
      ((PriceGraph)getGraph()).refreshPositionFigures();
    }
  }

  private List findConnectors() {
    List<TradeLine> ret = new ArrayList<TradeLine>();
    // Scans the graph's secondary figures for TradeLines whose start or end marker is this figure.
    for(Figure f : (List<Figure>)getGraph().getSecondaryFigures()) {
      if(!(f instanceof TradeLine)) continue;
      TradeLine tl = (TradeLine)f;
      if(tl.getStartMarker() == this || tl.getEndMarker() == this)
        ret.add(tl);
    }
    return ret;
  }

  private void updateLinkedFigures() {
    // A list already built is kept once the execution is closed; while it is open, the list is
    // rebuilt on each call.
    if(linkedFigures != null && !getExecution().isOpen()) return;
    linkedFigures = new ArrayList();
    List execs = Executions.byPosition(getExecution().getPositionId());
    // A position with no executions, or only this one, leaves the list empty.
    if(isEmpty(execs) || execs.size() == 1) return;
    for(Figure f : (List<Figure>)getGraph().getSecondaryFigures()) {
      if(!(f instanceof ExecutionFigure)) continue;
      ExecutionFigure ef = (ExecutionFigure)f;
      if(ef == this || ef.isDestroyed()) continue;
      if(execs.contains(ef.getExecution()))
        linkedFigures.add(ef);
    }
  }

  @Override
  protected void onPointsChanged() {
    // Nothing is laid out before the graph is ready.
    if(!getGraph().isReady()) return;
    if(getChartData().getTradeHistoryDisplay() == Enums$TradeHistoryDisplay.ENTRY_EXIT) {
      buildShapes();
      if(arrowShape == null) {
        // When no bar matches the execution time, the bounds collapse to zero so nothing is hit or
        // repainted.
        setBounds(0, 0, 0, 0);
        return;
      }
      Rectangle2D r = (Rectangle2D)hoverShape.getBounds().clone();
      // The info label sits 5px to the right of the hover shape.
      infoLabel.setLocation(r.getMaxX()+5, r.getY());
      if(getExecution().isBuy()) {
        // For buys, the profit label is centred under the hover shape's lower edge; for sells, it
        // sits above the upper edge.
        pnlLabel.setLocation(r.getCenterX() - pnlLabel.getWidth()/2.0, r.getMaxY());
      }
      else {
        pnlLabel.setLocation(r.getCenterX() - pnlLabel.getWidth()/2.0, r.getMinY()-pnlLabel.getHeight3());
      }
      if(AppSettings.isHistoryLabels())
        java.awt.geom.Rectangle2D.union(r, pnlLabel.getBounds(), r);
      if(AppSettings.isHistoryIndicators())
        java.awt.geom.Rectangle2D.union(r, indicatorShape.getBounds(), r);

      if(grouped && AppSettings.isHistoryHover())
        java.awt.geom.Rectangle2D.union(r, infoLabel.getBounds(), r);

      updateDataBounds(r);
    }
    else {
      // The bubble is centred on the handle, shifted by the stacking offset, with the info label
      // 5px to its right.
      quantityLabel.setCenter(handle.getX(), handle.getY()+computeStackOffset());
      infoLabel.setLocation(quantityLabel.getX()+quantityLabel.getWidth()+5, quantityLabel.getY());
      Rectangle2D r = (Rectangle2D)quantityLabel.getBounds().clone();
      // Grows the bounds by 1px on each side so the outline stroke is inside the repaint area.
      r.setFrame(r.getX()-1, r.getY()-1, r.getWidth()+2, r.getHeight()+2);
      Shape shape = quantityLabel.getShape();
      if(shape != null)
        java.awt.geom.Rectangle2D.union(r, shape.getBounds2D(), r);

      if(grouped && AppSettings.isHistoryHover())
        java.awt.geom.Rectangle2D.union(r, infoLabel.getBounds(), r);

      updateDataBounds(r);
    }
  }

  /** Vertical offset that stacks this marker above or below same-side executions on the same bar */
  private int computeStackOffset() {
    if(stackOffset != null) return stackOffset.intValue();
    Execution e = getExecution();
    if(e == null) return 0;
    HoverPopupItem item = getGraph().findBarItem(e.getTime());
    if(item == null) return 0;

    List<ExecutionFigure> overlapping = new ArrayList<ExecutionFigure>();
    // Iterates over a copy of the graph's figure list.
    for(ExecutionFigure ef : new ArrayList<ExecutionFigure>(((PriceGraph)getGraph()).getExecutionFigures())) {
      if(ef == this) continue;
      Execution e2 = ef.getExecution();
      if(e2 == null) continue;
      // Only same-side executions whose time falls inside this bar overlap.
      if(e2.isBuy() == e.isBuy() && item.getBar().contains(e2.getTime()))
        overlapping.add(ef);
    }
    int offset = 0;
    if(!isEmpty(overlapping)) {
      for(ExecutionFigure ef : overlapping) {
        if(ef.instanceId < instanceId) { // only compute offset for executions added before me
          if(getChartData().getTradeHistoryDisplay() == Enums$TradeHistoryDisplay.ENTRY_EXIT) {
            if(AppSettings.isHistoryLabels())
              offset += ef.pnlLabel.getHeight3();
            else offset += 3;
            if(ef.arrowShape != null)
              offset += ef.arrowShape.getBounds().getHeight();
          }
          else offset += quantityLabel.getHeight3();
        }
      }
    }
    if(!e.isBuy()) offset *= -1;

    // Only cache once the bar is complete
    if(item.getBar().isComplete())
      stackOffset = offset;
    return offset;
  }

  private void buildShapes() {
    Execution execution = getExecution();
    // No bar at the execution time leaves arrowShape null, which onPointsChanged and drawOverlay
    // check.
    HoverPopupItem item = getGraph().findBarItem(execution.getTime());
    if(item == null) {
      arrowShape = null;
      return;
    }
    int x = (int)item.getCenterPoint().getX(), y, adjust = 1;
    int height = 5, width = 2, modHeight = 4;
    Orientation orientation = Orientation.DOWN;
    // Buys start from the bar's top y and sells from its bottom y, with adjust flipping the
    // size-based shift.
    if(execution.isBuy()) {
      y = (int)item.getTopY();
      orientation = Orientation.UP;
    }
    else {
      y = (int)item.getBottomY();
      adjust = -1;
    }
    // E.g. MEDIUM buy: width 3, height 7, modHeight 8, y = top+10; sizes not listed keep the
    // defaults with no y shift.
    switch(getChartData().getSize()) {
      case TINY:
        width = 2;
        height = 5;
        modHeight = 4;
        y += adjust*6;
        break;
      case SMALL:
        width = 3;
        height = 6;
        modHeight = 6;
        y += adjust*8;
        break;
      case MEDIUM:
        width = 3;
        height = 7;
        modHeight = 8;
        y += adjust*10;
        break;
      case LARGE:
        width = 4;
        height = 10;
        modHeight = 10;
        y += adjust*12;
        break;
      case EXTRA_LARGE:
        width = 6;
        height = 14;
        modHeight = 14;
        y += adjust*16;
        break;
    }
    y += computeStackOffset();
    arrowShape = BarAggregator.createArrow(orientation, x, y, width, height, modHeight);
    // The hover arrow is 1 wider and 3 taller, e.g. 4, 10 and 11 for MEDIUM.
    hoverShape = BarAggregator.createArrow(orientation, x, y, width+1, height+3, modHeight+3);
    // Entries get a right-pointing marker 4px inside the bar's right edge and exits a
    // left-pointing one inside the left edge, both at the handle's y.
    if(execution.isEntry())
      indicatorShape = BarAggregator.createMarker(Orientation.RIGHT, (int)item.getRightX()-4, (int)handle.getY(), 3, 3, 4);
    else indicatorShape = BarAggregator.createMarker(Orientation.LEFT, (int)item.getLeftX()+4, (int)handle.getY(), 3, 3, 4);
  }

  @Override
  public DrawingSettings getData() {
    // Returns the same HistoryDrawing as getDataModel.
    return getDataModel();
  }
}
