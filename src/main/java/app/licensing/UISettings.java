package app.licensing;

import com.melsanex.platform.common.Enums$FontIconSize;
import com.melsanex.platform.common.Enums$WindowTheme;

/** The appearance of the application's windows: theme and font and icon size */
public final class UISettings
{
  private UISettings() { }

  public static Enums$WindowTheme getWindowTheme() { return AppSettings.getWindowTheme(); }

  public static void setWindowTheme(Enums$WindowTheme theme) { AppSettings.setWindowTheme(theme); }

  public static Enums$FontIconSize getFontIconSize() { return AppSettings.getFontIconSize(); }

  public static void setFontIconSize(Enums$FontIconSize size) { AppSettings.setFontIconSize(size); }

  /** Applies the font size to the open windows */
  public static void applyFontSettings() { AppSettings.applyFontSettings(); }

  public static void saveSettings() { AppSettings.saveSettings(); }
}
