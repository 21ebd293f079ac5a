package com.melsanex.platform.common;

import com.melsanex.platform.sdk.common.TextStyle;

import java.awt.Font;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * <p>The fonts of the platform, by role and size</p>
 * All fonts are of the logical family "SansSerif" (which Java maps to the system's sans serif font),
 * except the Arial Black badge font. Fonts are made once and shared; callers derive other sizes
 * with Font.deriveFont.
 */
public class AppFonts
{
  private AppFonts() { }

  private static final String FAMILY = Font.SANS_SERIF;
  private static final Map<String, Font> fonts = new ConcurrentHashMap<>();

  private static Font font(String family, int style, float size) {
    return fonts.computeIfAbsent(family + "-" + style + "-" + size, k -> new Font(family, style, 1).deriveFont(style, size));
  }

  public static Font arialBlackFont10() { return font("Arial Black", Font.PLAIN, 10f); }
  public static Font bodyFont14() { return font(FAMILY, Font.PLAIN, 14f); }
  public static Font boldFont11() { return font(FAMILY, Font.BOLD, 11f); }
  public static Font boldFont13() { return font(FAMILY, Font.BOLD, 13f); }
  public static Font boldFont15() { return font(FAMILY, Font.BOLD, 15f); }
  public static Font captionFont11() { return font(FAMILY, Font.PLAIN, 11f); }
  public static Font captionFont12() { return font(FAMILY, Font.PLAIN, 12f); }
  public static Font detailFont11() { return font(FAMILY, Font.PLAIN, 11f); }
  public static Font displayFont22() { return font(FAMILY, Font.BOLD, 22f); }
  public static Font displayFont32() { return font(FAMILY, Font.BOLD, 32f); }
  public static Font emphasisFont12() { return font(FAMILY, Font.ITALIC, 12f); }
  public static Font emphasisFont12Half() { return font(FAMILY, Font.ITALIC, 12.5f); }
  public static Font footnoteFont11() { return font(FAMILY, Font.PLAIN, 11f); }
  public static Font headerFont13() { return font(FAMILY, Font.BOLD, 13f); }
  public static Font headlineFont13() { return font(FAMILY, Font.BOLD, 13f); }
  public static Font hintFont12() { return font(FAMILY, Font.PLAIN, 12f); }
  public static Font labelFont13() { return font(FAMILY, Font.PLAIN, 13f); }
  public static Font largeFont14() { return font(FAMILY, Font.PLAIN, 14f); }
  public static Font listFont13() { return font(FAMILY, Font.PLAIN, 13f); }
  public static Font menuFont12() { return font(FAMILY, Font.PLAIN, 12f); }
  public static Font microFont11() { return font(FAMILY, Font.PLAIN, 11f); }
  public static Font noteFont11() { return font(FAMILY, Font.ITALIC, 11f); }
  public static Font plainFont11() { return font(FAMILY, Font.PLAIN, 11f); }
  public static Font plainFont14() { return font(FAMILY, Font.PLAIN, 14f); }
  public static Font regularFont12() { return font(FAMILY, Font.PLAIN, 12f); }
  public static Font regularFont13() { return font(FAMILY, Font.PLAIN, 13f); }
  public static Font sansSerifBoldFont12() { return font(Font.SANS_SERIF, Font.BOLD, 12f); }
  public static Font sectionFont12() { return font(FAMILY, Font.BOLD, 12f); }
  public static Font smallBoldFont11() { return font(FAMILY, Font.BOLD, 11f); }
  public static Font smallFont9() { return font(FAMILY, Font.PLAIN, 9f); }
  public static Font statusFont12() { return font(FAMILY, Font.PLAIN, 12f); }
  public static Font strongFont12() { return font(FAMILY, Font.BOLD, 12f); }
  public static Font strongFont13() { return font(FAMILY, Font.BOLD, 13f); }
  public static Font tableFont13() { return font(FAMILY, Font.PLAIN, 13f); }
  public static Font titleFont12() { return font(FAMILY, Font.BOLD, 12f); }
  public static Font titleFont13() { return font(FAMILY, Font.BOLD, 13f); }
  public static Font toolFont13() { return font(FAMILY, Font.PLAIN, 13f); }
  public static Font uiDefaultFont12() { return font(FAMILY, Font.PLAIN, 12f); }

  /** The small font of chart labels (10 pt) */
  public static Font getSmallFont() { return font(FAMILY, Font.PLAIN, 10f); }

  /** The font of chart labels (12 pt) */
  public static Font getLabelFont() { return font(FAMILY, Font.PLAIN, 12f); }

  /** The text style of labels drawn on charts: the hint font in the theme's default colors */
  public static TextStyle defaultTextStyle() { return new TextStyle(hintFont12()); }
}
