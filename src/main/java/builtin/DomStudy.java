package builtin;

import com.melsanex.common.ui.UIUtil;
import com.melsanex.platform.common.themes.ChartTheme;

/**
 * Built-in chart theme "Monochrome (light)" (id "light_mono"), registered by ChartTheme.init().
 */
public class DomStudy extends ChartTheme
{
  public DomStudy()
  {
    setID("light_mono");
    setName("Monochrome (light)");
    dark = false;
    setDefaultColors(dark);
    GRID_LINE = UIUtil.rgb(215, 215, 215);
    SELECTION_GREEN = SELECTION_BLUE = UIUtil.rgb(60, 60, 60);
    HIST_GAIN = UIUtil.rgb(90, 90, 90);
    HIST_LOSS = UIUtil.rgb(170, 170, 170);
    setCursors(dark);
  }
}
