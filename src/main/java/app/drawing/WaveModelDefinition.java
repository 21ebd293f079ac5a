package app.drawing;

import com.melsanex.platform.common.Enums$Wave;
import com.melsanex.platform.common.Enums$WaveDegree;
import com.melsanex.platform.common.Enums$WaveType;
import com.melsanex.platform.databean.Settings;

import chart.style.LineStyle;

/**
 * Default values for waves. Font, font colour, showLines and rangeRight are left unmapped: while a
 * wave has none of its own they come from the wave degree, the chart options and the application
 * settings. The line defaults to width -1, which means the degree's line.
 */
class WaveModelDefinition extends Settings.Definition
{
  @Override
  protected void doMapping()
  {
    copyFrom(new FibRatioDefinition());
    map("pid", null);
    map("op", (Enums$WaveType)null);
    map("tp", (Enums$WaveType)null);
    map("resolved", false);
    map("waveType", (Enums$Wave)null);
    map("degree", (Enums$WaveDegree)null);
    map("showChannel", false);
    map("ignoreIssues", false);
    map("show4thWaveRange", false);
    map("show2ndWaveRange", false);
    map("origin", (Boolean)null);
    map("noFuturePoints", (Boolean)null);
    map("line", (LineStyle)null, () -> new LineStyle(-1f));
  }
}
