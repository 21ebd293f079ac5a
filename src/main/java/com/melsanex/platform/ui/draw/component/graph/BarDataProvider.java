package com.melsanex.platform.ui.draw.component.graph;

import com.melsanex.platform.databean.orderflow.OrderFlowSettings;
import com.melsanex.platform.databean.orderflow.ProbeBar;
import com.melsanex.platform.databean.orderflow.VolumeProfile;
import com.melsanex.platform.ui.draw.ChartSettingsModel;
import com.melsanex.platform.ui.draw.Graph;

import java.util.List;

/**
 * The largest order-flow values among the bars in view on a price graph: the horizontal volume
 * at a price, the diagonal imbalance and the imbalance ratio. The signal markers of the graph's
 * candles are sized relative to them. The values are worked out again when the bars in view or
 * the volume of the last one change.
 */
public class BarDataProvider
{
  private final Graph graph;
  private double horzScale, diffScale, ratioScale;
  private String key;

  public BarDataProvider(Graph graph)
  {
    this.graph = graph;
  }

  public double getHorzScale() { update(); return horzScale; }
  public double getDiffScale() { update(); return diffScale; }
  public double getRatioScale() { update(); return ratioScale; }

  private synchronized void update()
  {
    TimeAxis axis = graph.getTimeAxis();
    List bars = graph.getBars();
    if (axis == null || bars.isEmpty()) { horzScale = diffScale = ratioScale = 0; key = null; return; }
    int start = Math.max(0, axis.getStartIndex()), end = Math.min(bars.size() - 1, axis.getEndIndex());
    Object last = end >= start ? bars.get(end) : null;
    double lastVol = last instanceof ProbeBar && ((ProbeBar)last).getProbeInfo() != null ? ((ProbeBar)last).getProbeInfo().getTotalVolume() : 0;
    String k = start + ":" + end + ":" + bars.size() + ":" + lastVol;
    if (k.equals(key)) return;
    ChartSettingsModel cs = graph.getChartSettings();
    OrderFlowSettings ofa = cs == null ? null : cs.getOfaDeltaSettings();
    float minVolume = ofa == null ? 0 : (float)ofa.getRatioVolFilter();
    double h = 0, d = 0, r = 0;
    for (int i = start; i <= end; i++) {
      Object o = bars.get(i);
      VolumeProfile vp = o instanceof ProbeBar ? ((ProbeBar)o).getProbeInfo() : null;
      if (vp == null) continue;
      h = Math.max(h, Math.max(vp.getMaxBidVolume(), vp.getMaxAskVolume()));
      d = Math.max(d, vp.getMaxImbalance(false));
      r = Math.max(r, vp.getImbalanceRatio(minVolume));
    }
    horzScale = h;
    diffScale = d;
    ratioScale = r;
    key = k;
  }
}
