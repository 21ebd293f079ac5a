package app.licensing;

import java.awt.Font;

/** Default fonts of labels drawn on charts */
public final class UiDefaults
{
  private UiDefaults() { }

  public static Font getInfoLabelFont() { return AppSettings.getInfoLabelFont(); }
}
