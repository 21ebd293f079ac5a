package builtin;

import com.melsanex.common.ui.UIUtil;
import com.melsanex.platform.common.themes.ChartTheme;

/**
 * Built-in chart theme "Green (light)" (id "light_green"), registered by ChartTheme.init().
 */
public class DisplayPanel extends ChartTheme
{
  public DisplayPanel()
  {
    setID("light_green");
    setName("Green (light)");
    dark = false;
    setDefaultColors(dark);
    SELECTION_BLUE = SELECTION_GREEN;
    setCursors(dark);
  }
}
