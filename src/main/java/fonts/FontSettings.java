package fonts;

import app.licensing.AppSettings;

import com.melsanex.platform.common.Enums$FontIconSize;

import java.awt.Font;

/**
 * The fonts of the application's tables and charts and the size of its icons, as chosen in the
 * preferences. They are kept by AppSettings.
 */
public class FontSettings {
  private FontSettings() {}

  public static Font getWatchListCellFont() { return AppSettings.getWatchListCellFont(); }
  public static void setWatchListCellFont(Font font) { AppSettings.setWatchListCellFont(font); }

  public static Font getGroupFont() { return AppSettings.getGroupFont(); }
  public static void setGroupFont(Font font) { AppSettings.setGroupFont(font); }

  public static Font getQuoteBoardFont() { return AppSettings.getQuoteBoardFont(); }
  public static void setQuoteBoardFont(Font font) { AppSettings.setQuoteBoardFont(font); }

  public static Font getNewsTableFont() { return AppSettings.getNewsTableFont(); }
  public static void setNewsTableFont(Font font) { AppSettings.setNewsTableFont(font); }
  public static Font getBirdsEyeFont() { return AppSettings.getBirdsEyeFont(); }

  public static Font getChartLabelFont() { return AppSettings.getChartLabelFont(); }

  public static Font getHistArrowFont() { return AppSettings.getHistArrowFont(); }

  public static Font getHistInfoFont() { return AppSettings.getHistInfoFont(); }

  public static Font getHistLabelFont() { return AppSettings.getHistLabelFont(); }

  public static Font getIndicatorFont() { return AppSettings.getIndicatorFont(); }

  public static Font getInfoLabelFont() { return AppSettings.getInfoLabelFont(); }

  public static Enums$FontIconSize getFontIconSize() { return AppSettings.getFontIconSize(); }
  public static void setFontIconSize(Enums$FontIconSize size) { AppSettings.setFontIconSize(size); }
}
