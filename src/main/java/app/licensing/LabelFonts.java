package app.licensing;

import java.awt.Font;

/** The fonts of the labels of patterns and waves */
public final class LabelFonts
{
  private LabelFonts() { }

  public static Font getInfoLabelFont() { return AppSettings.getInfoLabelFont(); }
}
