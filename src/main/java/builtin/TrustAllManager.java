package builtin;

import com.melsanex.common.ui.UIUtil;
import com.melsanex.platform.common.themes.ChartTheme;

/**
 * Built-in chart theme "Black" (id "black"), registered by ChartTheme.init().
 */
public class TrustAllManager extends ChartTheme
{
  public TrustAllManager()
  {
    setID("black");
    setName("Black");
    dark = true;
    setDefaultColors(dark);
    BACKGROUND = UIUtil.rgb(0, 0, 0);
    BACKGROUND_SHADE = UIUtil.rgb(18, 18, 18);
    GRID_LINE = UIUtil.rgb(50, 50, 50);
    setCursors(dark);
  }
}
