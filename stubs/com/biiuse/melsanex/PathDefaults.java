// Stand-in for com.biiuse.melsanex.PathDefaults, an outside study the program registers in test
// mode (its package is served by no registry). Written from its one caller (StudyFactory) and the
// SDK's studies: an overlay that draws one path for each of the SDK's default line colors (line,
// red, green, blue, yellow), on the bar's close, high, low, open and midpoint, so the defaults can
// be checked on a chart.
package com.biiuse.melsanex;

import com.melsanex.platform.sdk.common.DataContext;
import com.melsanex.platform.sdk.common.DataSeries;
import com.melsanex.platform.sdk.common.Defaults;
import com.melsanex.platform.sdk.common.Enums;
import com.melsanex.platform.sdk.common.desc.PathDescriptor;
import com.melsanex.platform.sdk.common.desc.SettingGroup;
import com.melsanex.platform.sdk.common.desc.SettingTab;
import com.melsanex.platform.sdk.common.desc.SettingsDescriptor;
import com.melsanex.platform.sdk.study.RuntimeDescriptor;
import com.melsanex.platform.sdk.study.Study;
import com.melsanex.platform.sdk.study.StudyHeader;

@StudyHeader(namespace="com.biiuse", id="PATH_DEFAULTS", name="Path Defaults", desc="Draws a path in each default line color", overlay=true)
public class PathDefaults extends Study
{
  enum Values { CLOSE, HIGH, LOW, OPEN, MID }

  private static final Object[] INPUTS = { Enums.BarInput.CLOSE, Enums.BarInput.HIGH, Enums.BarInput.LOW,
      Enums.BarInput.OPEN, Enums.BarInput.MIDPOINT };

  @Override
  public void initialize(Defaults defaults)
  {
    SettingsDescriptor sd = createSD();
    SettingTab tab = sd.addTab("General");
    SettingGroup paths = tab.addGroup("Paths");
    paths.addRow(new PathDescriptor("close", "Close (line color)", defaults.getLineColor(), 1.0f, null, true, false, true));
    paths.addRow(new PathDescriptor("high", "High (red line)", defaults.getRedLine(), 1.0f, null, true, false, true));
    paths.addRow(new PathDescriptor("low", "Low (green line)", defaults.getGreenLine(), 1.0f, null, true, false, true));
    paths.addRow(new PathDescriptor("open", "Open (blue line)", defaults.getBlueLine(), 1.0f, null, true, false, true));
    paths.addRow(new PathDescriptor("mid", "Midpoint (yellow line)", defaults.getYellowLine(), 1.0f, null, true, false, true));
    sd.addQuickSettings("close", "high", "low", "open", "mid");

    RuntimeDescriptor desc = createRD();
    desc.declarePath(Values.CLOSE, "close");
    desc.declarePath(Values.HIGH, "high");
    desc.declarePath(Values.LOW, "low");
    desc.declarePath(Values.OPEN, "open");
    desc.declarePath(Values.MID, "mid");
    desc.setRangeKeys(Values.HIGH, Values.LOW);
  }

  @Override
  protected void calculate(int index, DataContext ctx)
  {
    DataSeries series = ctx.getDataSeries();
    Values[] keys = Values.values();
    for (int i = 0; i < keys.length; i++) {
      series.setDouble(index, keys[i], series.getDouble(index, INPUTS[i], 0.0));
    }
  }
}
