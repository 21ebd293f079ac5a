package com.melsanex.platform.sdk.common.menu;

import java.util.ArrayList;
import java.util.List;

/**
 * The menu items a study adds to a context menu. With appendDefault the items are added to the
 * menu the platform shows anyway, otherwise they replace it.
 */
public class MenuDescriptor
{
  private final List<MenuItem> items;
  private final boolean appendDefault;

  public MenuDescriptor(List items, boolean appendDefault)
  {
    this.items = new ArrayList<>();
    if (items != null) for (Object o : items) if (o instanceof MenuItem) this.items.add((MenuItem)o);
    this.appendDefault = appendDefault;
  }

  public List<MenuItem> getItems() { return items; }
  public boolean isAppendDefault() { return appendDefault; }
}
