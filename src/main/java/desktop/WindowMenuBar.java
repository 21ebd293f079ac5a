package desktop;

import app.ui.ChartActions;
import app.ui.DecoratedWindow;
import app.ui.MainMenuBar;

/** The menu bar of a component's own window; without chart actions the chart menus are left out */
public class WindowMenuBar extends MainMenuBar
{
  public WindowMenuBar(DecoratedWindow window, ChartActions context) { super(window, context); }
}
