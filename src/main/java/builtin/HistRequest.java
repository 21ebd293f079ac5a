package builtin;

import com.melsanex.common.ui.UIUtil;
import com.melsanex.platform.common.themes.ChartTheme;

/**
 * Built-in chart theme "Blue (dark)" (id "dark_blue"), registered by ChartTheme.init().
 */
public class HistRequest extends ChartTheme
{
  public HistRequest()
  {
    setID("dark_blue");
    setName("Blue (dark)");
    dark = true;
    setDefaultColors(dark);
    BACKGROUND = UIUtil.rgb(14, 20, 34);
    BACKGROUND_SHADE = UIUtil.rgb(28, 36, 54);
    GRID_LINE = UIUtil.rgb(50, 62, 90);
    AXIS_LINE2 = UIUtil.rgb(90, 105, 140);
    SELECTION_GREEN = SELECTION_BLUE;
    setCursors(dark);
  }
}
