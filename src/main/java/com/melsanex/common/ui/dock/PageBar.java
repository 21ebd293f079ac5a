/*
 * A tab bar for minimized stations, with no trailing toolbar, a visible spacer, and tabs that can
 * never be closed.
 */
package com.melsanex.common.ui.dock;

import com.melsanex.common.ui.fx.TabBar;

public class PageBar extends TabBar
{
  public PageBar()
  {
    getStyleClass().add("page-bar");
    trailingVisible = false;
    spacerVisible = true;
  }

  @Override
  public boolean isClosable() { return false; }
  
}
