package builtin;

import com.melsanex.common.ui.UIUtil;
import com.melsanex.platform.common.themes.ChartTheme;

/**
 * Built-in chart theme "Green (dark)" (id "dark_green"), registered by ChartTheme.init().
 */
public class ComponentFactory extends ChartTheme
{
  public ComponentFactory()
  {
    setID("dark_green");
    setName("Green (dark)");
    dark = true;
    setDefaultColors(dark);
    SELECTION_BLUE = SELECTION_GREEN;
    setCursors(dark);
  }
}
