package com.melsanex.platform.sdk.common.menu;

/** A separator line between the items of a menu. */
public class MenuSeparator extends MenuItem
{
  public MenuSeparator()
  {
    super(null, null);
  }
}
