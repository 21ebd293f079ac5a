/*
 * Page kinds that each carry an icon and the dock layouts a page of that kind may use, plus a
 * localized label keyed like "PAGE_TYPE_CHART". getSupportedTypes filters the kinds by
 * FeatureFlags and ServiceManager into the list offered to the user. Each constant's label is
 * resolved once, when the constant is built.
 */
package com.melsanex.platform.common;

import com.melsanex.common.Enums$Icon;
import com.melsanex.common.ui.util.FXIcon;
import com.melsanex.platform.service.ServiceManager;

import java.util.ArrayList;
import java.util.List;

public enum Enums$PageType {
  CHART(Enums$Icon.CHART, Enums$DockLayout.CHART_BOTTOM2, Enums$DockLayout.CHART1, Enums$DockLayout.CHART2, Enums$DockLayout.CHART3, Enums$DockLayout.CHART4, Enums$DockLayout.CHART6, Enums$DockLayout.CHART9, Enums$DockLayout.CHART12, Enums$DockLayout.CHART1_LEFT, Enums$DockLayout.CHART2_LEFT, Enums$DockLayout.CHART4_LEFT, Enums$DockLayout.CHART6_LEFT, 
        Enums$DockLayout.CHART1_RIGHT, Enums$DockLayout.CHART2_RIGHT, Enums$DockLayout.CHART4_RIGHT, Enums$DockLayout.CHART6_RIGHT, Enums$DockLayout.CHART1_BOTTOM, Enums$DockLayout.CHART2_BOTTOM, Enums$DockLayout.CHART3_BOTTOM, Enums$DockLayout.CHART4_BOTTOM, Enums$DockLayout.CHART6_BOTTOM, Enums$DockLayout.CHART1_TOP, Enums$DockLayout.CHART2_TOP, Enums$DockLayout.CHART3_TOP, Enums$DockLayout.CHART4_TOP, Enums$DockLayout.CHART6_TOP, 
        Enums$DockLayout.CHART1_BOTTOM_LEFT, Enums$DockLayout.CHART2_BOTTOM_LEFT, Enums$DockLayout.CHART3_BOTTOM_LEFT, Enums$DockLayout.CHART4_BOTTOM_LEFT, Enums$DockLayout.CHART6_BOTTOM_LEFT, 
        Enums$DockLayout.CHART1_BOTTOM_RIGHT, Enums$DockLayout.CHART2_BOTTOM_RIGHT, Enums$DockLayout.CHART3_BOTTOM_RIGHT, Enums$DockLayout.CHART4_BOTTOM_RIGHT, Enums$DockLayout.CHART6_BOTTOM_RIGHT, 
        Enums$DockLayout.CHART1_TOP_BOTTOM_LEFT, Enums$DockLayout.CHART2_TOP_BOTTOM_LEFT, Enums$DockLayout.CHART4_TOP_BOTTOM_LEFT, 
        Enums$DockLayout.CHART1_TOP_BOTTOM_RIGHT, Enums$DockLayout.CHART2_TOP_BOTTOM_RIGHT, Enums$DockLayout.CHART4_TOP_BOTTOM_RIGHT), 
  
  ACCOUNT(Enums$Icon.ACCOUNTS, Enums$DockLayout.ACCOUNT, Enums$DockLayout.ACCOUNT_TOPLEFT, Enums$DockLayout.ACCOUNT_TOP_RIGHT, Enums$DockLayout.ACCOUNT_LEFT, Enums$DockLayout.ACCOUNT_RIGHT), 
  OPTION(Enums$Icon.OPTION_CHAIN, Enums$DockLayout.OPTION1, Enums$DockLayout.OPTION2A, Enums$DockLayout.OPTION2B, Enums$DockLayout.OPTION3_TOP, Enums$DockLayout.OPTION3_BOTTOM, Enums$DockLayout.OPTION4), 
  SCAN(Enums$Icon.SCAN, Enums$DockLayout.SCAN_CHART1, Enums$DockLayout.SCAN2_CHART_BOTTOM, Enums$DockLayout.SCAN2_CHART_TOP), 
  OPTIMIZE(Enums$Icon.OPTIMIZE, Enums$DockLayout.OPTIMIZE),
  FLOATING(Enums$Icon.MANAGE, Enums$DockLayout.FLOATING), 
  NEWS(Enums$Icon.NEWS, Enums$DockLayout.NEWS);
  
  /**
   * Holds the varargs array given to the constructor, in the order listed; CHART has many entries,
   * while OPTIMIZE, FLOATING and NEWS have one each.
   */
  private Enums$DockLayout[] layouts;
  Enums$PageType(Enums$Icon icon, Enums$DockLayout ...layouts) {
    this.layouts = layouts;
    this.icon = icon;
  }
  
  /**
   * Returns the stored array itself rather than a copy, so every caller sees the same array as the
   * constant.
   */
  public Enums$DockLayout[] getLayouts() { return layouts; }
  @Override public String toString() { return label; }
  /**
   * The Enums$Icon passed to the constructor is returned through the FXIcon type.
   */
  public FXIcon getIconFX() { return icon; }
    
  /**
   * Builds a fresh array on each call, so a change in the flags shows up on the next call.
   */
  public static Enums$PageType[] getSupportedTypes() {
    List<Enums$PageType> list = new ArrayList<>();
    // CHART is added with no check, so the result is never empty and always starts with CHART.
    list.add(CHART);
    if (FeatureFlags.hasTrade()) list.add(ACCOUNT);
    if (FeatureFlags.hasOptionChain()) list.add(OPTION);
    if (FeatureFlags.hasScan()) list.add(SCAN);
    if (FeatureFlags.hasBacktest()) list.add(OPTIMIZE);
    // NEWS depends on ServiceManager rather than FeatureFlags, and it is added before FLOATING
    // even though it is declared after it. With only trade and news enabled, the result is CHART,
    // ACCOUNT, NEWS, FLOATING.
    if (ServiceManager.hasNews()) list.add(NEWS);
    // FLOATING is added with no check and always comes last.
    list.add(FLOATING);
    return list.toArray(new Enums$PageType[0]);
  }

  private String label = Enums.localize("PAGE_TYPE_"+name());
  private Enums$Icon icon;
}
