package com.melsanex.platform.ui.console.dock;

import com.melsanex.common.ui.dock.DockHome;
import com.melsanex.platform.common.Enums$PageType;

/** A page the console's dock handler makes: new, restored or chosen in the page dialog. */
public class ConsoleDockPage extends ConsolePage {

  public ConsoleDockPage(DockHome manager) {
    super(manager);
  }

  public ConsoleDockPage(DockHome manager, Enums$PageType pageType, String title) {
    super(manager, pageType, title);
  }
}
