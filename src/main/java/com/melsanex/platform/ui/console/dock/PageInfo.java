package com.melsanex.platform.ui.console.dock;

import com.melsanex.platform.common.Enums$PageType;

/** What the page dialog shows of a console page: its type and title. */
public interface PageInfo {
  Enums$PageType getPageType();

  String getTitle();
}
