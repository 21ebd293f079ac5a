package fonts;

import com.melsanex.platform.common.AppFonts;

import java.awt.Font;

/**
 * The fonts charts use when none was chosen in the preferences.
 */
public class FontDefaults {
  private FontDefaults() {}

  public static Font getIndicatorFont() { return AppFonts.toolFont13(); }

  public static Font getTimeAxisFont() { return AppFonts.tableFont13(); }
}
