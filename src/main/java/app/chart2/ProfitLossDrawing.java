/*
 * A chart drawing that plans a trade from draggable entry, stop and one to three target points,
 * shown as horizontal lines, filled zones and captions with prices, profit or loss, quantity and
 * account balance. A drag goes through onResizeDrag, which keeps each point in order relative to
 * its neighbours, then onPointsChanged, which rebuilds the lines, zones and captions and
 * recomputes prices, position size and P&L. drawOverlay and hitTestPoints only read that cached
 * geometry. The prices, quantities, P&L values, balance and currency written by onPointsChanged
 * are shared state, read later by updateRiskRewardLabel and calcOpenPnl. As a listener on the
 * graph's property source, the drawing refreshes only the entry caption from live ticker data,
 * throttled, and only while open P&L is shown.
 */
package app.chart2;

import static com.melsanex.common.FormatUtil.formatNumber;
import static com.melsanex.common.FormatUtil.formatPercent;
import static fonts.Fonts.hintFont12;

import com.melsanex.common.Enums;
import com.melsanex.common.ui.UIUtil;
import com.melsanex.common.util.GeometryUtil;
import app.licensing.AppSettings;
import com.melsanex.platform.common.BarAggregator;
import com.melsanex.platform.common.Action;
import com.melsanex.platform.common.Enums$Coordinate;
import com.melsanex.platform.common.Enums$Feature;
import com.melsanex.platform.databean.Account;
import com.melsanex.platform.databean.MWInstrument;
import com.melsanex.platform.databean.Ticker;
import com.melsanex.platform.sdk.common.FontInfo;
import com.melsanex.platform.service.ServiceManager;
import com.melsanex.platform.ui.draw.Graph;
import com.melsanex.platform.ui.draw.ResizePoint;
import com.melsanex.platform.ui.draw.ResizePoint.PointType;
import com.melsanex.platform.ui.draw.TextBox;
import com.melsanex.platform.ui.draw.component.LineBasedComponent;

import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javafx.scene.control.ContextMenu;

import chart.ComponentSettingsDialog;
import chart.ProfitLossPage;
import chart.style.DrawingSettings;
import chart.style.LineStyle;
import app.drawing.ComponentModel;
import app.drawing.ProfitLossSettings;
import chart.resize.GraphResizePoint;

public class ProfitLossDrawing extends LineBasedComponent implements PropertyChangeListener
{
  /**
   * Rounded prices and position sizes from the last layout. qty is the whole position and qty1 to
   * qty3 are its shares per target, which add up to qty. Absent targets keep price and share 0.
   */
  private float qty, qty1, qty2, qty3, entryPrice, target1Price, target2Price, target3Price, stopPrice;
  /**
   * pnl1 to pnl3 are each target share's result at its own target, and stopPnl is the whole
   * position's result at the stop. They are computed in the currency that was resolved together
   * with accountBalance.
   */
  private double accountBalance, pnl1, pnl2, pnl3, stopPnl;
  private String currency;
  
  /**
   * Re-entry guards: a layout or caption update that starts while one is already running returns
   * at once without doing anything.
   */
  private boolean layoutInProgress = false;
  private boolean labelInProgress = false;
  /**
   * Start of the throttle slot in which the last live refresh ran. isUpdateThrottled compares
   * against it.
   */
  private long lastUpdateTime = 0;

  /**
   * target2Point and target3Point stay null while the settings hold no coordinate for them, and
   * every target-related branch below tests for that.
   */
  private GraphResizePoint target1Point, target2Point, target3Point, entryLeftPoint, stopPoint, 
                           entryRightPoint;
  /**
   * Cached geometry written by onPointsChanged. drawOverlay paints it and hitTestPoints tests
   * clicks against it.
   */
  private TextBox riskRewardLabel, target1Label, target2Label, target3Label, stopLabel;
  private Line2D target1Line, target2Line, target3Line, entryLine, stopLine;
  private Rectangle target1Zone, target2Zone, target3Zone, stopZone;

  /**
   * Registers for graph property changes so live prices can refresh the entry caption. destroy
   * removes this listener again.
   */
  public ProfitLossDrawing(ProfitLossSettings settings, Graph graph) {
    super(settings, graph, Enums$Feature.PROFIT_LOSS);
    if (graph != null && graph.getPropertySource() != null)
      graph.getPropertySource().addPropertyChangeListener(this);
  }
  
  /**
   * Creates a brand new settings model using the passed in data
   */
  public ProfitLossDrawing(Graph graph, int targetCount, boolean compact) {
    // Builds default points from pixel y offsets, with graph.toCoordinate turning pixels into
    // chart coordinates. The first point is null unless targetCount is 3, and the second is null
    // unless targetCount is 2 or 3. The last two points share one y and sit 300 pixels apart,
    // forming the entry line. For example, compact with two targets gives null, y 0, 87.5, 300,
    // and entry y 175. Unlike the other constructor, this one needs a non-null graph.
    this(new ProfitLossSettings(targetCount == 3 ? graph.toCoordinate(0, compact ? 0 : 350) : null,
        targetCount == 3 ? graph.toCoordinate(0, compact ? 75 : 275) : (targetCount == 2 ? graph.toCoordinate(0, compact ? 0 : 300) : null),
        graph.toCoordinate(0, compact ? (targetCount == 3 ? 150 : (targetCount == 2 ? 87.5 : 0)) : (targetCount == 3 ? 200 : (targetCount == 2 ? 212.5 : 250))),
        graph.toCoordinate(0, compact ? (targetCount == 3 ? 350 : (targetCount == 2 ? 300 : 250)) : 0),
        graph.toCoordinate(0, compact ? (targetCount == 3 ? 225 : (targetCount == 2 ? 175 : 125)) : 125),
        graph.toCoordinate(300.0, compact ? (targetCount == 3 ? 225 : (targetCount == 2 ? 175 : 125)) : 125), compact), graph);
  }

  /**
   * Updates only the entry and risk/reward caption. The full layout does not run here.
   */
  @Override
  public void propertyChange(PropertyChangeEvent evt) {
    ProfitLossSettings settings = getSettings();
    if (!settings.isShowOpenPnl()) return;
    // Only property changes that BarAggregator matches for this side (1 for buy, -1 for sell) and
    // the chart's ticker refresh the open P&L text. All other changes are ignored.
    if (!BarAggregator.matchesProperty(evt.getPropertyName(), settings.isBuy() ? 1 : -1, getGraph().getTicker())) return;
    // The throttle is checked only after the property filter, so unrelated events never use up the
    // current slot.
    if (isUpdateThrottled()) return;
    updateRiskRewardLabel();
  }

  /**
   * Unregisters from the property source before tearing down the captions, so no late property
   * event reaches labels that are already destroyed.
   */
  @Override
  public synchronized void destroy() {
    Graph graph = getGraph();
    if (graph != null && graph.getPropertySource() != null)
      graph.getPropertySource().removePropertyChangeListener(this);
    if (stopLabel != null)
      stopLabel.destroy();
    if (target1Label != null)
      target1Label.destroy();
    if (target2Label != null)
      target2Label.destroy();
    if (target3Label != null)
      target3Label.destroy();
    if (riskRewardLabel != null)
      riskRewardLabel.destroy();
    riskRewardLabel = null;
    stopLabel = target3Label = target2Label = target1Label = null;
    super.destroy();
  }

  @Override
  public ComponentSettingsDialog createPopupMenu() {
    return new ProfitLossPage(this);
  }
  
  @Override
  public String getTypeName() {
    return localize("CMP_PROFIT_LOSS");
  }

  /**
   * Creates one resize point per coordinate present in the settings. Target 1, stop and both entry
   * ends are always created. The entry right point gets the yellow point type.
   */
  @Override
  protected void preInit() {
    ensureResizePoints();
    ProfitLossSettings settings = getSettings();
    if (settings.getCoordinate(Enums$Coordinate.TARGET3) != null) {
      target3Point = new GraphResizePoint(this, Enums$Coordinate.TARGET3);
      target3Point.setEnabled(true);
    }
    if (settings.getCoordinate(Enums$Coordinate.TARGET2) != null) {
      target2Point = new GraphResizePoint(this, Enums$Coordinate.TARGET2);
      target2Point.setEnabled(true);
    }
    target1Point = new GraphResizePoint(this, Enums$Coordinate.TARGET1);
    target1Point.setEnabled(true);
    stopPoint = new GraphResizePoint(this, Enums$Coordinate.STOP);
    stopPoint.setEnabled(true);
    entryLeftPoint = new GraphResizePoint(this, Enums$Coordinate.ENTRY_LEFT);
    entryLeftPoint.setEnabled(true);
    entryRightPoint = new GraphResizePoint(this, Enums$Coordinate.ENTRY_RIGHT, ResizePoint.PointType.YELLOW);
    addResizePoints(target1Point, target2Point, target3Point, stopPoint, entryLeftPoint, entryRightPoint);
 }

  /**
   * Creates all five captions, even for absent targets, so later code can call them without null
   * checks. The fonts set here are replaced by applyTextStyle on each layout.
   */
  @Override
  protected void onInit2() {
    target3Label = new TextBox();
    target2Label = new TextBox();
    target1Label = new TextBox();
    riskRewardLabel = new TextBox();
    stopLabel = new TextBox();
    applyLabelColors(riskRewardLabel);
    applyLabelColors(target1Label);
    applyLabelColors(target2Label);
    applyLabelColors(target2Label);
    applyLabelColors(stopLabel);
    riskRewardLabel.setFont(hintFont12());
    riskRewardLabel.setFilled(true);
    target1Label.setFont(hintFont12());
    target1Label.setFilled(true);
    target2Label.setFont(hintFont12());
    target2Label.setFilled(true);
    target3Label.setFont(hintFont12());
    target3Label.setFilled(true);
    stopLabel.setFont(hintFont12());
    stopLabel.setFilled(true);
  }

  /**
   * Brings the optional target points in line with loaded settings. When a target is dropped, its
   * cached line and zone are cleared as well, so stale geometry is neither painted nor hit-tested.
   * The layout then runs again.
   */
  @Override
  public void onLoaded() {
    ProfitLossSettings settings = getSettings();
    // Add or remove the optional target points so they match the settings
    if (settings.getCoordinate(Enums$Coordinate.TARGET3) != null && target3Point == null) {
      target3Point = new GraphResizePoint(this, Enums$Coordinate.TARGET3);
      target3Point.setEnabled(true);
      addResizePoint(target3Point);
    }
    else if (settings.getCoordinate(Enums$Coordinate.TARGET3) == null && target3Point != null) {
      removeResizePoint(target3Point);
      target3Point = null;
      target3Line = null;
      target3Zone = null;
    }
    if (settings.getCoordinate(Enums$Coordinate.TARGET2) != null && target2Point == null) {
      target2Point = new GraphResizePoint(this, Enums$Coordinate.TARGET2);
      target2Point.setEnabled(true);
      addResizePoint(target2Point);
    }
    else if (settings.getCoordinate(Enums$Coordinate.TARGET2) == null && target2Point != null) {
      removeResizePoint(target2Point);
      target2Point = null;
      target2Line = null;
      target2Zone = null;
    }
    onPointsChanged();
    refresh();
  }

  @Override
  public void populateContextMenu(ContextMenu menu, Point p) {
    ProfitLossSettings settings = getSettings();
    addAction(menu, Action.EXTEND);
    // Toggles caption visibility from the state read when the menu was built.
    addItem(menu, "LBL_PL_SHOW_LABELS", getSettings().isShowLabels(), e -> getSettings().setShowLabels(!getSettings().isShowLabels()));
    // Flip mirrors stop and targets about the entry price and switches the side. For example,
    // entry 100, stop 95 and target 110 become stop 105 and target 90.
    addItem(menu, "LBL_FLIP", e ->
      handleAdded(b -> {
        double entryY = settings.getEntryPrice();
        settings.setStopPrice(entryY - (settings.getStopPrice() - entryY));
        settings.setTarget1Price(entryY - (settings.getTarget1Price() - entryY));
        if (settings.hasTarget2())
          settings.setTarget2Price(entryY - (settings.getTarget2Price() - entryY));
        if (settings.hasTarget3())
          settings.setTarget3Price(entryY - (settings.getTarget3Price() - entryY));
        settings.setBuy(!settings.isBuy());
      })
    );
    // Offers only the two target counts that differ from the current one.
    if (settings.hasTarget3()) {
      addItem(menu, "LBL_1_TARGET", e -> handleAdded(b -> settings.setTargetCount(1)));
      addItem(menu, "LBL_2_TARGETS", e -> handleAdded(b -> settings.setTargetCount(2)));
    }
    else if (settings.hasTarget2()) {
      addItem(menu, "LBL_1_TARGET", e -> handleAdded(b -> settings.setTargetCount(1)));
      addItem(menu, "LBL_3_TARGETS", e -> handleAdded(b -> settings.setTargetCount(3)));
    }
    else {
      addItem(menu, "LBL_2_TARGETS", e -> handleAdded(b -> settings.setTargetCount(2)));
      addItem(menu, "LBL_3_TARGETS", e -> handleAdded(b -> settings.setTargetCount(3)));
    }
    super.populateContextMenu(menu, p);
  }

  /**
   * Keeps the points ordered on screen with at least 5 pixels between neighbours. For a buy,
   * target 3 sits above target 2, which sits above target 1, then the entry, then the stop; a sell
   * mirrors this. Smaller y is higher on screen. After each drag the targets and stop are pinned
   * to the entry left point's x.
   */
  @Override
  public void onResizeDrag(ResizePoint rp) {
    super.onResizeDrag(rp);
    boolean buy = getSettings().isBuy();
    if (rp == target3Point) {
      if (buy) {
        if (target3Point.getY() > target2Point.getY()-5)
          target3Point.setY(target2Point.getY()-5);
      }
      else {
        if (target3Point.getY() < target2Point.getY()+5)
          target3Point.setY(target2Point.getY()+5);
      }
      target3Point.setX(entryLeftPoint.getX());
    }
    else if (rp == target2Point) {
      if (buy) {
        if (target2Point.getY() > target1Point.getY()-5)
          target2Point.setY(target1Point.getY()-5);
        // Besides staying 5 pixels above target 1, target 2 is also kept 5 pixels below target 3
        // when target 3 exists.
        if (target3Point != null && target3Point.getY() > target2Point.getY()-5)
          target2Point.setY(target3Point.getY()+5);
      }
      else {
        if (target2Point.getY() < target1Point.getY()+5)
          target2Point.setY(target1Point.getY()+5);
        if (target3Point != null && target3Point.getY() < target2Point.getY()+5)
          target2Point.setY(target3Point.getY()-5);
      }
      target2Point.setX(entryLeftPoint.getX());
    }
    else if (rp == target1Point) {
      if (buy) {
        if (target1Point.getY() > entryLeftPoint.getY()-5)
          target1Point.setY(entryLeftPoint.getY()-5);
        // Keeps target 1 at least 5 pixels below target 2 for a buy, so the targets never cross.
        if (target2Point != null && target1Point.getY() < target2Point.getY()+5)
          target1Point.setY(target2Point.getY()+5);
      }
      else {
        if (target1Point.getY() < entryLeftPoint.getY()+5)
          target1Point.setY(entryLeftPoint.getY()+5);
        if (target2Point != null && target1Point.getY() > target2Point.getY()-5)
          target1Point.setY(target2Point.getY()-5);
      }
      target1Point.setX(entryLeftPoint.getX());
    }
    else if (rp == stopPoint) {
      if (buy) {
        if (stopPoint.getY() < entryLeftPoint.getY()+5)
          stopPoint.setY(entryLeftPoint.getY()+5);
      }
      else {
        if (stopPoint.getY() > entryLeftPoint.getY()-5)
          stopPoint.setY(entryLeftPoint.getY()-5);
      }
      stopPoint.setX(entryLeftPoint.getX());
    }
    else if (rp == entryLeftPoint) {
      // Entry left stays at least 10 pixels left of entry right.
      if (entryLeftPoint.getX() > entryRightPoint.getX()-10)
        entryLeftPoint.setX(entryRightPoint.getX()-10);
      // delta is measured against entry right, whose y has not been updated yet, so it is how far
      // the entry moved vertically. Each other point is set from entry left and shifted by delta,
      // and entry right then takes the new y.
      double delta = entryLeftPoint.getY()-entryRightPoint.getY();
      target1Point.setFrom(entryLeftPoint);
      target1Point.setY(target1Point.getY() + delta);
      stopPoint.setFrom(entryLeftPoint);
      stopPoint.setY(stopPoint.getY() + delta);
      entryRightPoint.setYFrom(entryLeftPoint);
      if (target2Point != null) {
        target2Point.setFrom(entryLeftPoint);
        target2Point.setY(target2Point.getY() + delta);
      }
      if (target3Point != null) {
        target3Point.setFrom(entryLeftPoint);
        target3Point.setY(target3Point.getY() + delta);
      }
    }
    else if (rp == entryRightPoint) {
      // The y clamp has no lasting effect, because the line below copies entry left's y anyway.
      // Only the horizontal move, kept at least 10 pixels right of entry left, sticks.
      if (entryRightPoint.getY() > stopPoint.getY()-5)
        entryRightPoint.setY(stopPoint.getY()-5);
      if (entryRightPoint.getX() < entryLeftPoint.getX()+10)
        entryRightPoint.setX(entryLeftPoint.getX()+10);
      entryRightPoint.setYFrom(entryLeftPoint);
    }
    onPointsChanged();
  }

  @Override
  public boolean hitTestPoints(double x, double y) {
    // A click counts as a hit within 6 pixels of any drawn line, or inside a visible caption.
    final double dist = 6;
    if (target1Line != null && GeometryUtil.distanceTo(x, y, target1Line) < dist) return true;
    if (target2Line != null && GeometryUtil.distanceTo(x, y, target2Line) < dist) return true;
    if (target3Line != null && GeometryUtil.distanceTo(x, y, target3Line) < dist) return true;
    if (entryLine != null && GeometryUtil.distanceTo(x, y, entryLine) < dist) return true;
    if (stopLine != null && GeometryUtil.distanceTo(x, y, stopLine) < dist) return true;
    if (getSettings().isShowLabels()) {
      // Captions of absent targets are skipped, since those TextBoxes still exist but hold stale
      // text and position.
      if (target3Point != null && target3Label.contains(x, y)) return true;
      if (target2Point != null && target2Label.contains(x, y)) return true;
      if (target1Label.contains(x, y)) return true;
      if (riskRewardLabel.contains(x, y)) return true;
      if (stopLabel.contains(x, y)) return true;
    }
    return super.hitTestPoints(x, y);
  }

  /**
   * Paints zones first, then lines, then captions, so text stays on top of fills and lines.
   */
  @Override
  protected void drawOverlay(Graphics2D g) {
    ProfitLossSettings settings = getSettings();
    if (settings == null) return;
    if (target1Zone != null && settings.getTarget1Fill().isEnabled()) {
      g.setPaint(settings.getTarget1Fill().getColor());
      g.fill(target1Zone);
    }
    if (target2Zone != null && settings.getTarget2Fill().isEnabled()) {
      g.setPaint(settings.getTarget2Fill().getColor());
      g.fill(target2Zone);
    }
    if (target3Zone != null && settings.getTarget3Fill().isEnabled()) {
      g.setPaint(settings.getTarget3Fill().getColor());
      g.fill(target3Zone);
    }
    if (stopZone != null && settings.getStopFill().isEnabled()) {
      g.setPaint(settings.getStopFill().getColor());
      g.fill(stopZone);
    }
    if (target1Line != null) {
      applyLineStyle(g, settings.getTarget1Line());
      g.draw(target1Line);
    }
    if (target2Line != null) {
      applyLineStyle(g, settings.getTarget2Line());
      g.draw(target2Line);
    }
    if (target3Line != null) {
      applyLineStyle(g, settings.getTarget3Line());
      g.draw(target3Line);
    }
    // The entry and stop line styles are applied even when their line is null. Only the draw
    // itself is skipped.
    applyLineStyle(g, settings.getEntryLine());
    if (entryLine != null)
      g.draw(entryLine);
    applyLineStyle(g, settings.getStopLine());
    if (stopLine != null)
      g.draw(stopLine);
    if (getSettings().isShowLabels()) {
      target1Label.paint(g);
      if (target2Point != null)
        target2Label.paint(g);
      if (target3Point != null)
        target3Label.paint(g);
      riskRewardLabel.paint(g);
      stopLabel.paint(g);
    }
  }

  private void applyLineStyle(Graphics2D g, LineStyle style) {
    g.setStroke(UIUtil.createStroke(style.getStroke(), handled));
    // A style without its own colour falls back to the theme's line colour.
    g.setPaint(style.getColor() == null ? getTheme().LINE : style.getColor());
  }

  /**
   * A null label is skipped. The settings' text alignment maps MIDDLE to a horizontally centred
   * label, and missing text or background colours fall back to the theme.
   */
  private void applyTextStyle(TextBox label, FontInfo info) {
    if (label == null)
      return;
    label.setFont(info.getFont());
    switch (getSettings().getTextAlign()) {
      case LEFT:
        label.setAlign(Enums.Text.Align.LEFT);
        break;
      case MIDDLE:
        label.setAlign(Enums.Text.Align.HCENTER);
        break;
      case RIGHT:
        label.setAlign(Enums.Text.Align.RIGHT);
        break;
    }
    label.setTextColor(info.getColor() == null ? getTheme().TEXT_FOREGROUND : info.getColor());
    label.setBackgroundColor(info.getBgColor() == null ? getTheme().TEXT_BACKGROUND : info.getBgColor());
    label.setOutline(Enums.Text.Outline.ROUNDED);
    label.setInsets(3, 5, 3, 5);
  }

  /** The drawing's settings, as its settings page reads them. */
  public ProfitLossSettings getDrawingSettings() {
    return getSettings();
  }

  /**
   * The drawing's data model is always this ProfitLossSettings; getDataModel and getData below
   * return it too.
   */
  public ProfitLossSettings getSettings() {
    return (ProfitLossSettings) super.getDataModel();
  }
  
  @Override
  protected void onPointsChanged() {
    Graph graph = getGraph();
    ProfitLossSettings settings = getSettings();
    if (graph == null || settings == null) return;
    if (layoutInProgress) return;
    layoutInProgress = true;
    try {
      Rectangle bounds = graph.getPlotBounds();
      // Lines run from target 1's x, which drags pin to the entry's x, to entry right's x, or to
      // getX2() when the drawing is extended.
      int x1 = (int)target1Point.getX();
      int x2 = (int)entryRightPoint.getX();
      // Keeps entry right level with entry left before any y is read.
      entryRightPoint.setYFrom(entryLeftPoint);
      if (settings.isExtended())
        x2 = getX2();

      // Absent targets take y 0.
      int tar3y = target3Point == null ? 0 : (int)target3Point.getY();
      int tar2y = target2Point == null ? 0 : (int)target2Point.getY();
      int tar1y = (int)target1Point.getY();
      int stopy = (int)stopPoint.getY();
      int refy = (int)entryLeftPoint.getY();
      int w = x2 - x1;
      if (target3Point != null)
        target3Line = GeometryUtil.horizontalLine(x1, tar3y, x2, tar3y, bounds);
      if (target2Point != null)
        target2Line = GeometryUtil.horizontalLine(x1, tar2y, x2, tar2y, bounds);
      target1Line = GeometryUtil.horizontalLine(x1, tar1y, x2, tar1y, bounds);
      entryLine = GeometryUtil.horizontalLine(x1, refy, x2, refy, bounds);
      stopLine = GeometryUtil.horizontalLine(x1, stopy, x2, stopy, bounds);
      // The zones stack between neighbouring lines: target 3 to target 2, target 2 to target 1,
      // target 1 to entry, and entry to stop. For example, tar1y 100 and refy 160 give a target 1
      // zone at y 100 with height 60.
      if (target3Point != null)
        target3Zone = new Rectangle(x1, Math.min(tar3y, tar2y), w, Math.abs(tar2y-tar3y));
      if (target2Point != null)
        target2Zone = new Rectangle(x1, Math.min(tar2y, tar1y), w, Math.abs(tar1y-tar2y));
      target1Zone = new Rectangle(x1, Math.min(tar1y, refy), w, Math.abs(refy-tar1y));
      stopZone = new Rectangle(x1, Math.min(stopy, refy), w, Math.abs(stopy-refy));

      MWInstrument instrument = graph.getInstrument();
      // Prices come from the points' raw values, rounded by the instrument. Absent targets get
      // price 0 and distance 0, so their P&L comes from a zero distance.
      stopPrice = instrument.round((float)stopPoint.getRawValue());
      target1Price = instrument.round((float)target1Point.getRawValue());
      target2Price = target2Point == null ? 0 : instrument.round((float)target2Point.getRawValue());
      target3Price = target3Point == null ? 0 : instrument.round((float)target3Point.getRawValue());
      entryPrice = instrument.round((float)entryLeftPoint.getRawValue());
      float target1Dist = Math.abs(target1Price-entryPrice);
      float target2Dist = target2Point == null ? 0 : Math.abs(target2Price-entryPrice);
      float target3Dist = target3Point == null ? 0 : Math.abs(target3Price-entryPrice);
      float stopDist = Math.abs(entryPrice-stopPrice);
      
      // Balance resolution: the settings' account size by default. With the active account option,
      // the account's balance is used, or its cash balance if that is 0, and the settings size
      // again if the result is still 0. The currency switches to the account's base currency only
      // when an account exists.
      double balance = settings.getAccountSize();
      String ccy = ServiceManager.defaultCurrency();
      if (settings.isUseActiveAccount()) {
        Account account = graph.getAccountProperty().get();
        if (account != null) {
          ccy = account.getBaseCurrency();
          balance = account.getBalance();
          if (balance == 0) balance = account.getCashBalance();
        }
        if (balance == 0) balance = settings.getAccountSize(); // no active account or other problem
      }
      accountBalance = balance;
      currency = ccy;

      // Without a fixed quantity, the position is sized so that losing stopDist costs the risk
      // amount. That amount is either riskValue percent of the balance or riskValue itself,
      // converted into the instrument's currency. For example, a balance of 10000 at 1% risks 100.
      qty = settings.isFixedQuantity() ? settings.getQuantity() : 0;
      if (!settings.isFixedQuantity()) {
        if (settings.isRiskPercent())
          qty = instrument.calcQty(stopDist, instrument.convertFrom(balance*settings.getRiskValue()/100, currency));
        else // convert the risk to the instruments currency
          qty = instrument.calcQty(stopDist, instrument.convertFrom(settings.getRiskValue(), currency));
      }
      stopPnl = instrument.calcPnL(stopDist, qty, currency);

      // Splits the position across targets. Target 1, and target 2 when there are three targets,
      // get their percentage rounded by the instrument, and the last target takes the remainder so
      // the shares sum to qty. For example, qty 100 at 50% and 30% gives 50 and 30 before
      // rounding, and 20 for target 3.
      float q1 = qty, q2 = 0, q3 = 0;
      if (target3Point != null) {
        q1 = instrument.roundQty((float)(qty*settings.getTarget1Per() / 100 ));
        q2 = instrument.roundQty((float)(qty*settings.getTarget2Per() / 100));
        q3 = qty - q1 - q2;
      }
      else if (target2Point != null) {
        q1 = instrument.roundQty((float)(qty*settings.getTarget1Per() / 100 ));
        q2 = qty - q1;
      }
      qty1 = q1;
      qty2 = q2;
      qty3 = q3;
      pnl1 = instrument.calcPnL(target1Dist, qty1, currency);
      pnl2 = instrument.calcPnL(target2Dist, qty2, currency);
      pnl3 = instrument.calcPnL(target3Dist, qty3, currency);
      
      // Fonts, alignment and colours are set before the text and positions below.
      applyTextStyle(target1Label, settings.getTarget1Font());
      applyTextStyle(target2Label, settings.getTarget2Font());
      applyTextStyle(target3Label, settings.getTarget3Font());
      applyTextStyle(riskRewardLabel, settings.getEntryFont());
      applyTextStyle(stopLabel, settings.getStopFont());

      // Target 1's profit values the whole position at target 1's distance, as if every share
      // exits there. Target 1's own share comes from pnl1, and the other shares are priced at
      // target1Dist.
      String target1Text = translate(target2Point == null ? "LBL_TARGET" : "LBL_TARGET1", instrument.format(target1Price));
      double profit = pnl1;
      if (target2Point != null)
        profit += instrument.calcPnL(target1Dist, qty2, currency);
      if (target3Point != null)
        profit += instrument.calcPnL(target1Dist, qty3, currency);
      // When both are shown, the percent of balance follows the amount in parentheses. Otherwise
      // it appears under the profit caption.
      if (settings.isShowPnlAmount() || settings.isShowPnlPercent()) {
        if (settings.isShowPnlAmount())
          target1Text += " " + translate("LBL_PROFIT", formatNumber(profit, 2));
        if (settings.isShowPnlPercent())
          target1Text += " " + (settings.isShowPnlAmount() ? "("+formatPercent(profit/balance, 2)+")" : translate("LBL_PROFIT", formatPercent(profit/balance, 2)));
      }
      // Quantity appears on target 1's caption only when the settings hold a second target.
      if (settings.hasTarget2() && settings.isShowQuantity())
        target1Text += " " + translate("LBL_QTY", BarAggregator.formatQuantity(qty1, instrument));
      // The account value shown is the balance after taking this profit.
      if (settings.isShowAcctBalance())
        target1Text += " " + translate("LBL_ACCT", formatNumber(balance+profit, 2));
      target1Label.setTextWrapped(target1Text, 500);

      if (target2Point != null) {
        // Target 2's profit assumes target 1's share exits at target 1 and every remaining share
        // at target 2.
        double combinedPnl = pnl1+pnl2;
        if (target3Point != null)
          combinedPnl += instrument.calcPnL(target2Dist, qty3, currency);

        String target2Text = translate("LBL_TARGET2", instrument.format(target2Price));
        if (settings.isShowPnlAmount() || settings.isShowPnlPercent()) {
          if (settings.isShowPnlAmount())
            target2Text += " " + translate("LBL_PROFIT", formatNumber(combinedPnl, 2));
          if (settings.isShowPnlPercent())
            target2Text += " " + (settings.isShowPnlAmount() ? "("+formatPercent((combinedPnl)/balance, 2)+")" : translate("LBL_PROFIT", formatPercent((combinedPnl)/balance, 2)));
        }
        if (settings.isShowQuantity())
          target2Text += " " + translate("LBL_QTY", BarAggregator.formatQuantity(qty2, instrument));
        if (settings.isShowAcctBalance())
          target2Text += " " + translate("LBL_ACCT", formatNumber(balance+combinedPnl, 2));
        target2Label.setTextWrapped(target2Text, 500);
      }

      if (target3Point != null) {
        // With all three targets, each share exits at its own target, so the profit is the plain
        // sum of the three per-target values.
        double combinedPnl = pnl1+pnl2+pnl3;
        String target3Text = translate("LBL_TARGET3", instrument.format(target3Price));
        if (settings.isShowPnlAmount() || settings.isShowPnlPercent()) {
          if (settings.isShowPnlAmount())
            target3Text += " " + translate("LBL_PROFIT", formatNumber(combinedPnl, 2));
          if (settings.isShowPnlPercent())
            target3Text += " " + (settings.isShowPnlAmount() ? "("+formatPercent((combinedPnl)/balance, 2)+")" : translate("LBL_PROFIT", formatPercent((combinedPnl)/balance, 2)));
        }
        if (settings.isShowQuantity())
          target3Text += " " + translate("LBL_QTY", BarAggregator.formatQuantity(qty3, instrument));
        if (settings.isShowAcctBalance())
          target3Text += " " + translate("LBL_ACCT", formatNumber(balance+combinedPnl, 2));
        target3Label.setTextWrapped(target3Text, 500);
      }

      String stopText = translate("LBL_STOP", instrument.format(stopPrice));
      if (settings.isShowPnlAmount() || settings.isShowPnlPercent()) {
        if (settings.isShowPnlAmount())
          stopText += " " + translate("LBL_LOSS", formatNumber(stopPnl, 2));
        if (settings.isShowPnlPercent()) {
          stopText += " " + (settings.isShowPnlAmount() ? "("+formatPercent((stopPnl)/balance, 2)+")" : translate("LBL_PROFIT", formatPercent(stopPnl/balance, 2)));
        }
      }
      // The account value shown is the balance after losing stopPnl.
      if (settings.isShowAcctBalance())
        stopText += " " + translate("LBL_ACCT", formatNumber(balance-stopPnl, 2));
      stopLabel.setTextWrapped(stopText, 500);


      // Runs after every price, quantity and P&L field above is written, since the entry caption
      // reads them.
      updateRiskRewardLabel();

      // LEFT places each caption 5 pixels right of the line start and MIDDLE centres it on the
      // line. RIGHT ends it 5 pixels before the line end. In every case the caption is vertically
      // centred on its line.
      switch (settings.getTextAlign()) {
        case LEFT:
          if (target3Point != null)
            target3Label.setLocation(x1+5, tar3y - target3Label.getHeight()/2.0);
          if (target2Point != null)
            target2Label.setLocation(x1+5, tar2y - target2Label.getHeight()/2.0);
          target1Label.setLocation(x1+5, tar1y - target1Label.getHeight()/2.0);
          riskRewardLabel.setLocation(x1+5, refy - riskRewardLabel.getHeight()/2.0);
          stopLabel.setLocation(x1+5, stopy - stopLabel.getHeight()/2.0);
          break;
        case MIDDLE:
          if (target3Point != null)
            target3Label.setCenter(x1+w/2, tar3y);
          if (target2Point != null)
            target2Label.setCenter(x1+w/2, tar2y);
          target1Label.setCenter(x1+w/2, tar1y);
          riskRewardLabel.setCenter(x1+w/2, refy);
          stopLabel.setCenter(x1+w/2, stopy);
          break;
        case RIGHT:
          if (target3Point != null)
            target3Label.setLocation(x2-target3Label.getWidth()-5, tar3y - target3Label.getHeight()/2.0);
          if (target2Point != null)
            target2Label.setLocation(x2-target2Label.getWidth()-5, tar2y - target2Label.getHeight()/2.0);
          target1Label.setLocation(x2-target1Label.getWidth()-5, tar1y - target1Label.getHeight()/2.0);
          riskRewardLabel.setLocation(x2-riskRewardLabel.getWidth()-5, refy - riskRewardLabel.getHeight()/2.0);
          stopLabel.setLocation(x2-stopLabel.getWidth()-5, stopy - stopLabel.getHeight()/2.0);
          break;
      }

      // y1 starts at the entry line and is replaced by target 2's, then target 3's y when those
      // exist. The stop-to-y1 span is then widened to cover every visible caption before it is
      // handed to drawRectangle.
      int y1=refy;
      if (target2Point != null) y1=tar2y;
      if (target3Point != null) y1=tar3y;
      Rectangle2D.Double rect = new Rectangle2D.Double(x1, Math.min(y1, stopy), x2-x1, Math.abs(y1-stopy));
      Rectangle2D.union(rect, stopLabel.getBounds(), rect);
      Rectangle2D.union(rect, riskRewardLabel.getBounds(), rect);
      Rectangle2D.union(rect, target1Label.getBounds(), rect);
      if (target2Point != null)
        Rectangle2D.union(rect, target2Label.getBounds(), rect);
      if (target3Point != null)
        Rectangle2D.union(rect, target3Label.getBounds(), rect);
      drawRectangle(rect);
    }
    finally {
      // Runs even when the layout throws, so later layouts are not blocked for good.
      layoutInProgress = false;
    }
  }

  /**
   * Compact mode shows bare values without their localized captions.
   */
  private String translate(String textKey, String value) {
    return getSettings().isCompact() ? value : localize(textKey, value);
  }

  /**
   * Builds the entry caption from the fields of the last layout. It is called both by that layout
   * and by throttled live property events.
   */
  private void updateRiskRewardLabel() {
    ProfitLossSettings settings = getSettings();
    if (settings == null || labelInProgress) return;
    labelInProgress = true;
    MWInstrument instrument = getGraph().getInstrument();

    String label = "" + translate("LBL_ENTRY_VAL", instrument.format(entryPrice));
    if (settings.isShowOpenPnl())
      label += " " + translate("LBL_OPEN_PNL", formatNumber(calcOpenPnl(), 2));
    // Open P&L on its own line pushes risk/reward to a second line, but only when quantity or
    // balance also follow. Otherwise everything stays on one line.
    label += (settings.isShowOpenPnl() && (settings.isShowQuantity() || settings.isShowAcctBalance())) ? "\n" : " ";
    // The ratio is the total profit with each share at its own target over the loss at the stop.
    // For example, 150 + 100 + 50 against 100 gives 3.00. A zero stopPnl gives an infinite or NaN
    // ratio in double arithmetic rather than an exception.
    label += translate("LBL_RISK_REWARD", formatNumber((pnl1+pnl2+pnl3)/stopPnl, 2));
    if (settings.isShowQuantity())
      label += " " + translate("LBL_QTY", BarAggregator.formatQuantity(qty, instrument));
    if (settings.isShowAcctBalance())
      label += " " + translate("LBL_ACCT", formatNumber(accountBalance, 2));
    riskRewardLabel.setTextWrapped(label, 500);
    labelInProgress = false;
  }

  /**
   * Estimates the open result at the ticker's current price, with 0 when there is no ticker.
   * Reaching the stop counts as the whole stop loss. Otherwise each target share adds its fixed
   * target P&L once price passes that target, or the ticker's open P&L from the rounded entry
   * price until then.
   */
  private double calcOpenPnl() {
    ProfitLossSettings settings = getSettings();
    if (settings == null) return 0;
    MWInstrument i = getGraph().getInstrument();
    Ticker ticker = getGraph().getTicker();
    double pnl = 0;
    if (ticker == null) return 0;
    // The quantity is signed, negative for a sell, when asking the ticker for the current price.
    double price = ticker.getCurrentPrice(settings.isBuy() ? qty : qty*-1);
    if (settings.isBuy()) {
      // For example, a buy with entry 100, targets 110 and 120, and price 112 adds pnl1 for the
      // first share and live open P&L for the second.
      if (price <= stopPrice)
        pnl = -stopPnl;
      else {
        if (price >= target1Price)
          pnl = pnl1;
        else
          pnl = ticker.calcOpenPL(qty1, i.round(entryPrice), currency);
        if (target2Point != null) {
          if (price >= target2Price)
            pnl += pnl2;
          else
            pnl += ticker.calcOpenPL(qty2, i.round(entryPrice), currency);
        }
        if (target3Point != null) {
          if (price >= target3Price)
            pnl += pnl3;
          else
            pnl += ticker.calcOpenPL(qty3, i.round(entryPrice), currency);
        }
      }
    }
    else {
      // For a sell the comparisons are reversed and the quantities negated, so the stop is hit at
      // or above stopPrice and the targets at or below their prices.
      if (price >= stopPrice)
        pnl = -stopPnl;
      else {
        if (price <= target1Price)
          pnl = pnl1;
        else
          pnl = ticker.calcOpenPL(qty1*-1, i.round(entryPrice), currency);
        if (target2Point != null) {
          if (price <= target2Price)
            pnl += pnl2;
          else
            pnl += ticker.calcOpenPL(qty2*-1, i.round(entryPrice), currency);
        }
        if (target3Point != null) {
          if (price <= target3Price)
            pnl += pnl3;
          else
            pnl += ticker.calcOpenPL(qty3*-1, i.round(entryPrice), currency);
        }
      }
    }
    return pnl;
  }
  
  // True if an update was already done within the current throttle interval
  private boolean isUpdateThrottled() {
    // Time is floored to a multiple of the interval, which must not be 0 because of the division.
    // For example, with an interval of 1000 and the last update at 5000, calls at 5300 and 5900
    // fall in slot 5000 and are throttled. A call at 6100 floors to 6000, passes and records 6000.
    long throttle = AppSettings.throttleInterval();
    long t1 = System.currentTimeMillis();
    t1 = (t1/throttle)*throttle;
    if (lastUpdateTime > t1-throttle)
      return true;
    lastUpdateTime = t1;
    return false;
  }

  /**
   * Hands the base class this drawing's settings as its data model.
   */
  @Override
  public ComponentModel getDataModel() {
    return getSettings();
  }

  /**
   * The settings also serve as the drawing's style data, so a single object holds both.
   */
  @Override
  public DrawingSettings getData() {
    return getSettings();
  }

}
