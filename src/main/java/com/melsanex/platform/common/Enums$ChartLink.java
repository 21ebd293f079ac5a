/*
 * Chart link groups, ALL plus eleven colors, each with an AWT color, an icon, a localized "LINK_"
 * label and lazily built AWT images. Static helpers decide which links the current feature flags
 * allow, and getType reads AppSettings to tell whether a link shares the instrument or the bar
 * size between linked views.
 */
package com.melsanex.platform.common;

import app.licensing.AppSettings;
import com.melsanex.common.ColorConstants;
import com.melsanex.common.CommonUtil;
import com.melsanex.common.Enums$Icon;
import com.melsanex.common.ui.UIUtil;

import java.awt.Color;
import java.awt.Image;
import java.awt.image.BufferedImage;

import javafx.scene.Node;

public enum Enums$ChartLink
{
  /**
   * ALL has no color, so getColor returns null for it.
   */
  ALL(null, Enums$Icon.LINK),
  RED(UIUtil.rgb(204,23,23), Enums$Icon.LINK_RED),
  GREEN(UIUtil.rgb(128,175,87), Enums$Icon.LINK_GREEN),
  BLUE(UIUtil.rgb(73,131,217), Enums$Icon.LINK_BLUE),
  YELLOW(UIUtil.rgb(255,201,50), Enums$Icon.LINK_YELLOW),
  ORANGE(UIUtil.rgb(240,123,0), Enums$Icon.LINK_ORANGE),
  PURPLE(UIUtil.rgb(189,51,196), Enums$Icon.LINK_PURPLE),
  MAROON(ColorConstants.MAROON, Enums$Icon.LINK_MAROON),
  NAVY(ColorConstants.NAVY, Enums$Icon.LINK_NAVY),
  PINK(ColorConstants.PINK, Enums$Icon.LINK_PINK),
  DARK_GREEN(ColorConstants.DARK_GREEN, Enums$Icon.LINK_DARK_GREEN),
  BROWN(ColorConstants.SADDLE_BROWN, Enums$Icon.LINK_BROWN)
;

  Enums$ChartLink(Color color, Enums$Icon icon)
  {
    this.color = color;
    this.icon = icon;
  }
  
  /**
   * Empty input gives null and "LINK_ALL" maps to ALL; otherwise valueOf matches the exact
   * constant name, so "RED" gives RED while "red" logs an error and stack trace and falls back to
   * ALL.
   */
  public static Enums$ChartLink fromString(String str)
  {
    if (CommonUtil.isEmpty(str))
      return null;
    if (CommonUtil.isEqual(str, "LINK_ALL"))
      return Enums$ChartLink.ALL;
    try
    {
      return Enums$ChartLink.valueOf(str);
    }
    catch(Exception exc)
    {
      System.err.println("ChartLink::fromString() invalid string: "+str);
      exc.printStackTrace();
      return ALL;
    }
  }

  public String toString() { return label; }
  public Enums$Icon getFXIcon() { return icon; }
  public Node getIconFX() { return getIconFX(16); }
  public Node getIconFX(javafx.scene.paint.Color color) { return getIconFX(16, color); }
  public Node getSmallIconFX() { return getIconFX(16); }
  public Node getLargeIconFX() { return getIconFX(16); }
  public Node getMediumIconFX() { return getIconFX(16); }

  /**
   * ALL keeps one image per theme, built from the themed icon at 16x16 and cached on first use;
   * other links convert their 16-pixel FX icon once into image and return that cached copy for
   * either theme.
   */
  public Image getImage(boolean darkTheme)
  {
    if (this == ALL)
    {
      if (darkTheme)
      {
        if (darkThemeImage == null)
          darkThemeImage = UIUtil.toBufferedImage(icon.getIcon(UIUtil.iconTheme(darkTheme)), 16, 16);
        return darkThemeImage;
      }
      if (image == null)
        image = UIUtil.toBufferedImage(icon.getIcon(UIUtil.iconTheme(darkTheme)), 16, 16);
      return image;
    }
    if (image != null)
      return image;
    image = UIUtil.toBufferedImage(getIconFX(), 16, 16);
    return image;
  }

  /**
   * Each public icon getter ends here, or in the colored overload below, with size 16.
   */
  private Node getIconFX(int size)
  {
    return icon.get(size);
  }

  private Node getIconFX(int size, javafx.scene.paint.Color fillColor)
  {
    return icon.getColoredIcon(fillColor, size);
  }

  /**
   * Null counts as valid; without linking no link is valid, and without the LINKING feature only
   * ALL and RED are.
   */
  public static boolean isValidLink(Enums$ChartLink link)
  {
    if (link == null)
      return true;
    if (!FeatureFlags.hasLinking())
      return false;
    if (!FeatureFlags.hasFeature(Enums$Feature.LINKING))
      return link == ALL || link == RED;
    return true;
  }

  /**
   * Mirrors isValidLink: an empty array, just ALL and RED, or every constant, each as a new array.
   */
  public static Enums$ChartLink[] availableLinks()
  {
    if (!FeatureFlags.hasLinking())
      return new Enums$ChartLink[0];
    if (!FeatureFlags.hasFeature(Enums$Feature.LINKING))
      return new Enums$ChartLink[] {ALL, RED};
    return Enums$ChartLink.values();
  }
  
  public Color getColor()
  {
    return color;
  }

  /**
   * When linking is disabled in settings, or no type is mapped for this link, the default link
   * type is used.
   */
  public Enums$LinkType getType()
  {
    if (AppSettings.isLinkingDisabled())
      return AppSettings.getDefaultLinkType();
    Enums$LinkType lt = (Enums$LinkType)AppSettings.getLinkTypes().get(this);
    return lt == null ? AppSettings.getDefaultLinkType() : lt;
  }

  public boolean isLinkInstrument()
  {
    return getType() == Enums$LinkType.INSTRUMENT;
  }

  public boolean isLinkBarSize()
  {
    return getType() == Enums$LinkType.BAR_SIZE;
  }

  /**
   * Display name from key "LINK_"+name(), e.g. "LINK_BLUE".
   */
  private String label = Enums.localize("LINK_"+name());
  private Enums$Icon icon;
  /**
   * Lazy caches filled by getImage; darkThemeImage is used only by ALL.
   */
  private BufferedImage image;
  private BufferedImage darkThemeImage;
  private Color color;
}
