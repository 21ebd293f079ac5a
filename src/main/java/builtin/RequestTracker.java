package builtin;

import com.melsanex.common.ui.UIUtil;
import com.melsanex.platform.common.themes.ChartTheme;

/**
 * Built-in chart theme "EdgeProx" (id "edgex"), registered by ChartTheme.init().
 */
public class RequestTracker extends ChartTheme
{
  public RequestTracker()
  {
    setID("edgex");
    setName("EdgeProx");
    dark = true;
    setDefaultColors(dark);
    BACKGROUND = UIUtil.rgb(12, 17, 28);
    BACKGROUND_SHADE = UIUtil.rgb(24, 31, 46);
    GRID_LINE = UIUtil.rgb(44, 54, 74);
    AXIS_LINE2 = UIUtil.rgb(70, 84, 110);
    CROSS_HAIR = UIUtil.rgb(150, 175, 215);
    DIVIDER = UIUtil.rgb(70, 84, 110);
    SELECTION_GREEN = UIUtil.rgb(0, 170, 220);
    setCursors(dark);
  }
}
