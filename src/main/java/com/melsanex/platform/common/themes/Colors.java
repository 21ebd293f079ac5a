package com.melsanex.platform.common.themes;

import com.melsanex.common.ui.UIUtil;

import java.awt.Color;

/**
 * <p>The colors of the platform's panels, tables, order buttons and trade markers</p>
 * Colors that differ between the dark and the light window theme are methods; they follow
 * UIUtil.darkTheme. Buy colors are green or blue as the user chose (PlatformSettings.isGreenBuyButton); sell
 * colors are red.
 */
public class Colors
{
  private Colors() { }

  public static final Color WHITE = Color.WHITE;
  public static final Color BLACK = Color.BLACK;
  public static final Color GREEN = new Color(0, 153, 51);

  /** Text on dark backgrounds */
  public static final Color white = new Color(235, 235, 235);
  /** Text on light backgrounds */
  public static final Color black = new Color(20, 20, 20);
  /** The background of group rows in tables */
  public static final Color groupRow = new Color(90, 110, 130);

  private static boolean dark() { return UIUtil.darkTheme; }

  // Panels and tables
  public static Color base() { return dark() ? new Color(43, 43, 43) : new Color(244, 244, 244); }
  public static Color text() { return dark() ? white : black; }
  public static Color evenRow() { return dark() ? new Color(38, 38, 38) : Color.WHITE; }
  public static Color oddRow() { return dark() ? new Color(48, 48, 48) : new Color(242, 245, 248); }
  public static Color selected() { return dark() ? new Color(40, 80, 120) : new Color(184, 207, 229); }
  public static Color getAccentColor() { return new Color(0, 150, 201); }
  public static Color getMWBlue() { return new Color(0, 150, 201); }
  public static Color getImgBorder() { return dark() ? new Color(90, 90, 90) : new Color(160, 160, 160); }
  public static Color getActionFG() { return dark() ? new Color(120, 190, 240) : new Color(0, 90, 160); }
  public static Color getMwaveLabel() { return Color.WHITE; }
  public static Color getMwaveLabelBg() { return new Color(0, 120, 170); }

  // Up and down values
  public static Color upText() { return dark() ? new Color(90, 200, 110) : new Color(0, 130, 40); }
  public static Color downText() { return dark() ? new Color(240, 90, 90) : new Color(190, 20, 20); }
  public static Color upBg() { return dark() ? new Color(20, 90, 40) : new Color(200, 240, 205); }
  public static Color downBg() { return dark() ? new Color(110, 30, 30) : new Color(250, 205, 205); }
  public static Color upArrow() { return new Color(0, 170, 60); }
  public static Color downArrow() { return new Color(210, 40, 40); }

  // Market by order sizes in the DOM
  public static Color domBidMBO() { return dark() ? new Color(60, 110, 170) : new Color(150, 190, 235); }
  public static Color domAskMBO() { return dark() ? new Color(170, 60, 60) : new Color(235, 160, 160); }

  // Order buttons
  private static boolean greenBuy() { return com.melsanex.platform.common.PlatformSettings.isGreenBuyButton(); }
  public static Color getBuyGreen() { return new Color(20, 140, 40); }
  public static Color getBuyBtnGreen() { return new Color(20, 140, 40); }
  public static Color getBuyBtnBlue() { return new Color(20, 90, 190); }
  public static Color getBuyBtn() { return greenBuy() ? getBuyBtnGreen() : getBuyBtnBlue(); }
  public static Color getSellBtn() { return new Color(190, 30, 30); }
  public static Color getSellAction() { return new Color(210, 50, 50); }
  public static Color getCancelBtn() { return new Color(120, 120, 120); }

  // Order and position lines on charts
  public static Color getBuyLineGreen() { return new Color(30, 160, 60); }
  public static Color getBuyLineGreenLight() { return new Color(120, 210, 140); }
  public static Color getBuyLineBlue() { return new Color(40, 110, 210); }
  public static Color getBuyLineBlueLight() { return new Color(130, 175, 240); }
  public static Color getSellLine() { return new Color(210, 40, 40); }
  public static Color getSellLineLight() { return new Color(240, 140, 140); }

  // Trade history markers
  public static Color getHistBuyGreen() { return new Color(0, 150, 50); }
  public static Color getHistBuyGreenLight() { return new Color(110, 205, 130); }
  public static Color getHistBuyBlue() { return new Color(30, 100, 200); }
  public static Color getHistBuyBlueLight() { return new Color(120, 165, 235); }
  public static Color getHistSell() { return new Color(200, 30, 30); }
  public static Color getHistSellLight() { return new Color(235, 130, 130); }
}
