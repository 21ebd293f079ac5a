package builtin;

import com.melsanex.common.ui.UIUtil;
import com.melsanex.platform.common.themes.ChartTheme;

/**
 * Built-in chart theme "Blue (light)" (id "light_blue"), registered by ChartTheme.init().
 */
public class WidgetSettingsDefinition extends ChartTheme
{
  public WidgetSettingsDefinition()
  {
    setID("light_blue");
    setName("Blue (light)");
    dark = false;
    setDefaultColors(dark);
    BACKGROUND = UIUtil.rgb(244, 248, 255);
    BACKGROUND_SHADE = UIUtil.rgb(226, 234, 248);
    GRID_LINE = UIUtil.rgb(190, 205, 230);
    AXIS_LINE2 = UIUtil.rgb(150, 165, 195);
    SELECTION_GREEN = SELECTION_BLUE;
    setCursors(dark);
  }
}
