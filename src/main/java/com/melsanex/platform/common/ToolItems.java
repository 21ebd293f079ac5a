package com.melsanex.platform.common;

import java.util.List;

import javafx.beans.property.ObjectProperty;

/**
 * The drawing tool items of tool menus and bars (see GlobalActions.buildToolItems).
 */
public final class ToolItems
{
  private ToolItems() {}

  /** The tool items selecting a tool into the property */
  public static List buildToolItems(ObjectProperty prop) { return GlobalActions.buildToolItems(prop); }
}
