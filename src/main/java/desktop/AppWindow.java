package desktop;

import app.ui.ChartWindow;

/**
 * A window of its own for a component (time and sales, ...): a chart window with an instrument,
 * a chart link, menu, tool and status bars.
 */
public class AppWindow extends ChartWindow
{
  public AppWindow() { super(); }

  /** The key the window's saved state is stored under ("time_sales", ...); subclasses name it */
  protected String getTypeKey() { return ""; }

  @Override
  protected String getType2() { return getTypeKey(); }

  /** The size the window opens with, before any saved bounds are restored */
  public void setDefaultSize(int width, int height) { setSize(width, height); }

  /** Finishes the window once the subclass has built its content: binds the window actions */
  protected void initWindow() { afterCreate(); }

  /** The JSON pair holding the text as a string value; empty for null */
  protected String createStringNVP(String name, String value) { return stringNVP(name, value); }

  /** The JSON pair of the value (an instrument is written as its own JSON); empty for null */
  protected String createNVP(String name, Object value) { return nvp(name, value); }

  /** The localized text of the key with the argument filled in */
  protected String formatString(String key, String arg) { return getString(key, arg); }
}
