package com.melsanex.platform.databean;

import com.melsanex.platform.common.Enums$PFDisplay;
import com.melsanex.platform.sdk.common.Enums.BarData;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * <p>The data preferences: the default intervals of the non-time bar types, history and back
 * fill, roll and bar building defaults, and the data export settings</p>
 */
public class HistDataSettings extends Settings
{
  private static class HistDataDefinition extends Settings.Definition
  {
    @Override
    protected void doMapping() {
      map("useHistorical", true);
      map("backFillURL", "");
      map("tickInterval", 100);
      map("volumeInterval", 1000);
      map("rangeInterval", 4);
      map("renkoInterval", 4);
      map("showRenkoTails", true);
      map("hrenkoInterval", 4);
      map("hrenkoReverseInterval", 8);
      map("normalizeHRenko", false);
      map("showHRenkoTails", true);
      map("ntRenkoInterval", 4);
      map("pfInterval", 1);
      map("pfReverseInterval", 3);
      map("pfDisplay", Enums$PFDisplay.values()[0]);
      map("revMinInterval", 1);
      map("revReverseInterval", 3);
      map("contractDefaults", true);
      map("rollSettings", null, RollSettings::new);
      map("barBuildSettings", null, BarBuildSettings::new);
      map("deBarCount", 1000);
      map("deBarSize", 1440);
      map("deBarData", BarData.PRICE);
    }
  }

  private static final Definition def = new HistDataDefinition();

  @Override
  protected Definition getDefinition() { return def; }

  /** True if charts load historical data from the services */
  public boolean isUseHistorical() { return is("useHistorical"); }

  /** True if the contract's own roll settings take precedence over these */
  public boolean isAllowContractDefaults() { return is("contractDefaults"); }

  /** The default roll settings of continuous futures (kept once made) */
  public RollSettings getRollSettings() {
    if (!getValues().contains("rollSettings")) set("rollSettings", new RollSettings());
    return (RollSettings)get("rollSettings");
  }

  /** The default bar building settings (kept once made) */
  public BarBuildSettings getBarBuildSettings() {
    if (!getValues().contains("barBuildSettings")) set("barBuildSettings", new BarBuildSettings());
    return (BarBuildSettings)get("barBuildSettings");
  }

  /** The data export groups */
  public List getExportGroups() {
    Object v = get("exportGroups");
    return v instanceof List ? new ArrayList((List)v) : new ArrayList();
  }

  public void setExportGroups(List groups) { set("exportGroups", groups == null ? new ArrayList() : new ArrayList(groups)); }

  /** The key of a value kept for one instrument */
  private static String instrumentKey(String key, MWInstrument instr) { return key + "." + instr.getKey(); }

  /**
   * The folder data of the instrument is exported to: the one chosen for it, else the one last
   * chosen, else "export" in the working directory
   */
  public File getDataExportDir(MWInstrument instr) {
    Object v = instr == null ? null : get(instrumentKey("dataExportDir", instr));
    if (v == null) v = get("dataExportDir");
    if (v instanceof File) return (File)v;
    if (v instanceof String && !((String)v).isEmpty()) return new File((String)v);
    return new File(Workspace.getWorkingDir(), "export");
  }

  public void setDataExportDir(File dir) { set("dataExportDir", dir); }

  /** Keeps the folder data of the instrument is exported to */
  public void setDataExportDir(MWInstrument instr, File dir) {
    if (instr == null) setDataExportDir(dir);
    else set(instrumentKey("dataExportDir", instr), dir);
  }

  /** Forgets the values kept for the instrument (when it is deleted) */
  public void remove(MWInstrument instr) {
    if (instr == null) return;
    String suffix = "." + instr.getKey();
    for (String key : getValues()) if (key.endsWith(suffix)) remove(key);
  }
}
