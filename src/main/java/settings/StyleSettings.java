package settings;

import com.melsanex.platform.common.AppFonts;
import com.melsanex.platform.sdk.common.TextStyle;

import java.awt.Font;

/**
 * The text styles of chart labels the preferences set: the study labels' font and the style of
 * alert labels. Unset, the application's fonts apply.
 */
public final class StyleSettings
{
  private static Font studyLabelFont;
  private static TextStyle alertLabelTextStyle;

  private StyleSettings() { }

  public static Font getStudyLabelFont() { return studyLabelFont != null ? studyLabelFont : AppFonts.captionFont11(); }

  public static void setStudyLabelFont(Font font) { studyLabelFont = font; }

  public static TextStyle getAlertLabelTextStyle() { return alertLabelTextStyle != null ? alertLabelTextStyle : AppFonts.defaultTextStyle(); }

  public static void setAlertLabelTextStyle(TextStyle style) { alertLabelTextStyle = style; }
}
