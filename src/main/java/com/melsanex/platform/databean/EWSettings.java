package com.melsanex.platform.databean;

import app.drawing.RatioLevel;
import chart.style.LineStyle;

import com.melsanex.platform.common.Enums$WaveDegree;
import com.melsanex.platform.common.Enums$WaveLabelLocation;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * <p>The Elliott wave preferences: where wave labels go, how labels stack, what the wave info
 * shows (bars, pips, ratios), the ratio lines and labels, and the look of each wave degree
 * (getDegrees, getDegree).</p>
 * The plain values are settings by name (is, get); the degree descriptors and the ratio levels
 * are held as objects.
 */
public class EWSettings extends Settings
{
  private static class EWDefinition extends Settings.Definition
  {
    @Override
    protected void doMapping() {
      map("waveLabelLocation", Enums$WaveLabelLocation.ABOVE);
      map("minPixelsPerWave", 3);
      map("maxStackLevel", 4);
      map("stackLabels", true);
      map("labelInset", 2);
      map("ratioLine", new LineStyle(1f, new float[] { 3f, 3f }, true));
      map("altColors", false);
      map("futurePoints", true);
      map("noFuturePoints", false);
      map("lines", true);
      map("linesFromLastBar", false);
      map("infoBars", true);
      map("infoPips", false);
      map("infoRatio", true);
      map("origin", false);
      map("rangeRight", false);
      map("ratioColors", true);
      map("ratioLabels", true);
      map("ratioLines", true);
      map("ratioRange", false);
      map("ratioSource", false);
      map("timeLabels", false);
    }
  }

  private static final Definition def = new EWDefinition();

  @Override
  protected Definition getDefinition() { return def; }

  public EWSettings() {
    for (Enums$WaveDegree d : Enums$WaveDegree.values()) degrees.put(d, new DegreeDescriptor(d));
  }

  /** The look of each degree, in degree order (highest first) */
  public Map<Enums$WaveDegree, DegreeDescriptor> getDegrees() { return degrees; }

  /** Replaces the degree descriptors (degrees missing from the map keep their current look) */
  public void setDegrees(Map m) {
    if (m == null) return;
    for (Object o : m.values()) {
      if (o instanceof DegreeDescriptor) degrees.put(((DegreeDescriptor)o).getDegree(), (DegreeDescriptor)o);
    }
    firePropertyChange("degrees", null, degrees);
  }

  /** The look of the degree (a WaveDegree or its name), or null */
  public DegreeDescriptor getDegree(Object degree) {
    if (degree instanceof Enums$WaveDegree) return degrees.get(degree);
    if (degree != null) {
      for (Enums$WaveDegree d : Enums$WaveDegree.values()) if (d.name().equals(String.valueOf(degree))) return degrees.get(d);
    }
    return null;
  }

  public boolean isStackLabels() { return is("stackLabels"); }

  /** The levels of the ratio type (a WaveRatio), with their own colors and fonts */
  public List<RatioLevel> getWaveRatios(Object ratioType) {
    List<RatioLevel> l = ratios.get(ratioType);
    return l == null ? new ArrayList<>() : l;
  }

  public void setWaveRatios(Object ratioType, List<RatioLevel> levels) {
    ratios.put(ratioType, levels == null ? new ArrayList<>() : new ArrayList<>(levels));
    firePropertyChange("waveRatios", null, ratioType);
  }

  /** The level of the ratio type that matches the ratio value, or null */
  public RatioLevel findWaveRatio(Object ratioType, double ratio) {
    for (RatioLevel r : getWaveRatios(ratioType)) if (r.matchesRatio(ratio)) return r;
    return null;
  }

  private final Map<Enums$WaveDegree, DegreeDescriptor> degrees = new LinkedHashMap<>();
  private final Map<Object, List<RatioLevel>> ratios = new LinkedHashMap<>();
}
