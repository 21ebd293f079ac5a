/*
 * Defines the table appearance settings: row and selection colors, up and down arrow, text and
 * background colors, the arrow type, and two timing values. A single static SettingsDescriptor
 * describes the editable fields, with defaults taken from the current theme. onUpdated copies the
 * stored values into fields, and the getters read those fields, falling back to theme colors when
 * a color entry is disabled. ChangeArrowCell reads the delay, arrow type, and arrow and text
 * colors.
 */
package com.melsanex.platform.ui.table;

import com.melsanex.platform.common.Enums$TableArrow;

import com.melsanex.platform.common.BarAggregator;
import com.melsanex.platform.common.Enums;
import com.melsanex.platform.common.themes.Colors;
import com.melsanex.platform.sdk.common.ColorInfo;
import com.melsanex.platform.sdk.common.SettingsBase;
import com.melsanex.platform.sdk.common.Util;
import com.melsanex.platform.sdk.common.desc.SettingGroup;
import com.melsanex.platform.sdk.common.desc.SettingTab;
import com.melsanex.platform.sdk.common.desc.SettingsDescriptor;
import com.melsanex.platform.sdk.common.desc.ValueDependency;

import settings.ColorDescriptorBase;
import settings.NumberDescriptor;
import settings.SettingDescriptor2;
import settings.ValueInfo;

import java.awt.Color;

public class TableSettings extends SettingsBase
{
  /**
   * Shared by all instances and rebuilt by each constructor, so every instance sees the same
   * descriptor object.
   */
  static SettingsDescriptor descriptor = new SettingsDescriptor();
  static {
    buildDescriptor();
  }

  private ColorInfo oddRowInfo, evenRowInfo, selectedInfo, upArrowInfo, downArrowInfo, upTextInfo, downTextInfo, upBgInfo, downBgInfo;
  /**
   * Matches the descriptor default until onUpdated runs.
   */
  private Enums$TableArrow arrowType = Enums$TableArrow.TRIANGLE;
  /**
   * delay is compared with System.currentTimeMillis differences in ChangeArrowCell, so it is in
   * milliseconds.
   */
  private int delay, interval;

  public static void buildDescriptor()
  {
    // Cleared first because this runs from the static block and again from every constructor.
    descriptor.clear();
    SettingTab tab = descriptor.addTab(BarAggregator.getString(""));
    SettingGroup group = tab.addGroup("");
    // Number rows give a default, minimum and maximum: interval 200 within 5 to 999, and delay
    // 1000 within 50 to 9999.
    group.addRows(
      new ColorDescriptorBase("evenRow", BarAggregator.getString("LBL_TABLE_EVEN_ROW_COLOR"), Colors.evenRow(), false),
      new ColorDescriptorBase("oddRow", BarAggregator.getString("LBL_TABLE_ODD_ROW_COLOR"), Colors.oddRow(), false),
      new ColorDescriptorBase("selected", BarAggregator.getString("LBL_TABLE_SELECTED_ROW_COLOR"), Colors.selected(), false),
      new SettingDescriptor2("arrowType", BarAggregator.getString("LBL_TABLE_ARROW_TYPE"), Enums$TableArrow.TRIANGLE),              
      new ColorDescriptorBase("upArrow", BarAggregator.getString("LBL_TABLE_UP_ARROW_COLOR"), Colors.upArrow(), false),
      new ColorDescriptorBase("downArrow", BarAggregator.getString("LBL_TABLE_DOWN_ARROW_COLOR"), Colors.downArrow(), false),
      new ColorDescriptorBase("upText", BarAggregator.getString("LBL_TABLE_UP_TEXT_COLOR"), Colors.upText(), false),
      new ColorDescriptorBase("downText", BarAggregator.getString("LBL_TABLE_DOWN_TEXT_COLOR"), Colors.downText(), false),
      new ColorDescriptorBase("upBg", BarAggregator.getString("LBL_TABLE_UP_BG_COLOR"), Colors.upBg(), false),
      new ColorDescriptorBase("downBg", BarAggregator.getString("LBL_TABLE_DOWN_BG_COLOR"), Colors.downBg(), false),
      new NumberDescriptor("interval", BarAggregator.getString("LBL_TABLE_INTERVAL"), new ValueInfo(200.0), 5.0, 999.0, 1),
      new NumberDescriptor("delay", BarAggregator.getString("LBL_TABLE_UP_DOWN_DELAY"), new ValueInfo(1000.0), 50.0, 9999.0, 1));

    // arrow colors are hidden when no arrow is shown
    ValueDependency dep = new ValueDependency("arrowType", Util.list("upArrow", "downArrow"), Util.list(Enums$TableArrow.NONE));
    dep.setHideControl(true);
    dep.setReversed(true);
    descriptor.addDependency(dep); 
  }
  
  public TableSettings()
  {
    // The descriptor is passed to the base class and then rebuilt in place, so the base class
    // holds the same object.
    super(descriptor);
    buildDescriptor();
  }

  @Override protected void onUpdated()
  {
    // Copies each stored value into its field; the color getters dereference these fields, so
    // onUpdated must have run at least once before they are called.
    oddRowInfo = (ColorInfo) get("oddRow");
    evenRowInfo = (ColorInfo) get("evenRow");
    selectedInfo = (ColorInfo) get("selected");
    arrowType = getEnum("arrowType");
    upArrowInfo = (ColorInfo) get("upArrow");
    downArrowInfo = (ColorInfo) get("downArrow");
    upTextInfo = (ColorInfo) get("upText");
    downTextInfo = (ColorInfo) get("downText");
    upBgInfo = (ColorInfo) get("upBg");
    downBgInfo = (ColorInfo) get("downBg");
    delay = getInt("delay");
    interval = getInt("interval");
  }

  /**
   * A disabled color entry falls back to the theme's current default instead of the stored value.
   */
  public Color getEvenRowColor() { return evenRowInfo.isEnabled() ? evenRowInfo.getValue() : Colors.evenRow(); }
  public Color getOddRowColor() { return oddRowInfo.isEnabled() ? oddRowInfo.getValue() : Colors.oddRow(); }
  public Color getSelectedColor() { return selectedInfo.isEnabled() ? selectedInfo.getValue() : Colors.selected(); }
  public Color getUpArrowColor() { return upArrowInfo.isEnabled() ? upArrowInfo.getValue() : Colors.upArrow(); }
  public Color getDownArrowColor() { return downArrowInfo.isEnabled() ? downArrowInfo.getValue() : Colors.downArrow(); }
  public Color getUpTextColor() { return upTextInfo.isEnabled() ? upTextInfo.getValue() : Colors.upText(); }
  public Color getDownTextColor() { return downTextInfo.isEnabled() ? downTextInfo.getValue() : Colors.downText(); }
  public Color getUpBgColor() { return upBgInfo.isEnabled() ? upBgInfo.getValue() : Colors.upBg(); }
  public Color getDownBgColor() { return downBgInfo.isEnabled() ? downBgInfo.getValue() : Colors.downBg(); }
  public int getDelay() { return delay; }
  public int getInterval() { return interval; }
  public Enums$TableArrow getArrowType() { return arrowType; }
}
