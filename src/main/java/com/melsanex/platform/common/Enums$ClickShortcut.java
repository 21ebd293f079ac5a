/*
 * Actions a chart click shortcut can trigger, with localized "CLICK_" labels; the six note,
 * callout and annotation entries depend on the commentary feature.
 */
package com.melsanex.platform.common;

import com.melsanex.common.CommonUtil;

public enum Enums$ClickShortcut
{
  NO_ACTION,
  PRICE_GUIDE,
  HORIZONTAL_LINE,
  TIME_GUIDE,
  VERTICAL_LINE,
  TEXT,
  NOTE,
  BOX_CALLOUT,
  BALLOON_CALLOUT,
  LINE_CALLOUT,
  ANNOTATION,
  CURLY_ANNOTATION,
  ERASE;
  
  public boolean isSupported()
  {
    if (!FeatureFlags.hasCommentary() && CommonUtil.contains(this, new Object[] { NOTE, BOX_CALLOUT, BALLOON_CALLOUT, LINE_CALLOUT, ANNOTATION, CURLY_ANNOTATION }))
      return false;
    return true;
  }

  public static Enums$ClickShortcut[] getShortcuts()
  {
    if (FeatureFlags.hasCommentary())
      return Enums$ClickShortcut.values();
    // Without commentary, declaration order is kept but those six entries are dropped, matching
    // isSupported.
    return new Enums$ClickShortcut[] { NO_ACTION, PRICE_GUIDE, HORIZONTAL_LINE, TIME_GUIDE, VERTICAL_LINE, TEXT, ERASE };
  }

  public String toString() { return label; }
  String label = Enums.localize("CLICK_"+name());
}
