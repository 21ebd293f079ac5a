package desktop;

import app.ui.ChartWindow;

/**
 * A window of its own for a component (time and sales, ...): a chart window with an instrument,
 * a chart link, menu, tool and status bars.
 */
public class AppWindow extends ChartWindow
{
  public AppWindow() { super(); }
}
