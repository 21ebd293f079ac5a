package app.profile;

import app.bars2.TickData;
import app.chart2.VolumeProfileBase;
import app.drawing.VpaDrawing;
import chart.ComponentSettingsDialog;
import chart.OfaLinePage;
import chart.resize.GraphResizePoint;
import chart.style.LineStyle;

import com.melsanex.common.CommonUtil;
import com.melsanex.common.Globals;
import com.melsanex.platform.databean.MWInstrument;
import com.melsanex.platform.databean.orderflow.OFAEnums.VPVariable;
import com.melsanex.platform.databean.orderflow.OfaStrategy;
import com.melsanex.platform.databean.orderflow.ProbeBar;
import com.melsanex.platform.databean.orderflow.ValueAreaCalculator;
import com.melsanex.platform.databean.orderflow.VolumeProfile;
import com.melsanex.platform.sdk.common.Coordinate;
import com.melsanex.platform.ui.draw.DrawableArea;
import com.melsanex.platform.ui.draw.Graph;

import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.Point2D;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The figure of a VPA drawing: the volume profile of the order-flow bars between its two anchors,
 * one horizontal bar per price coloured by VPOC, cluster and value area, with the VWAP, CWAP and
 * standard deviation lines that develop bar by bar over the range. It is the profile the OFA
 * strategies of its chart compute their entry and stop prices from (computeValue); they are told
 * to adjust their orders each time the profile is computed again.
 */
public class VolumeProfileStudy2 extends VolumeProfileBase {
  /** Set when the range holds no order-flow bars: nothing is computed or drawn */
  boolean inactive;
  GraphResizePoint startAnchor, endAnchor;
  /** The anchor the range starts at (the earlier of the two) */
  GraphResizePoint anchor;
  /** The developing profile, one AlertSnapshot per bar of the range */
  List profiles;
  RangeData profileData;
  ValueAreaCalculator valueArea;
  ProbeBar lastBar;
  TickData liveTick;
  List popups = new ArrayList();
  List lines = new ArrayList();
  private Map<Long, VolumePopupCache> caches = new HashMap<>();
  private final List strategies = new CopyOnWriteArrayList();
  private long lastTickTime;
  private volatile boolean updating;

  /** The whole profile of the range and the times it covers */
  static class RangeData {
    final long startTime, endTime;
    final VolumeProfile profile;

    RangeData(long startTime, long endTime, VolumeProfile profile) {
      this.startTime = startTime;
      this.endTime = endTime;
      this.profile = profile;
    }

    VolumeProfile getProfile() { return profile; }
  }

  public VolumeProfileStudy2(DrawableArea a) {
    this(new VpaDrawing(((Graph)a).toPoint(50, 50), ((Graph)a).toPoint(150, 50)), (Graph)a);
  }

  public VolumeProfileStudy2(VpaDrawing drawing, Graph graph) {
    super(drawing, graph);
  }

  @Override
  protected void preInit() {
    super.preInit();
    startAnchor = startPoint;
    endAnchor = endPoint;
    anchor = startPoint;
  }

  public VpaDrawing getDrawing() {
    return (VpaDrawing)getSettings2();
  }

  /** The drawing of the profile, which says whether it is the one the chart's strategies follow */
  public VpaDrawing getInfo() {
    return getDrawing();
  }

  public VpaDrawing getVpaDrawing() {
    return getDrawing();
  }

  @Override
  public VpaDrawing getSettings() {
    return getDrawing();
  }

  @Override
  public String getTypeName() {
    return localize("CMP_OFA_VOLUME_PROFILE");
  }

  @Override
  public ComponentSettingsDialog createPopupMenu() {
    return new OfaLinePage(this);
  }

  public void addStrategy(OfaStrategy strategy) {
    if (strategy != null && !strategies.contains(strategy)) strategies.add(strategy);
  }

  public void removeStrategy(OfaStrategy strategy) {
    strategies.remove(strategy);
  }

  @Override
  protected void updateData() {
    compute();
    layoutProfile();
  }

  @Override
  protected void onProfileChanged(boolean loading) {
    compute();
  }

  /**
   * Builds the profile of the range again: the profile of each bar is merged into the one before,
   * each step kept as a snapshot with its value area, the last giving the range's profile.
   */
  synchronized void compute() {
    Graph g = getGraph();
    VpaDrawing vpa = getDrawing();
    if (g == null || vpa == null || startPoint == null || endPoint == null) return;
    long start = startPoint.getTime(g);
    long end = endPoint.getTime(g);
    anchor = startPoint;
    if (start > end) {
      long tmp = start;
      start = end;
      end = tmp;
      anchor = endPoint;
    }
    List bars = g.getBars(start, end);
    inactive = bars == null || bars.isEmpty() || !(bars.get(0) instanceof ProbeBar);
    if (inactive) {
      profiles = null;
      profileData = null;
      valueArea = null;
      lastBar = null;
      popups = new ArrayList();
      lines = new ArrayList();
      return;
    }

    MWInstrument inst = getInstrument();
    boolean synthetic = vpa.isSyntheticFilterEnabled();
    List snapshots = new ArrayList();
    Map<Long, VolumePopupCache> caches = new HashMap<>();
    VolumeProfile merged = null;
    ProbeBar last = null;
    for (Object o : bars) {
      ProbeBar pb = (ProbeBar)o;
      last = pb;
      VolumeProfile vp = pb.getProbeInfo();
      if (vp == null) continue;
      merged = merged == null ? vp.copy() : merged.merge(vp);
      // A complete bar's developing profile never changes, so its value area is kept
      VolumePopupCache cache = this.caches.get(pb.getStartTime());
      if (cache == null || !cache.complete || cache.key.getVolume(synthetic) != merged.getVolume(synthetic)) {
        cache = new VolumePopupCache(this, pb, merged);
      }
      caches.put(pb.getStartTime(), cache);
      snapshots.add(new AlertSnapshot(pb.getStartTime(), cache.key, cache.getPopup()));
    }
    this.caches = caches;
    lastBar = last;
    if (merged == null || snapshots.isEmpty()) {
      profiles = null;
      profileData = null;
      valueArea = null;
      popups = new ArrayList();
      return;
    }
    profiles = snapshots;
    profileData = new RangeData(start, end, merged);
    valueArea = ((AlertSnapshot)snapshots.get(snapshots.size()-1)).valueArea;

    // One bar per level, in ascending price; each knows the one below it
    List popups = new ArrayList();
    VolumePopup previous = null;
    for (Object o : merged.getLevels()) {
      VolumePopup popup = new VolumePopup(this, (com.melsanex.platform.databean.orderflow.ProfileLevel)o);
      popup.previous = previous;
      popups.add(popup);
      previous = popup;
    }
    this.popups = popups;

    // The calculators keep running totals, so each computation gets new ones
    List lines = new ArrayList();
    lines.add(new ProfileLine(this, vpa.getVwapLine(), VPVariable.VWAP, null, createCalculator(VPVariable.VWAP, inst, synthetic)));
    lines.add(new ProfileLine(this, vpa.getCwapLine(), VPVariable.CWAP, null, createCalculator(VPVariable.CWAP, inst, synthetic)));
    lines.add(new ProfileLine(this, vpa.getSdLine(), VPVariable.USD, deviationSource(1, synthetic), null));
    lines.add(new ProfileLine(this, vpa.getSdLine(), VPVariable.LSD, deviationSource(-1, synthetic), null));
    // A line without a style (an older drawing) is left out
    lines.removeIf(o -> ((ProfileLine)o).lineStyle == null);
    for (Object o : lines) ((ProfileLine)o).computeValues();
    this.lines = lines;

    for (Object o : strategies) ((OfaStrategy)o).adjustOrders();
  }

  /** The standard deviation of the developing profile above (1) or below (-1) its VWAP */
  private ProfileSource deviationSource(int side, boolean synthetic) {
    return (snapshot, coordinates) -> {
      if (snapshot.profile == null || snapshot.valueArea == null || snapshot.profile.getVolume(synthetic) <= 0) return;
      double vwap = snapshot.profile.getVwap(synthetic);
      double sd = snapshot.valueArea.getStandardDeviation();
      MWInstrument inst = getInstrument();
      double value = vwap + side*sd;
      coordinates.add(new Coordinate(snapshot.time, inst == null ? value : inst.round(value)));
    };
  }

  private CoordinateCalculator createCalculator(VPVariable var, MWInstrument inst, boolean synthetic) {
    switch (var) {
      case VWAP: return new VolumeWeightedAverage(this, synthetic, inst);
      case CWAP: return new IndexWeightedAverage(this, inst);
      case CWAPVWAP: return new DeviationAverage(this, synthetic, inst);
      case EMID: return new RangeMidpoint(this, inst);
      case TWAP_CLOSE: return new TimeWeightedCloseAverage(this, inst);
      case DWAP: return new TimeWeightedAverage(this, inst);
      default: return null;
    }
  }

  /**
   * The current price of a profile level: the levels of the range's value area, the standard
   * deviations above and below the VWAP (stdDev of them), the averages at the last bar, or the last
   * price of the chart. 0 when the range has no profile.
   */
  public float computeValue(VPVariable var, int stdDev) {
    Graph g = getGraph();
    VpaDrawing vpa = getDrawing();
    RangeData data = profileData;
    ValueAreaCalculator va = valueArea;
    if (g == null || vpa == null || data == null || va == null || inactive) return 0;
    boolean synthetic = vpa.isSyntheticFilterEnabled();
    MWInstrument inst = getInstrument();
    switch (var) {
      case POC: return va.getPointOfControl();
      case VHP: return va.getValueAreaHigh();
      case VLP: return va.getValueAreaLow();
      case CHP: return va.getSecondHigh();
      case CLP: return va.getSecondLow();
      case USD:
      case LSD: {
        double vwap = data.profile.getVwap(synthetic);
        double sd = va.getStandardDeviation() * stdDev;
        double value = var == VPVariable.USD ? vwap + sd : vwap - sd;
        return (float)(inst == null ? value : inst.round(value));
      }
      case CHART: {
        TickData tick = liveTick;
        if (vpa.isLiveData() && tick != null) return tick.getPrice(g.getChartSettings().getPriceType());
        return lastBar == null ? 0 : lastBar.getClose();
      }
      default: break;
    }
    CoordinateCalculator calc = createCalculator(var, inst, synthetic);
    if (calc == null) return 0;
    List coordinates = new ArrayList();
    List bars = g.getBars(data.startTime, data.endTime);
    if (CommonUtil.isNullOrEmpty(bars)) return 0;
    for (Object o : bars) {
      if (o instanceof ProbeBar) calc.addCoordinates((ProbeBar)o, coordinates);
    }
    if (coordinates.isEmpty()) return 0;
    return (float)((Coordinate)coordinates.get(coordinates.size()-1)).getValue();
  }

  @Override
  protected void onPointsChanged() {
    super.onPointsChanged();
    layoutProfile();
  }

  /** Lays the bars and the lines out in the graph's pixels */
  private void layoutProfile() {
    Graph g = getGraph();
    if (g == null) return;
    Rectangle bnds = null;
    for (Object o : popups) {
      VolumePopup popup = (VolumePopup)o;
      popup.layout(g);
      if (popup.bounds == null) continue;
      if (bnds == null) bnds = new Rectangle(popup.bounds);
      else bnds.add(popup.bounds);
    }
    for (Object o : lines) ((ProfileLine)o).buildPath();
    if (bnds != null) {
      if (startPoint != null && startPoint.getBounds() != null) bnds.add(startPoint.getBounds());
      if (endPoint != null && endPoint.getBounds() != null) bnds.add(endPoint.getBounds());
      setDataBounds(bnds);
    }
  }

  @Override
  protected void drawOverlay(Graphics2D gc) {
    if (isDestroyed() || inactive || getGraph() == null) return;
    for (Object o : popups) ((VolumePopup)o).paint(gc);
    for (Object o : lines) ((ProfileLine)o).draw(gc);
  }

  @Override
  protected boolean supportsHover() {
    return true;
  }

  @Override
  protected String getHoverText(Point2D p) {
    for (Object o : popups) {
      VolumePopup popup = (VolumePopup)o;
      if (popup.contains(p.getX(), p.getY())) return popup.getLabel();
    }
    return super.getHoverText(p);
  }

  @Override
  public boolean hitTestPoints(double x, double y) {
    for (Object o : popups) {
      if (((VolumePopup)o).contains(x, y)) return true;
    }
    return super.hitTestPoints(x, y);
  }

  /**
   * A live range follows the ticks of its instrument: the latest tick prices the bars' colours and
   * the profile is computed again at most every 250 ms of tick time, off the tick thread.
   */
  @Override
  public void tick(TickData tick) {
    Graph g = getGraph();
    VpaDrawing vpa = getDrawing();
    if (g == null || vpa == null || destroyed || !vpa.isLiveData()) return;
    if (tick.getLiveTicker().getInstrument() != g.getInstrument()) return;
    liveTick = tick;
    synchronized (this) {
      long delta = tick.getTime() - lastTickTime;
      if (delta < 0) lastTickTime = tick.getTime();
      if (delta < 250) return;
      lastTickTime = tick.getTime();
      if (updating) return;
      updating = true;
    }
    Globals.executeTask(() -> {
      try {
        syncEndToLastBar();
        compute();
        layoutProfile();
        g.repaint();
      }
      finally {
        updating = false;
      }
    });
  }

  @Override
  public synchronized void destroy() {
    strategies.clear();
    super.destroy();
  }
}
