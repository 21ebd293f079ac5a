package app.theme;

import app.licensing.AppSettings;

import java.awt.Font;

/**
 * The fonts the chart's drawings take from the application's appearance settings.
 */
public class Theme
{
  /** The font of the drawings' information labels */
  public static Font getInfoLabelFont()
  {
    return AppSettings.getInfoLabelFont();
  }
}
