package builtin;

import com.melsanex.common.ui.UIUtil;
import com.melsanex.platform.common.themes.ChartTheme;

/**
 * Built-in chart theme "Monochrome (dark)" (id "dark_mono"), registered by ChartTheme.init().
 */
public class AlertSnapshot extends ChartTheme
{
  public AlertSnapshot()
  {
    setID("dark_mono");
    setName("Monochrome (dark)");
    dark = true;
    setDefaultColors(dark);
    BACKGROUND = UIUtil.rgb(30, 30, 30);
    BACKGROUND_SHADE = UIUtil.rgb(45, 45, 45);
    GRID_LINE = UIUtil.rgb(65, 65, 65);
    SELECTION_GREEN = SELECTION_BLUE = UIUtil.rgb(200, 200, 200);
    HIST_GAIN = UIUtil.rgb(200, 200, 200);
    HIST_LOSS = UIUtil.rgb(110, 110, 110);
    setCursors(dark);
  }
}
