package com.melsanex.platform.databean;

import app.drawing.RatioLevel;
import chart.style.LineStyle;

import app.licensing.AppSettings;

import com.melsanex.platform.common.Enums$Align;
import com.melsanex.platform.common.Enums$WaveDegree;
import com.melsanex.platform.common.Enums$WaveLabelLocation;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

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
      map("waveLabelLocation", Enums$WaveLabelLocation.RIGHT);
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

  public Enums$WaveLabelLocation getWaveLabelLocation() {
    Object o = get("waveLabelLocation");
    return o instanceof Enums$WaveLabelLocation ? (Enums$WaveLabelLocation)o : Enums$WaveLabelLocation.RIGHT;
  }

  // The application settings read through these settings are kept where their preference pages
  // edit them: the alert defaults in the alert settings, the chart options in the chart settings,
  // interval points in the history data settings and the time zone in the application settings.

  public boolean isShowAlert() { return AppSettings.getAlertSettings().isShowAlert(); }
  public boolean isPlaySound() { return AppSettings.getAlertSettings().isPlaySound(); }
  public boolean isPresetSound() { return AppSettings.getAlertSettings().isPresetSound(); }
  public boolean isSendEmail() { return AppSettings.getAlertSettings().isSendEmail(); }
  public boolean isAttachImage() { return AppSettings.getAlertSettings().isAttachImage(); }
  public File getSoundFile() { return AppSettings.getAlertSettings().getSoundFile(); }
  public boolean isShowBtns() { return AppSettings.getAlertSettings().isShowBtns(); }
  public boolean isShowLines() { return AppSettings.getAlertSettings().isShowLines(); }
  public boolean isShowLbls() { return AppSettings.getAlertSettings().isShowLbls(); }
  public Enums$Align getAlign() { return AppSettings.getAlertSettings().getAlign(); }
  public boolean isDisableWindow() { return AppSettings.getAlertSettings().isDisableWindow(); }
  public int getHistoryDays() { return AppSettings.getAlertSettings().getHistoryDays(); }
  /** Whether new chart alerts fire more than once ("triggerMultiple") is an alert default too */
  @Override
  public boolean is(String key, boolean def) { return "triggerMultiple".equals(key) ? AppSettings.getAlertSettings().isTriggerMultiple() : super.is(key, def); }

  /** The default intervals of the bar types (read by the bar size selectors) are history data settings */
  @Override
  public <T> T get(String key) {
    HistDataSettings hist = AppSettings.getHistDataSettings();
    return !getDefinition().hasKey(key) && hist.has(key) ? hist.get(key) : super.get(key);
  }

  public boolean isShowQuickEdit() { return AppSettings.getChartSettings().isShowQuickEdit(); }
  public boolean isLinkMinRestore() { return AppSettings.getChartSettings().isLinkMinRestore(); }
  public boolean isIntervalPoints() { return AppSettings.getHistDataSettings().is("intervalPoints"); }
  public TimeZone getTimeZone() { return AppSettings.getTimeZone(); }

  /** The folder data files were last imported from, or the user's home folder before the first import */
  public File getDataImportDirNotNull() {
    Object o = get("dataImportDir");
    File dir = o instanceof File ? (File)o : o == null ? null : new File(o.toString());
    return dir != null && dir.isDirectory() ? dir : new File(System.getProperty("user.home"));
  }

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
