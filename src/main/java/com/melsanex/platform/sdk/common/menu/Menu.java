package com.melsanex.platform.sdk.common.menu;

import java.util.ArrayList;
import java.util.List;

/** A sub menu holding items of its own. */
public class Menu extends MenuItem
{
  private final List<MenuItem> items = new ArrayList<>();

  public Menu(String text)
  {
    super(text, null);
  }

  public List<MenuItem> getItems() { return items; }
}
