package fonts;

import app.licensing.AppSettings;
import com.melsanex.platform.common.AppFonts;

import java.awt.Font;

/** The fonts of chart labels the preferences set: legends and information labels */
public final class Fonts
{
  private Fonts() { }

  /** The font of study and chart legends */
  public static Font getLegendFont() { return AppSettings.getLegendFont(); }

  /** The font of information labels on chart components */
  public static Font getInfoLabelFont() { return AppSettings.getInfoLabelFont(); }

  /** The application's 12 point hint font */
  public static Font hintFont12() { return AppFonts.hintFont12(); }
}
